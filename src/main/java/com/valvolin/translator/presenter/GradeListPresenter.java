/*
 * Loads the grade list for the grade-list view by calling gradeList on the speech-evaluation data
 * source, which is fetched once in the constructor. On success the list of GradeInfo goes to
 * gradeListSuccess, on failure the message goes to showMsg, and on a login timeout loginTimeOut is
 * called. Each of these happens only if getView() is non-null.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.SpeechEvaluationContract;
import com.valvolin.translator.datasource.SpeechEvaluationDataSource;
import com.valvolin.translator.datasource.bean.GradeInfo;
import com.valvolin.translator.datasource.remote.SpeechEvaluationDataSourceRemote;

import java.util.List;

public class GradeListPresenter extends BasePresenter<SpeechEvaluationContract.GradeListView> implements SpeechEvaluationContract.GradeListPresenter {

    private SpeechEvaluationDataSource mSpeechEvaluationDataSource;

    public GradeListPresenter(Context context) {
        mSpeechEvaluationDataSource = SpeechEvaluationDataSourceRemote.getInstance(context);
    }

    @Override
    public void gradeList() {
        // No argument is passed, so this presenter cannot narrow the request.
        mSpeechEvaluationDataSource.gradeList(new BaseLoginCallback<List<GradeInfo>>() {
            @Override
            public void callbackSuccess(List<GradeInfo> gradeInfos) {
                if (getView() != null) {
                    // The list is forwarded as received, with no copying or sorting here.
                    getView().gradeListSuccess(gradeInfos);
                }
            }

            @Override
            public void callbackFail(String data) {
                if (getView() != null) {
                    getView().showMsg(data);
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
