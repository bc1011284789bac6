/*
 * Shows the user's current grade, term and textbook version, lets each one be changed through its
 * own list screen, and sends the change through the presenter. initView seeds one CompleteDataInfo
 * from the UserInfo cached in preferences. That object is handed to whichever list activity is
 * opened, and the copy that comes back replaces it. After a valid pick, infoModify sends all three
 * ids. infoModifySuccess then requests fresh student info, and getStudentInfoSuccess writes it to
 * preferences, so the next initView starts from the saved values.
 */
package com.valvolin.translator.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.activity.GradeListActivity;
import com.valvolin.translator.activity.TermListActivity;
import com.valvolin.translator.activity.VersionListActivity;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.bean.CompleteDataInfo;
import com.valvolin.translator.datasource.bean.UserInfo;
import com.valvolin.translator.presenter.GradeAndVersionPresenter;
import com.valvolin.utils.PreferencesUtil;

/**
 * 年级和版本
 */
public class GradeAndVersionFragment extends BaseFragment<UserContract.GradeAndVersionView, GradeAndVersionPresenter> implements UserContract.GradeAndVersionView, View.OnClickListener {
    private TextView mGrade;
    private RelativeLayout mGradeLayout;
    private TextView mVersion;
    private RelativeLayout mVersionLayout;
    private TextView mTerm;
    private RelativeLayout mTermLayout;
    /**
     * Working copy of all three selections shared by every list screen; onActivityResult swaps in
     * whatever copy a list returns.
     */
    private CompleteDataInfo mCompleteDataInfo;
    private UserInfo mUserInfo;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grade_and_version, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        mGrade = view.findViewById(R.id.tv_gav_grade);
        mGradeLayout = view.findViewById(R.id.rtl_gav_grade);
        mGradeLayout.setOnClickListener(this);
        mTerm = view.findViewById(R.id.tv_gav_term);
        mTermLayout = view.findViewById(R.id.rtl_gav_term);
        mTermLayout.setOnClickListener(this);
        mVersion = view.findViewById(R.id.tv_gav_version);
        mVersionLayout = view.findViewById(R.id.rtl_gav_version);
        mVersionLayout.setOnClickListener(this);
        // Created before the null check so the labels below can read it even when no user is
        // cached; in that case all three labels start empty.
        mCompleteDataInfo = new CompleteDataInfo();
        mUserInfo = PreferencesUtil.getInstance().getUserInfo(getContext());
        if (mUserInfo != null){
            mCompleteDataInfo.setGrade_id(mUserInfo.getGrade_id());
            mCompleteDataInfo.setGrade_name(mUserInfo.getGrade_name());
            mCompleteDataInfo.setTerm_id(mUserInfo.getTerm_id());
            mCompleteDataInfo.setTerm_name(mUserInfo.getTerm_name());
            mCompleteDataInfo.setVersion_id(mUserInfo.getVersion_id());
            mCompleteDataInfo.setVersion_name(mUserInfo.getVersion_name());
        }
        // Missing names show as empty text, so a field that was never chosen is blank rather than
        // a placeholder.
        mGrade.setText(mCompleteDataInfo.getGrade_name() != null ? mCompleteDataInfo.getGrade_name() : "");
        mTerm.setText(mCompleteDataInfo.getTerm_name() != null ? mCompleteDataInfo.getTerm_name() : "");
        mVersion.setText(mCompleteDataInfo.getVersion_name() != null ? mCompleteDataInfo.getVersion_name() : "");
    }

    @Override
    protected GradeAndVersionPresenter createPresenter(Context context) {
        return new GradeAndVersionPresenter(context);
    }

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    @Override
    public void onClick(View v) {
        // Each of the three row layouts registered in initView opens its own list screen; any
        // other id falls through without effect.
        switch (v.getId()){
            case R.id.rtl_gav_grade:
                onClickToGrade();
                break;
            case R.id.rtl_gav_term:
                onClickToTerm();
                break;
            case R.id.rtl_gav_version:
                onClickToVersion();
                break;
        }
    }

    /**
     * The bundle key and request code must match what the list screen reads and what
     * onActivityResult checks; GradeListFragment reads "gradelist_data" from its arguments and
     * returns the result under the same key.
     */
    private void onClickToGrade(){
        Intent intent = new Intent(getContext(), GradeListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gradelist_data",mCompleteDataInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, CompleteDataFragment.GRADELIST_REQUESTCODE);
    }

    /**
     * Same pattern as onClickToGrade, using the term key and request code.
     */
    private void onClickToTerm(){
        Intent intent = new Intent(getContext(), TermListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("termlist_data",mCompleteDataInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, CompleteDataFragment.TERMLIST_REQUESTCODE);
    }

    /**
     * Same pattern as onClickToGrade, using the version key and request code.
     */
    private void onClickToVersion(){
        Intent intent = new Intent(getContext(), VersionListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("versionlist_data",mCompleteDataInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, CompleteDataFragment.VERSIONLIST_REQUESTCODE);
    }

    /**
     * Reacts only to the three request/result code pairs defined in CompleteDataFragment; any
     * other pair leaves the screen unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CompleteDataFragment.GRADELIST_REQUESTCODE && resultCode == CompleteDataFragment.GRADELIST_RESULTCODE){
            // The returned object replaces the working copy entirely, so later requests carry the
            // new grade together with the term and version already held.
            mCompleteDataInfo = (CompleteDataInfo) data.getExtras().getSerializable("gradelist_data");
            // A pick counts only when both id and name are non-null and non-empty; otherwise the
            // label falls back to the fixed "选择" text and nothing is sent.
            if (mCompleteDataInfo.getGrade_id() != null && mCompleteDataInfo.getGrade_name() != null && !mCompleteDataInfo.getGrade_id().isEmpty() && !mCompleteDataInfo.getGrade_name().isEmpty()){
                mGrade.setText(mCompleteDataInfo.getGrade_name());
                // All three ids are sent every time; for example, choosing a new grade still
                // resends the current version and term ids.
                mPresenter.infoModify(mCompleteDataInfo.getGrade_id(),mCompleteDataInfo.getVersion_id(),mCompleteDataInfo.getTerm_id());
            }else {
                mGrade.setText("选择");
            }
        }
        else if (requestCode == CompleteDataFragment.VERSIONLIST_REQUESTCODE && resultCode == CompleteDataFragment.VERSIONLIST_RESULTCODE){
            mCompleteDataInfo = (CompleteDataInfo) data.getExtras().getSerializable("versionlist_data");
            if (mCompleteDataInfo.getVersion_id() != null && mCompleteDataInfo.getVersion_name() != null && !mCompleteDataInfo.getVersion_id().isEmpty() && !mCompleteDataInfo.getVersion_name().isEmpty()){
                mVersion.setText(mCompleteDataInfo.getVersion_name());
                mPresenter.infoModify(mCompleteDataInfo.getGrade_id(),mCompleteDataInfo.getVersion_id(),mCompleteDataInfo.getTerm_id());
            }else {
                mVersion.setText("选择");
            }
        }
        else if (requestCode == CompleteDataFragment.TERMLIST_REQUESTCODE && resultCode == CompleteDataFragment.TERMLIST_RESULTCODE){
            mCompleteDataInfo = (CompleteDataInfo) data.getExtras().getSerializable("termlist_data");
            if (mCompleteDataInfo.getTerm_id() != null && mCompleteDataInfo.getTerm_name() != null && !mCompleteDataInfo.getTerm_id().isEmpty() && !mCompleteDataInfo.getTerm_name().isEmpty()){
                mTerm.setText(mCompleteDataInfo.getTerm_name());
                mPresenter.infoModify(mCompleteDataInfo.getGrade_id(),mCompleteDataInfo.getVersion_id(),mCompleteDataInfo.getTerm_id());
            }else {
                mTerm.setText("选择");
            }
        }
    }


    /**
     * Runs after infoModify succeeds and reloads the student record, so the cached copy matches
     * what was saved.
     */
    @Override
    public void infoModifySuccess(String msg) {
        showMessage(msg);
        mPresenter.getStudentInfo();
    }

    @Override
    public void getStudentInfoSuccess(UserInfo userInfo) {
        // A null result leaves the previously cached UserInfo in place.
        if (userInfo != null){
            PreferencesUtil.getInstance().persistentUserInfo(getContext(),userInfo);
        }
    }
}
