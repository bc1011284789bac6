/*
 * Shows the outcome of a recharge. When the view is created it inflates the layout, binds the
 * result image, the result text and the back button, then reads an integer flag from the fragment
 * arguments to pick the success or failure look. Flag 1 selects the success image, text and
 * colour. A flag of 0, a missing key (read as 0) or no arguments at all select the failure look.
 * Tapping back finishes the hosting activity.
 */
package com.valvolin.translator.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.presenter.RechargeResultPresenter;

        public class RechargeResultFragment extends BaseFragment<UserContract.RechargeResultView,RechargeResultPresenter> implements UserContract.RechargeResultView,View.OnClickListener {
            /**
             * Argument key for the result flag. 1 means success and 0 means failure; any other
             * value leaves the layout's own image and text untouched.
             */
            public final static String RECHARGE_RESULT="recharge_result";

            private TextView tv_recharge_result;
            private ImageView iv_recharge_result;
            /**
             * Stays 0 unless the arguments carry the key, so the default is treated as a failure.
             */
            private int rechargeFlag=0;
            @Override
            public void showMsg(String msg) {
                showMessage(msg);
            }

            private TextView tv_recharge_result_back;
            @Nullable
            @Override
            public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                View view=inflater.inflate(R.layout.activity_recharge_result,container,false);
                initView(view);
                return view;
            }

            /**
             * The lookups must run before initData, which writes into these three views.
             */
            private void initView(View view) {
                iv_recharge_result = view.findViewById(R.id.iv_recharge_result);
                tv_recharge_result = view.findViewById(R.id.tv_recharge_result);
                tv_recharge_result_back = view.findViewById(R.id.tv_recharge_result_back);
                tv_recharge_result_back.setOnClickListener(this);
                initData();
            }

            /**
             * Example: arguments holding RECHARGE_RESULT=1 take the success branch. With null
             * arguments the else branch applies the same failure styling as a flag of 0.
             */
            private void initData() {
                if(getArguments()!=null){
                    rechargeFlag=getArguments().getInt(RECHARGE_RESULT,0);
                    if(rechargeFlag==0){
                        iv_recharge_result.setImageResource(R.drawable.recharge_fail);
                        tv_recharge_result.setText("充值失败！");
                        tv_recharge_result.setTextColor(getResources().getColor(R.color.recharge_fail));
                    }else if(rechargeFlag==1){
                        iv_recharge_result.setImageResource(R.drawable.recharge_success);
                        tv_recharge_result.setText("充值成功！");
                        tv_recharge_result.setTextColor(getResources().getColor(R.color.recharge_success));
                    }
                }else{
                    iv_recharge_result.setImageResource(R.drawable.recharge_fail);
                    tv_recharge_result.setText("充值失败！");
                    tv_recharge_result.setTextColor(getResources().getColor(R.color.recharge_fail));
                }
            }

            @Override
            protected RechargeResultPresenter createPresenter(Context context) {
                return new RechargeResultPresenter(context);
            }

            @Override
            public void onClick(View v) {
                if(v.getId()==R.id.tv_recharge_result_back){
                    // Finishes the whole host activity, not just this fragment.
                    getActivity().finish();
                }
            }
        }
