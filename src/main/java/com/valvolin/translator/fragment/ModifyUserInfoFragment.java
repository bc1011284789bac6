/*
 * Edits the stored user's name. A flag of 1 in the arguments fills the field with the saved name.
 * Confirm sends the new name to the presenter together with the saved sex and age. On success the
 * student info is fetched again, saved to preferences, and the activity closes.
 */
package com.valvolin.translator.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.valvolin.translator.R;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.bean.UserInfo;
import com.valvolin.translator.presenter.ModifyUserInfoPresenter;
import com.valvolin.utils.PreferencesUtil;

public class ModifyUserInfoFragment extends BaseFragment<UserContract.ModifyUserInfoView, ModifyUserInfoPresenter>
        implements UserContract.ModifyUserInfoView, View.OnClickListener {

    /**
     * Argument key for the edit mode; 1 selects the name.
     */
    public static final String MODIFY_DATA = "modify_data";
    private RelativeLayout mConfirm;
    private EditText mEdit;

    /**
     * Only 1 has any effect; with any other value the field stays empty and confirm does nothing.
     */
    private int modifyFlag = 0;
    private UserInfo mUserInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_userinfo, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (getArguments() != null) {
            modifyFlag = getArguments().getInt(MODIFY_DATA, 0);
        }
        mEdit = view.findViewById(R.id.et_mu_info);
        mConfirm = view.findViewById(R.id.rtl_mu_confirm);
        mConfirm.setOnClickListener(this);
        initData();
    }

    private void initData() {
        mUserInfo = PreferencesUtil.getInstance().getUserInfo(getContext());
        if (modifyFlag == 1) {
            mEdit.setText(mUserInfo.getName());
        }
    }

    @Override
    protected ModifyUserInfoPresenter createPresenter(Context context) {
        return new ModifyUserInfoPresenter(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rtl_mu_confirm:
                onClickToConfirm();
                break;
        }
    }

    private void onClickToConfirm() {
        // Reads the stored info again so that the sex and age sent are the latest saved values.
        mUserInfo = PreferencesUtil.getInstance().getUserInfo(getContext());
        if (modifyFlag == 1) {
            // An empty name is refused, but a name of spaces passes this check.
            if (mEdit.getText().toString().isEmpty()) {
                showMessage("姓名不能为空");
                return;
            }
            mPresenter.modifyPersonInfo(mEdit.getText().toString(), mUserInfo.getSex(), mUserInfo.getAge());
        }
    }

    @Override
    public void modifyPersonInfoSuccess(String modifyPersonInfo) {
        // Reloads the full record so the saved copy matches the server after the change.
        mPresenter.getStudentInfo();
    }

    @Override
    public void getStudentInfoSuccess(UserInfo userInfo) {
        // A null result leaves the screen open and the saved info unchanged.
        if (userInfo != null) {
            PreferencesUtil.getInstance().persistentUserInfo(getContext(), userInfo);
            getActivity().finish();
        }
    }

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }
}
