/*
 * Shows the student's class and head teacher. initView asks the presenter for the class. The
 * success callback fills both text views and then asks for the student info, which is saved to
 * preferences.
 */
package com.valvolin.translator.fragment;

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
import com.valvolin.translator.datasource.bean.MyClassInfo;
import com.valvolin.translator.datasource.bean.UserInfo;
import com.valvolin.translator.presenter.MyClassPresenter;
import com.valvolin.utils.PreferencesUtil;

public class MyClassFragment extends BaseFragment<UserContract.MyClassView, MyClassPresenter> implements UserContract.MyClassView {

    private TextView mClassName;
    private TextView mTeacher;

    private MyClassInfo mMyClassInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myclass, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mClassName = view.findViewById(R.id.tv_mc_class_name);
        mTeacher = view.findViewById(R.id.tv_mc_head_teacher);
        // Requests the class as soon as the views are bound; the result arrives in
        // myClassesSuccess.
        mPresenter.myClasses();
    }

    @Override
    protected MyClassPresenter createPresenter(Context context) {
        return new MyClassPresenter(context);
    }

    @Override
    public void myClassesSuccess(MyClassInfo myClassInfo) {
        if (myClassInfo != null) {
            this.mMyClassInfo = myClassInfo;
            mTeacher.setText(myClassInfo.getTeacher_name());
            // Grade and class names are joined with no separator, so "Grade 3" and "Class 2" show
            // as "Grade 3Class 2".
            mClassName.setText(myClassInfo.getGrade_name() + myClassInfo.getClass_name());
        }
        // Runs even when the class result is null, so the saved user info is still refreshed.
        mPresenter.getStudentInfo();
    }

    @Override
    public void getStudentInfoSuccess(UserInfo userInfo) {
        if (userInfo != null) {
            // A null result keeps the previously saved user info.
            PreferencesUtil.getInstance().persistentUserInfo(getContext(), userInfo);
        }
    }

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }
}
