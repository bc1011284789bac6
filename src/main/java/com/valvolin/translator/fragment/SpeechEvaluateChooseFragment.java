/*
 * Lets the user start a speaking evaluation. initData reads the stored textbook selection and last
 * test record, then asks SpeechEvaluateChoosePresenter for that textbook's units, which arrive in
 * getUnitListSuccess. mCompleteDataInfo gathers grade, term and version from the stored selection;
 * a unit from the list, the unit picker or the last record; and a practice type from the word or
 * sentence button. It is then sent to SpeechEvaluateActivity. onActivityResult takes a unit chosen
 * in UnitListNewActivity, or, after a new textbook is chosen in CompleteDataActivity, deletes the
 * last record and runs initData again.
 */
package com.valvolin.translator.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.activity.CompleteDataActivity;
import com.valvolin.translator.activity.SpeechEvaluateActivity;
import com.valvolin.translator.activity.UnitListNewActivity;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.SpeechEvaluationContract;
import com.valvolin.translator.datasource.bean.CompleteDataInfo;
import com.valvolin.translator.datasource.bean.LastTestDataInfo;
import com.valvolin.translator.datasource.bean.UnitInfo;
import com.valvolin.translator.datasource.bean.UserInfo;
import com.valvolin.translator.presenter.SpeechEvaluateChoosePresenter;
import com.valvolin.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/** 评测选择Fragment */
public class SpeechEvaluateChooseFragment extends BaseFragment<SpeechEvaluationContract.SpeechEvaluateChooseView, SpeechEvaluateChoosePresenter> implements SpeechEvaluationContract.SpeechEvaluateChooseView, View.OnClickListener {

