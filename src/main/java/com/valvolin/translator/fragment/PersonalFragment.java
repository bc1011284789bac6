/*
 * Profile hub: shows the student's name, id and membership state, and opens other screens from its
 * buttons. initView binds the buttons and asks the presenter for student info.
 * getStudentInfoSuccess stores that info through PreferencesUtil, reads it back into mUserInfo and
 * fills the labels. Every navigation uses a start-for-result call, and onActivityResult refetches
 * the info after any of them returns, so changes made elsewhere show up here. mUserInfo also
 * decides which class screen opens. Logout clears the stored credentials instead, starts login and
 * broadcasts "broadcast_logout".
 */
package com.valvolin.translator.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.activity.ClassEmptyActivity;
import com.valvolin.translator.activity.CustomerConnectActivity;
import com.valvolin.translator.activity.ForgetPasswordActivity;
import com.valvolin.translator.activity.GradeAndVersionActivity;
import com.valvolin.translator.activity.LoginActivity;
import com.valvolin.translator.activity.MyClassActivity;
import com.valvolin.translator.activity.MyParentsActivity;
import com.valvolin.translator.activity.PackageListActivity;
import com.valvolin.translator.activity.PersonalInformationActivity;
import com.valvolin.translator.activity.ScoreReportActivity;
import com.valvolin.translator.activity.SettingActivity;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.bean.UserInfo;
import com.valvolin.translator.presenter.PersonalPresenter;
import com.valvolin.utils.PreferencesUtil;

