/*
 * Loads unit lists and language-type lists for the speech-evaluation screens and reports each
 * outcome to the attached view. Both requests go through the one data source obtained in the
 * constructor. Each request uses its own callback, which maps a success, a failure message and a
 * login timeout onto separate view methods. The two requests share no state other than that data
 * source.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.SpeechEvaluationContract;
import com.valvolin.translator.datasource.SpeechEvaluationDataSource;
import com.valvolin.translator.datasource.bean.LanguageTypeInfo;
import com.valvolin.translator.datasource.bean.UnitInfo;
import com.valvolin.translator.datasource.remote.SpeechEvaluationDataSourceRemote;

import java.util.List;

public class UnitListPresenter extends BasePresenter<SpeechEvaluationContract.UnitListView>
        implements SpeechEvaluationContract.UnitListPresenter {
    private SpeechEvaluationDataSource mSpeechEvaluationDataSource;

    public UnitListPresenter(Context context) {
        mSpeechEvaluationDataSource = SpeechEvaluationDataSourceRemote.getInstance(context);
    }

    @Override
    public void getUnitList(String gradeId, String versionId, String termId) {
        // The grade, version and term ids are passed through unchanged. The success branch hands
        // the unit list to getUnitListSuccess, and each branch does nothing when getView() is
        // null.
        mSpeechEvaluationDataSource.getUnitList(gradeId, versionId, termId, new BaseLoginCallback<List<UnitInfo>>() {
            @Override
            public void callbackSuccess(List<UnitInfo> result) {
                if (getView() != null) {
                    getView().getUnitListSuccess(result);
                }
            }

            @Override
            public void callbackFail(String result) {
                if (getView() != null) {
                    getView().showMsg(result);
                }
            }

            @Override
            public void onLoginTimeOut() {
                if (getView() != null) {
                    getView().loginTimeOut();
                }
            }
        });
    }

    @Override
    public void getLangTypeList() {
        // Uses the same routing as getUnitList, but a success goes to getLangTypeListSuccess.
        // Failures and timeouts reach the view through the same showMsg and loginTimeOut calls.
        mSpeechEvaluationDataSource.getLangTypeList(new BaseLoginCallback<List<LanguageTypeInfo>>() {
            @Override
            public void callbackSuccess(List<LanguageTypeInfo> result) {
                if (getView() != null) {
                    getView().getLangTypeListSuccess(result);
                }
            }

            @Override
            public void callbackFail(String result) {
                if (getView() != null) {
                    getView().showMsg(result);
                }
            }

            @Override
            public void onLoginTimeOut() {
                if (getView() != null) {
                    getView().loginTimeOut();
                }
            }
        });
    }
}
