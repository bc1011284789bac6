/*
 * Collects a grade, textbook version and term, then either saves them to the profile or opens the
 * book list, depending on speechFlag from the arguments. Each label starts its picker activity
 * with the current CompleteDataInfo. onActivityResult replaces that object with the one returned,
 * so all three choices travel together through every picker. Confirm validates the three fields,
 * then flags 0 and 1 call infoModify and flag 2 passes the selection to BookListActivity. On
 * success, infoModify returns to MainActivity for flag 0; for flag 1 it fetches and stores the
 * student info, then finishes with a result.
 */
package com.valvolin.translator.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.activity.BookListActivity;
import com.valvolin.translator.activity.GradeListActivity;
import com.valvolin.translator.activity.MainActivity;
import com.valvolin.translator.activity.TermListActivity;
import com.valvolin.translator.activity.VersionListActivity;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.bean.CompleteDataInfo;
import com.valvolin.translator.datasource.bean.UserInfo;
import com.valvolin.translator.presenter.CompleteDataPresenter;
import com.valvolin.utils.PreferencesUtil;

/**
 * 类说明 完善或修改信息页面
 */

public class CompleteDataFragment extends BaseFragment<UserContract.CompleteDataView, CompleteDataPresenter> implements UserContract.CompleteDataView, View.OnClickListener{

    /**
     * Extras keys and request/result code pairs for the screens started from here. A returned
     * result is applied only when the request code and its matching result code both agree.
     */
    public static final String SPEECH_FLAG = "speech_flag";
    public static final String SPEECH_DATA = "speech_data";
    public static final int SPEECH_REQUESTCODE = 155;
    public static final int SPEECH_RESULTCODE = 156;

    public static final String BOOK_DATA = "book_data";
    public static final int BOOK_REQUESTCODE = 157;
    public static final int BOOK_RESULTCODE = 158;

    public static final String GRADELIST_DATA = "gradelist_data";
    public static final int GRADELIST_REQUESTCODE = 121;
    public static final int GRADELIST_RESULTCODE = 122;

    public static final String VERSIONLIST_DATA = "versionlist_data";
    public static final int VERSIONLIST_REQUESTCODE = 123;
    public static final int VERSIONLIST_RESULTCODE = 124;

    public static final String TERMLIST_DATA = "termlist_data";
    public static final int TERMLIST_REQUESTCODE = 125;
    public static final int TERMLIST_RESULTCODE = 126;

    private TextView tvCompleteGrade;
    private TextView tvCompleteVersion;
    private TextView tvCompleteTerm;
    private TextView tvCompleteConfirm;

    private UserInfo userInfo;
    private CompleteDataInfo mCompleteDataInfo;

    /**
     * This stays 0 unless the arguments set it. It decides both whether the form is prefilled (1
     * or 2) and which path confirm takes.
     */
    private int speechFlag = 0;

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complete_data, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        if (getArguments() != null){
            speechFlag = getArguments().getInt(SPEECH_FLAG, 0);
        }

        // The object is created before any click is possible, so a picker opened on a fresh form
        // still receives a non-null selection.
        mCompleteDataInfo = new CompleteDataInfo();

        tvCompleteGrade = view.findViewById(R.id.tv_complete_grade);
        tvCompleteGrade.setOnClickListener(this);
        tvCompleteVersion = view.findViewById(R.id.tv_complete_version);
        tvCompleteVersion.setOnClickListener(this);
        tvCompleteConfirm =  view.findViewById(R.id.tv_complete_confirm);
        tvCompleteConfirm.setOnClickListener(this);
        tvCompleteTerm = view.findViewById(R.id.tv_complete_term);
        tvCompleteTerm.setOnClickListener(this);

