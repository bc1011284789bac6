/*
 * Screen with a single add image: a click opens ClassAddActivity and closes the current activity,
 * so the add screen takes its place.
 */
package com.valvolin.translator.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvolin.translator.R;
import com.valvolin.translator.activity.ClassAddActivity;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.presenter.ClassEmptyPresenter;

public class ClassEmptyFragment extends BaseFragment<UserContract.ClassEmptyView, ClassEmptyPresenter> implements UserContract.ClassEmptyView, View.OnClickListener{

    private ImageView mClassAdd;

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_empty, container, false);
        initView(view);
        return view;
    }

    private void initView (View view) {
        mClassAdd = view.findViewById(R.id.iv_class_empty_add);
        mClassAdd.setOnClickListener(this);
    }

    @Override
    protected ClassEmptyPresenter createPresenter(Context context) {
        return new ClassEmptyPresenter(context);
    }

    @Override
    public void onClick(View v) {
        // Only the add image is registered as a listener, so the switch needs just one case.
        switch (v.getId()){
            case R.id.iv_class_empty_add:
                onClickToAdd();
                break;
        }
    }

    /**
     * The host activity is finished right after the launch, so pressing back on the add screen
     * does not return here.
     */
    private void onClickToAdd(){
        startActivityForResult(new Intent(getContext(), ClassAddActivity.class),598);
        getActivity().finish();
    }
}