public class PersonalFragment extends BaseFragment<UserContract.PersonalView, PersonalPresenter>
        implements UserContract.PersonalView, View.OnClickListener {

    private Button myselfInfo;
    private Button set;
    private Button logout;
    private Button myClass;
    private Button mySourceReport;
    private Button mVersion;
    private Button mParents;
    private Button mUpdatePassword;
    private Button mCustomerConnect;
    private TextView tv_personal_member_pay;
    private TextView tv_personal_member_date;

    private TextView mName;
    private TextView mId;

    /**
     * Null until the first successful getStudentInfo reply; onClickToMyClass treats null as having
     * no class.
     */
    private UserInfo mUserInfo;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        initView(view);
        return view;
    }

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    private void initView(View view) {

        myselfInfo = view.findViewById(R.id.bt_personal_info);
        myselfInfo.setOnClickListener(this);

        set = view.findViewById(R.id.bt_personal_set);
        set.setOnClickListener(this);
        logout = view.findViewById(R.id.bt_personal_logout);
        logout.setOnClickListener(this);
        myClass = view.findViewById(R.id.bt_personal_class);
        myClass.setOnClickListener(this);
        mySourceReport = view.findViewById(R.id.bt_personal_score);
        mySourceReport.setOnClickListener(this);
        mVersion = view.findViewById(R.id.bt_personal_version);
        mVersion.setOnClickListener(this);
        mParents = view.findViewById(R.id.bt_personal_parents);
        mParents.setOnClickListener(this);
        mUpdatePassword = view.findViewById(R.id.bt_personal_update_password);
        mUpdatePassword.setOnClickListener(this);


        mName = view.findViewById(R.id.tv_personal_name);
        mId = view.findViewById(R.id.tv_personal_id);

        tv_personal_member_date = view.findViewById(R.id.tv_personal_member_date);
        tv_personal_member_pay = view.findViewById(R.id.tv_personal_member_pay);
        tv_personal_member_pay.setOnClickListener(this);
        mCustomerConnect = view.findViewById(R.id.bt_personal_customer_connect);
        mCustomerConnect.setOnClickListener(this);

        // The labels stay as laid out until the reply reaches getStudentInfoSuccess.
        mPresenter.getStudentInfo();
    }

    private void refreshData() {
        mPresenter.getStudentInfo();
    }

    @Override
    protected PersonalPresenter createPresenter(Context context) {
        return new PersonalPresenter(context);
    }

    @Override
    public void onClick(View v) {
        // Each id maps to exactly one action; taps on ids not listed are ignored.
        switch (v.getId()) {
            case R.id.bt_personal_customer_connect:
                onClickToCustomerConnect();
                break;
            case R.id.bt_personal_version:
                onClickToVersion();
                break;
            case R.id.bt_personal_score:
                onClickToScoreReport();
                break;
            case R.id.bt_personal_set:
                onClickToSet();
                break;
            case R.id.bt_personal_logout:
                onClickToLogout();
                break;
            case R.id.bt_personal_info:
                onClickToPersonalInformation();
                break;
            case R.id.bt_personal_class:
                onClickToMyClass();
                break;
            case R.id.bt_personal_parents:
                onClickToParents();
                break;
            case R.id.bt_personal_update_password:
                onClickToUpdatePassword();
                break;
            case R.id.tv_personal_member_pay:
                onClickToPay();
                break;
            default:
                break;
        }
    }

    /**
     * All plain navigation uses request code 11; only the pay screen uses 128. onActivityResult
     * does not look at either, so the code has no effect on the refresh.
     */
    private void onClickToCustomerConnect() {
        openActivityForResult(CustomerConnectActivity.class, 11);
    }

    private void onClickToUpdatePassword() {
        openActivityForResult(ForgetPasswordActivity.class, 11);
    }

    private void onClickToSet() {
        openActivityForResult(SettingActivity.class, 11);
    }

    private void onClickToLogout() {
        // Token and user info are deleted before the login screen starts, so login begins with
        // nothing stored.
        PreferencesUtil.getInstance().deleteToken(getContext());
        PreferencesUtil.getInstance().deleteUserInfo(getContext());
        startActivityForResult(new Intent(getContext(), LoginActivity.class), 11);
        // The host activity is finished, so closing login does not lead back to this profile. The
        // broadcast is sent afterwards, still through this fragment's context.
        getActivity().finish();
        getContext().sendBroadcast(new Intent("broadcast_logout"));
    }

    private void onClickToPersonalInformation() {
        openActivityForResult(PersonalInformationActivity.class, 11);
    }

    private void onClickToMyClass() {
        // Any of these cases opens the empty-class screen: info not loaded yet, class id or name
        // null, or either one empty. Class id "5" with an empty name still opens
        // ClassEmptyActivity.
        if (mUserInfo == null || mUserInfo.getClass_id() == null || mUserInfo.getClass_name() == null || mUserInfo.getClass_id().isEmpty() || mUserInfo.getClass_name().isEmpty()) {
            openActivityForResult(ClassEmptyActivity.class, 11);
        } else {
            openActivityForResult(MyClassActivity.class, 11);
        }
    }

    private void onClickToScoreReport() {
        openActivityForResult(ScoreReportActivity.class, 11);
    }

    private void onClickToVersion() {
        openActivityForResult(GradeAndVersionActivity.class, 11);
    }

    private void onClickToParents() {
        openActivityForResult(MyParentsActivity.class, 11);
    }

    private void onClickToPay() {
        // Uses a raw Intent and startActivityForResult instead of openActivityForResult, with its
        // own request code 128.
        startActivityForResult(new Intent(getContext(), PackageListActivity.class), 128);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes on every return, whatever the request or result code, including a cancelled
        // payment.
        refreshData();
    }

    @Override
    public void getStudentInfoSuccess(UserInfo info) {
        // A null reply changes nothing: no storage, no labels.
        if (info != null) {
            // The info is stored first and then read back, so mUserInfo and the labels show what
            // PreferencesUtil returns, not the raw reply.
            PreferencesUtil.getInstance().persistentUserInfo(getContext(), info);
            mUserInfo = PreferencesUtil.getInstance().getUserInfo(getContext());


            // A null or empty name or id leaves that label's previous text in place rather than
            // blanking it.
            if (mUserInfo.getName() != null && !mUserInfo.getName().isEmpty()) {
                mName.setText("名称：" + mUserInfo.getName());
            }
            if (mUserInfo.getId() != null && !mUserInfo.getId().isEmpty()) {
                mId.setText("ID：" + mUserInfo.getId());
            }

            // is_vip equal to 2 sets both membership labels. Any other value sets only the pay
            // label, and sets the date label only when the end date is non-empty; otherwise the
            // old date text stays.
            if (mUserInfo.getIs_vip() == 2) {
                tv_personal_member_date.setText("您还不是会员");
                tv_personal_member_pay.setText("开通");
            } else {
                tv_personal_member_pay.setText("充值");
                if (mUserInfo.getAuth_end_time_date() != null && !mUserInfo.getAuth_end_time_date().isEmpty()) {
                    tv_personal_member_date.setText("VIP会员：" + mUserInfo.getAuth_end_time_date() + "到期");
                }
            }


        }
    }

}
