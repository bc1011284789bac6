/*
 * Contact screen whose two copy buttons put the displayed QQ or WeChat text on the system
 * clipboard, then tell the user which app to add it in. onClick maps each button to a flag, 1 for
 * QQ and 2 for WeChat, and onClickToCopy uses that flag to pick both the text view and the
 * message.
 */
package com.valvolin.translator.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.presenter.CustomerConnectPresenter;

/**
 * 类说明 联系我们
 */

public class CustomerConnectFragment extends BaseFragment<UserContract.CustomerConnectView, CustomerConnectPresenter> implements UserContract.CustomerConnectView, View.OnClickListener{

    /**
     * The plain views show the contact text from the layout; the _copy views are the buttons that
     * copy it.
     */
    private TextView tv_cc_qq, tv_cc_qq_copy, tv_cc_wechat, tv_cc_wechat_copy;

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_customer_connect, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        tv_cc_qq = view.findViewById(R.id.tv_cc_qq);
        tv_cc_qq_copy = view.findViewById(R.id.tv_cc_qq_copy);
        tv_cc_qq_copy.setOnClickListener(this);

        tv_cc_wechat = view.findViewById(R.id.tv_cc_wechat);
        tv_cc_wechat_copy = view.findViewById(R.id.tv_cc_wechat_copy);
        tv_cc_wechat_copy.setOnClickListener(this);
    }


    @Override
    protected CustomerConnectPresenter createPresenter(Context context) {
        return new CustomerConnectPresenter(context);
    }

    @Override
    public void onClick(View v) {
        // Only the two copy buttons are registered as listeners, so no other ID reaches this
        // switch.
        switch (v.getId()){
            case R.id.tv_cc_qq_copy:
                onClickToCopy(1);
                break;
            case R.id.tv_cc_wechat_copy:
                onClickToCopy(2);
                break;
        }
    }

    /**
     * Copies whatever text the view currently shows, under the fixed clip label "Label". Any
     * exception thrown here is caught and only printed, so a failed copy shows no message.
     */
    private void onClickToCopy(int flag){
        try{
            ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = null;
            if (flag == 1){
                myClip = ClipData.newPlainText("Label", tv_cc_qq.getText().toString());
            } else if (flag == 2){
                myClip = ClipData.newPlainText("Label", tv_cc_wechat.getText().toString());
            }
            // The confirmation message is shown only after setPrimaryClip returns without
            // throwing.
            manager.setPrimaryClip(myClip);
            if (flag == 1){
                showMessage("已复制到剪切板，请前往QQ添加");
            } else if (flag == 2){
                showMessage("已复制到剪切板，请前往微信添加");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initData(){
    }
}