        // With flag 1 or 2 the form starts from the stored profile, so confirming without changes
        // can pass validation at once. With flag 0, all three fields must be picked first.
        if (speechFlag == 1 || speechFlag == 2){
            userInfo = PreferencesUtil.getInstance().getUserInfo(getContext());
            if (userInfo != null){
                tvCompleteGrade.setText(userInfo.getGrade_name());
                tvCompleteVersion.setText(userInfo.getVersion_name());
                tvCompleteTerm.setText(userInfo.getTerm_name());

                // Both ids and names are copied because onClickToConfirm rejects any field whose
                // id or name is null or empty.
                mCompleteDataInfo.setGrade_id(userInfo.getGrade_id());
                mCompleteDataInfo.setGrade_name(userInfo.getGrade_name());
                mCompleteDataInfo.setVersion_id(userInfo.getVersion_id());
                mCompleteDataInfo.setVersion_name(userInfo.getVersion_name());
                mCompleteDataInfo.setTerm_id(userInfo.getTerm_id());
                mCompleteDataInfo.setTerm_name(userInfo.getTerm_name());
            }
        }
    }

    @Override
    protected CompleteDataPresenter createPresenter(Context context) {
        return new CompleteDataPresenter(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_complete_grade:
                onClickToGrade();
                break;
            case R.id.tv_complete_version:
                onClickToVersion();
                break;
            case R.id.tv_complete_term:
                onClickToTerm();
                break;
            case R.id.tv_complete_confirm:
                onClickToConfirm();
                break;
            default:
                break;
        }
    }

    private void onClickToGrade(){
        Intent intent = new Intent(getContext(), GradeListActivity.class);
        Bundle bundle = new Bundle();
        // The whole selection goes out because onActivityResult replaces mCompleteDataInfo with
        // whatever comes back. Version and term therefore survive only if they travel through the
        // picker.
        bundle.putSerializable(GRADELIST_DATA, mCompleteDataInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, GRADELIST_REQUESTCODE);
    }

    private void onClickToVersion(){
        Intent intent = new Intent(getContext(), VersionListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(VERSIONLIST_DATA, mCompleteDataInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, VERSIONLIST_REQUESTCODE);
    }

    private void onClickToTerm(){
        Intent intent = new Intent(getContext(), TermListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TERMLIST_DATA, mCompleteDataInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, TERMLIST_REQUESTCODE);
    }

    private void onClickToConfirm(){
        // Checks run in version, grade, term order and stop at the first gap, so with nothing
        // chosen the user sees only the version prompt.
        if (mCompleteDataInfo.getVersion_name() == null || mCompleteDataInfo.getVersion_id() == null
                || mCompleteDataInfo.getVersion_name().isEmpty() || mCompleteDataInfo.getVersion_id().isEmpty()){
            showMessage("请选择版本");
            return;
        }

        if (mCompleteDataInfo.getGrade_name() == null || mCompleteDataInfo.getGrade_id() == null
                || mCompleteDataInfo.getGrade_name().isEmpty() || mCompleteDataInfo.getGrade_id().isEmpty()){
            showMessage("请选择年级");
            return;
        }

        if (mCompleteDataInfo.getTerm_name() == null || mCompleteDataInfo.getTerm_id() == null
                || mCompleteDataInfo.getTerm_name().isEmpty() || mCompleteDataInfo.getTerm_id().isEmpty()){
            showMessage("请选择学期");
            return;
        }

        // Flags 0 and 1 save the same three ids; they differ only in what infoModifySuccess does
        // afterwards.
        if (speechFlag == 0){
            mPresenter.infoModify(mCompleteDataInfo.getGrade_id(),
                    mCompleteDataInfo.getVersion_id(), mCompleteDataInfo.getTerm_id());
        } else if (speechFlag == 1){
            mPresenter.infoModify(mCompleteDataInfo.getGrade_id(),
                    mCompleteDataInfo.getVersion_id(), mCompleteDataInfo.getTerm_id());
        } else if (speechFlag == 2){
            // Flag 2 skips saving and hands the selection to the book list under BOOK_DATA, the
            // key BookListFragment reads from its arguments.
            Intent intent = new Intent(getContext(), BookListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(BOOK_DATA, mCompleteDataInfo);
            intent.putExtras(bundle);
            startActivityForResult(intent, BOOK_REQUESTCODE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: for a grade pick, GRADELIST_REQUESTCODE comes back with GRADELIST_RESULTCODE.
        // The returned object becomes the new selection, and the grade label shows its name, or
        // "选择" if the id or name is null or empty.
        if (requestCode == GRADELIST_REQUESTCODE && resultCode == GRADELIST_RESULTCODE){
            mCompleteDataInfo = (CompleteDataInfo) data.getExtras().getSerializable(GRADELIST_DATA);
            if (mCompleteDataInfo.getGrade_id() == null || mCompleteDataInfo.getGrade_name() == null
                    || mCompleteDataInfo.getGrade_id().isEmpty() || mCompleteDataInfo.getGrade_name().isEmpty()){
                tvCompleteGrade.setText("选择");
            } else
                tvCompleteGrade.setText(mCompleteDataInfo.getGrade_name());
        }else if (requestCode == VERSIONLIST_REQUESTCODE && resultCode == VERSIONLIST_RESULTCODE){
            mCompleteDataInfo = (CompleteDataInfo) data.getExtras().getSerializable(VERSIONLIST_DATA);
            if (mCompleteDataInfo.getVersion_id() == null || mCompleteDataInfo.getVersion_name() == null
                    || mCompleteDataInfo.getVersion_id().isEmpty() || mCompleteDataInfo.getVersion_name().isEmpty()){
                tvCompleteVersion.setText("选择");
            } else
                tvCompleteVersion.setText(mCompleteDataInfo.getVersion_name());
        }else if (requestCode == TERMLIST_REQUESTCODE && resultCode == TERMLIST_RESULTCODE){
            mCompleteDataInfo = (CompleteDataInfo) data.getExtras().getSerializable(TERMLIST_DATA);
            if (mCompleteDataInfo.getTerm_id() == null || mCompleteDataInfo.getTerm_name() == null
                    || mCompleteDataInfo.getTerm_id().isEmpty() || mCompleteDataInfo.getTerm_name().isEmpty()){
                tvCompleteTerm.setText("选择");
            } else
                tvCompleteTerm.setText(mCompleteDataInfo.getTerm_name());
        }
    }

    @Override
    public void infoModifySuccess(String msg) {
        // Flag 0 ends on the main screen and sends the broadcast_login broadcast. Flag 1 refreshes
        // the stored profile before leaving. Flag 2 never calls infoModify from this screen.
        if (speechFlag == 0){
            showMessage(msg);
            startActivity(new Intent(getContext(), MainActivity.class));
            getActivity().finish();
            getContext().sendBroadcast(new Intent("broadcast_login"));
        } else if (speechFlag == 1){
            // The profile is fetched after saving, and the reply arrives in getStudentInfoSuccess.
            mPresenter.getStudentInfo();
        }
    }

    @Override
    public void getStudentInfoSuccess(UserInfo userInfo) {
        // A null reply leaves this screen open and sets no result.
        if (userInfo != null){
            // The profile is stored before finishing, so the new grade, version and term are
            // already in preferences when the caller receives VERSION_RESULTCODE.
            PreferencesUtil.getInstance().persistentUserInfo(getContext(), userInfo);

            Intent intent = new Intent();
            getActivity().setResult(SpeechEvaluateChooseFragment.VERSION_RESULTCODE, intent);
            getActivity().finish();
        }
    }
}
