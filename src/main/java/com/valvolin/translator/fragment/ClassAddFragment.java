/*
 * Lets the user join a class by typing its ID. Each edit looks the class up and previews its
 * grade, class name and head teacher. Text changes go to the presenter's getClassInfo, and the
 * answer returns in getClassInfoSuccess. Confirm calls bindClass, whose success callback reports
 * the message, opens MyClassActivity and closes this screen. Cancel just closes the host activity.
 */
package com.valvolin.translator.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.activity.MyClassActivity;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.bean.ClassInfo;
import com.valvolin.translator.presenter.ClassAddPresenter;

public class ClassAddFragment extends BaseFragment<UserContract.ClassAddView, ClassAddPresenter> implements UserContract.ClassAddView, View.OnClickListener{

    private EditText mClassId;
    private TextView mClassName, mTeacherHeader, mConfirm, mCancel;

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_add, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){

        mClassId = view.findViewById(R.id.et_class_add);
        mClassName = view.findViewById(R.id.tv_class_add_class_name);
        mTeacherHeader = view.findViewById(R.id.tv_class_add_head_teacher);

        mConfirm = view.findViewById(R.id.tv_class_add_confirm);
        mConfirm.setOnClickListener(this);
        mCancel = view.findViewById(R.id.tv_class_add_cancel);
        mCancel.setOnClickListener(this);

        // Only afterTextChanged acts; the other two callbacks are required by TextWatcher.
        mClassId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // A lookup is sent on every change, so typing a five-character ID issues five
                // requests. Clearing the field blanks the preview without any request.
                if (!text.toString().isEmpty()){
                    mPresenter.getClassInfo(text.toString());
                } else {
                    mClassName.setText("");
                    mTeacherHeader.setText("");
                }

            }
        });
    }

    @Override
    protected ClassAddPresenter createPresenter(Context context) {
        return new ClassAddPresenter(context);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view ID, and only the two buttons registered in initView are handled.
        switch (v.getId()){
            case R.id.tv_class_add_confirm:
                onClickToConfirm();
                break;
            case R.id.tv_class_add_cancel:
                onClickToCancel();
                break;
        }
    }

    private void onClickToConfirm(){

        // Only emptiness is checked here, so binding goes ahead whether or not a preview was found
        // for the ID.
        if (mClassId.getText().toString().isEmpty()){
            showMessage("班级ID不能为空");
            return;
        }

        mPresenter.bindClass(mClassId.getText().toString());

    }

    private void onClickToCancel(){
        getActivity().finish();
    }

    @Override
    public void getClassInfoSuccess(ClassInfo classInfo) {
        // A null lookup result clears the preview, so the details of an earlier ID are not left
        // showing.
        if (classInfo != null) {
            // Grade name and class name are joined with no separator between them.
            mClassName.setText(classInfo.getGrade_name()+classInfo.getClass_name());
            mTeacherHeader.setText(classInfo.getTeacher_name());
        } else {
            mClassName.setText("");
            mTeacherHeader.setText("");
        }
    }

    @Override
    public void bindClassSuccess(String msg) {
        // Opens the class list and finishes this screen, so back does not return to the filled
        // form.
        showMessage(msg);
        startActivity(new Intent(getContext(), MyClassActivity.class));
        getActivity().finish();
    }
}