    /**
     * Shows the presenter's message and changes no other state.
     */
    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    /**
     * One instance is filled step by step and put in every launch bundle. A field set by an
     * earlier click, such as the practice type, stays until something overwrites it.
     */
    private CompleteDataInfo mCompleteDataInfo = new CompleteDataInfo();
    private UserInfo mUserInfo;                     // 用户偏好信息
    private LastTestDataInfo mLastTestDataInfo;     // 评测结果记录信息
    /**
     * Copy of the last unit list; the word and sentence clicks fall back to its first entry.
     */
    private List<UnitInfo> mUnitInfos = new ArrayList<>();
    /**
     * Unit returned by UnitListNewActivity. It is null until one is picked, and it is set back to
     * null after a textbook change so a unit of the old textbook isn't reused.
     */
    private UnitInfo mUnitInfo;
    /**
     * The loaded unit whose id matches the last test record; it is reset to an empty UnitInfo on
     * every list result.
     */
    private UnitInfo mLastTestUnitInfo;
    /**
     * Request and result code pair that onActivityResult checks for a textbook change coming back
     * from CompleteDataActivity.
     */
    public static final int VERSION_RESPONECODE = 857;   // 版本请求码
    public static final int VERSION_RESULTCODE = 858;    // 版本返回码
    /**
     * Extra key under which the picked UnitInfo is read from the unit list result.
     */
    public static final String UNITLISTNEW_DATA = "unitlistnew_data";
    public static final String VERSION_DATA = "version_data";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speech_evaluate_choose, container, false);
        initView(view);
        return view;
    }

    private TextView tv_sec_start_test;
    private RelativeLayout rtl_sec_unit;
    private LinearLayout ll_sec_model_word;
    private LinearLayout ll_sec_model_sentence;
    private LinearLayout ll_sec_change;
    private TextView tv_sec_unit;
    private TextView tv_sec_last_record;
    private TextView tv_sec_version;

    private void initView(View view) {
        tv_sec_start_test = view.findViewById(R.id.tv_sec_start_test);
        tv_sec_start_test.setOnClickListener(this);
        rtl_sec_unit = view.findViewById(R.id.rtl_sec_unit);
        rtl_sec_unit.setOnClickListener(this);
        ll_sec_model_word = view.findViewById(R.id.ll_sec_model_word);
        ll_sec_model_word.setOnClickListener(this);
        ll_sec_model_sentence = view.findViewById(R.id.ll_sec_model_sentence);
        ll_sec_model_sentence.setOnClickListener(this);
        ll_sec_change = view.findViewById(R.id.ll_sec_change);
        ll_sec_change.setOnClickListener(this);
        tv_sec_unit = view.findViewById(R.id.tv_sec_unit);
        tv_sec_last_record = view.findViewById(R.id.tv_sec_last_record);
        tv_sec_version = view.findViewById(R.id.tv_sec_version);
        initData();
    }

    /**
     * Called at view creation and after each textbook change. Without stored user info no unit
     * list is requested, so mUnitInfos stays as it was, and with nothing loaded the word and
     * sentence buttons do nothing until a unit is picked.
     */
    private void initData() {
        mUserInfo = PreferencesUtil.getInstance().getUserInfo(getContext());
        mLastTestDataInfo = PreferencesUtil.getInstance().getLastTestDataInfo(getContext());
        if (mUserInfo != null) {
            // 完善的学习信息赋值
            mCompleteDataInfo.setGrade_id(mUserInfo.getGrade_id());
            mCompleteDataInfo.setGrade_name(mUserInfo.getGrade_name());
            mCompleteDataInfo.setTerm_id(mUserInfo.getTerm_id());
            mCompleteDataInfo.setTerm_name(mUserInfo.getTerm_name());
            mCompleteDataInfo.setVersion_id(mUserInfo.getVersion_id());
            mCompleteDataInfo.setVersion_name(mUserInfo.getVersion_name());

            mPresenter.getUnitList(mUserInfo.getGrade_id(), mUserInfo.getVersion_id(), mUserInfo.getTerm_id());
            tv_sec_version.setText(mUserInfo.getGrade_name() + "—" + mUserInfo.getTerm_name() + "—" + mUserInfo.getVersion_name());
        }
        // The resume button is shown only while a last test record is stored. getUnitListSuccess
        // hides it again if that record's unit isn't in the loaded list.
        if (mLastTestDataInfo != null) {
            tv_sec_last_record.setText("上次练习至" + mLastTestDataInfo.getUnit_name() + "词汇，\n是否继续练习？");
            tv_sec_start_test.setVisibility(View.VISIBLE);
        } else {
            tv_sec_last_record.setText("");
            tv_sec_start_test.setVisibility(View.GONE);
        }
    }

    @Override
    protected SpeechEvaluateChoosePresenter createPresenter(Context context) {
        return new SpeechEvaluateChoosePresenter(context);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sec_start_test:
                onClickToStartTest();
                break;
            case R.id.rtl_sec_unit:
                onClickToChooseUnit();
                break;
            case R.id.ll_sec_model_word:
                onClickToChooseModelWord();
                break;
            case R.id.ll_sec_model_sentence:
                onClickToChooseModelSentence();
                break;
            case R.id.ll_sec_change:
                onClickToChooseVersion();
                break;
            default:
                break;
        }
    }

    /** 开始测试按钮点击事件，接上次练习，进行评测 */
    private void onClickToStartTest() {
        // Resumes with the stored record's unit and practice type and sets speech_flag true in the
        // bundle. The grade, term and version come from initData.
        if(mLastTestDataInfo != null){
            // 赋值
            mCompleteDataInfo.setUnit_id(mLastTestDataInfo.getUnit_id());
            mCompleteDataInfo.setUnit_name(mLastTestDataInfo.getUnit_name());
            mCompleteDataInfo.setLang_type_id(mLastTestDataInfo.getLang_type_id());
            mCompleteDataInfo.setLang_type_name(mLastTestDataInfo.getLang_type_name());

            Intent intent = new Intent(getContext(), SpeechEvaluateActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("completedatainfo_data", mCompleteDataInfo);
            bundle.putBoolean("speech_flag", true);
            intent.putExtras(bundle);
            startActivityForResult(intent, 235);
        }
    }

    /** 切换单元按钮点击 LIST */
    private void onClickToChooseUnit() {
        Intent intent = new Intent(getContext(), UnitListNewActivity.class);
        startActivityForResult(intent, UnitListNewFragment.UNITLISTNEW_REQUESTCODE);
    }

    /** 切换训练题目按钮点击 WORD */
    private void onClickToChooseModelWord() {
        // The type is set before the unit check, so it stays in mCompleteDataInfo even when the
        // method returns early.
        mCompleteDataInfo.setLang_type_id("2");
        mCompleteDataInfo.setLang_type_name("单词");
        // With no unit picked, the first unit from getUnitListSuccess is used; with none loaded
        // there is nothing to practise.
        if (mUnitInfo == null && isEmpty(mUnitInfos)) return;
        if (mUnitInfo == null) {
            // With no unit picked, this uses the first loaded unit, even if getUnitListSuccess had
            // put the last tested unit into mCompleteDataInfo and the label shows that unit.
            mCompleteDataInfo.setUnit_id(mUnitInfos.get(0).getUnit_id());
            mCompleteDataInfo.setUnit_name(mUnitInfos.get(0).getUnit_name());
        } else {
            // 单元ID赋值
            mCompleteDataInfo.setUnit_id(mUnitInfo.getUnit_id());
            mCompleteDataInfo.setUnit_name(mUnitInfo.getUnit_name());
        }

        Intent intent = new Intent(getContext(), SpeechEvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("completedatainfo_data", mCompleteDataInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, 235);
    }

    /** 切换训练题目按钮点击 SENTENCE */
    private void onClickToChooseModelSentence() {
        // Follows the same steps as the word button, with type id "1" paired with the sentence
        // name.
        mCompleteDataInfo.setLang_type_id("1");
        mCompleteDataInfo.setLang_type_name("句子");
        if (mUnitInfo == null && isEmpty(mUnitInfos)) return;
        if (mUnitInfo == null) {
            mCompleteDataInfo.setUnit_id(mUnitInfos.get(0).getUnit_id());
            mCompleteDataInfo.setUnit_name(mUnitInfos.get(0).getUnit_name());
        } else {
            // 单元ID赋值
            mCompleteDataInfo.setUnit_id(mUnitInfo.getUnit_id());
            mCompleteDataInfo.setUnit_name(mUnitInfo.getUnit_name());
        }

        Intent intent = new Intent(getContext(), SpeechEvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("completedatainfo_data", mCompleteDataInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, 235);
    }

    /** 切换版本按钮点击 VERSION, 年级，学期，版本 */
    private void onClickToChooseVersion() {
        Intent intent = new Intent(getContext(), CompleteDataActivity.class);
        Bundle bundle = new Bundle();
        // speech_flag is an int here, whereas the resume launch puts a boolean under the same key.
        bundle.putInt("speech_flag", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, SpeechEvaluateChooseFragment.VERSION_RESPONECODE);
    }

    @Override
    public void getUnitListSuccess(List<UnitInfo> unitInfos) {
        // Each result starts from an empty UnitInfo and a cleared list, so a new textbook's list
        // fully replaces the old one.
        mLastTestUnitInfo = new UnitInfo();
        mUnitInfos.clear();
        boolean isLastTestData = false;
        if (!isEmpty(unitInfos)) {
            mUnitInfos.addAll(unitInfos);
            // The loop doesn't stop at a match, so if two units share the record's id, the later
            // one wins.
            for (UnitInfo unitInfo : unitInfos) {
                if (mLastTestDataInfo != null && mLastTestDataInfo.getUnit_id() != null && unitInfo.getUnit_id().equals(mLastTestDataInfo.getUnit_id())) {
                    isLastTestData = true;
                    mLastTestUnitInfo = unitInfo;
                }
            }
        }
        // A match shows and selects the last tested unit. Otherwise the first unit is selected and
        // the resume prompt and button are hidden, because the record's unit isn't in this list.
        if (isLastTestData) {
            // 上次练习的单元存在于单元列表中
            tv_sec_unit.setText(mLastTestUnitInfo.getUnit_name());

            mCompleteDataInfo.setUnit_id(mLastTestUnitInfo.getUnit_id());
            mCompleteDataInfo.setUnit_name(mLastTestUnitInfo.getUnit_name());
        } else {
            // 上次练习的单元不在单元列表中,显示第一单元 (an empty list has none to show)
            if (!isEmpty(unitInfos)) {
                tv_sec_unit.setText(unitInfos.get(0).getUnit_name());
                mCompleteDataInfo.setUnit_id(unitInfos.get(0).getUnit_id());
                mCompleteDataInfo.setUnit_name(unitInfos.get(0).getUnit_name());
            }
            tv_sec_last_record.setText("");
            tv_sec_start_test.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two matching request and result code pairs are handled; any other result leaves
        // the state unchanged.
        if (requestCode == UnitListNewFragment.UNITLISTNEW_REQUESTCODE && resultCode == UnitListNewFragment.UNITLISTNEW_RESULTCODE) {
            // 切换单元
            // 获取从评测单元列表页面返回的数据值
            mUnitInfo = (UnitInfo) data.getExtras().getSerializable(UNITLISTNEW_DATA);
            // mUnitInfo keeps the returned object even when this check fails. Only the label and
            // mCompleteDataInfo require a non-empty id and name, while the word and sentence
            // buttons read mUnitInfo directly.
            if (mUnitInfo != null && mUnitInfo.getUnit_id() != null && mUnitInfo.getUnit_name() != null && !mUnitInfo.getUnit_id().isEmpty() && !mUnitInfo.getUnit_name().isEmpty()) {
                // 单元ID赋值
                mCompleteDataInfo.setUnit_id(mUnitInfo.getUnit_id());
                mCompleteDataInfo.setUnit_name(mUnitInfo.getUnit_name());

                tv_sec_unit.setText(mUnitInfo.getUnit_name());
            }
        } else if (requestCode == VERSION_RESPONECODE && resultCode == VERSION_RESULTCODE) {
            // 切换版本
            // 数据清除
            PreferencesUtil.getInstance().deleteLastTestDataInfo(getContext());
            // 刷新界面
            initData();
            // Deleting the record first makes initData hide the resume button. Clearing mUnitInfo
            // makes the next word or sentence launch use the first entry of mUnitInfos, which
            // getUnitListSuccess refills for the new textbook.
            mUnitInfo = null;
        }
    }
}
