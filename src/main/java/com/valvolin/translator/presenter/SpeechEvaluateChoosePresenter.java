/*
 * Uses the remote speech evaluation data source to fetch units and relays the result to an
 * attached SpeechEvaluateChooseView. Success passes the unit list, failure goes to showMsg and a
 * login timeout to loginTimeOut, and every branch is skipped if getView() returns null.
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

/**
 * Loads the unit list to choose from, filtered by grade, version and term.
 */
public class SpeechEvaluateChoosePresenter extends BasePresenter<SpeechEvaluationContract.SpeechEvaluateChooseView> implements SpeechEvaluationContract.SpeechEvaluateChoosePresenter{

    private SpeechEvaluationDataSource mSpeechEvaluationDataSource;

    public SpeechEvaluateChoosePresenter(Context context){
        mSpeechEvaluationDataSource = SpeechEvaluationDataSourceRemote.getInstance(context);
    }

    @Override
    public void getUnitList(String gradeId,String versionId, String termId) {
        // 获取单元列表
        mSpeechEvaluationDataSource.getUnitList(gradeId,versionId,termId, new BaseLoginCallback<List<UnitInfo>>() {
            @Override
            public void callbackSuccess(List<UnitInfo> unitInfoList) {
                if (getView() != null){
                    getView().getUnitListSuccess(unitInfoList);
                }
            }

            @Override
            public void callbackFail(String msg) {
                if (getView() != null){
                    getView().showMsg(msg);
                }
            }

            @Override
            public void onLoginTimeOut() {
                if (getView() != null){
                    getView().loginTimeOut();
                }
            }
        });
    }

}
