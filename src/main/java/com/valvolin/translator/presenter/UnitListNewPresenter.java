/*
 * Loads the list of units for a given grade, version and term, and hands the outcome to the
 * attached view. The request goes through the speech-evaluation data source. Its anonymous
 * callback sends a success to getUnitListSuccess, a failure message to showMsg and a login timeout
 * to loginTimeOut. The three ids are passed through unchanged.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.SpeechEvaluationContract;
import com.valvolin.translator.datasource.SpeechEvaluationDataSource;
import com.valvolin.translator.datasource.bean.UnitInfo;
import com.valvolin.translator.datasource.remote.SpeechEvaluationDataSourceRemote;

import java.util.List;

public class UnitListNewPresenter extends BasePresenter<SpeechEvaluationContract.UnitListNewView>
        implements SpeechEvaluationContract.UnitListNewPresenter {
    private SpeechEvaluationDataSource mSpeechEvaluationDataSource;

    public UnitListNewPresenter(Context context) {
        mSpeechEvaluationDataSource = SpeechEvaluationDataSourceRemote.getInstance(context);
    }

    @Override
    public void getUnitList(String gradeId, String versionId, String termId) {
        // Each branch checks getView() first, so a result that arrives while no view is attached
        // is dropped rather than delivered.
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
}
