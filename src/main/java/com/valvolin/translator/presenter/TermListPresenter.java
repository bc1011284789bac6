/*
 * Fetches the list of terms from the remote speech evaluation data source and delivers it to an
 * attached TermListView. Success passes the list unchanged, failure text goes to showMsg and a
 * login timeout to loginTimeOut, and each branch is skipped when getView() returns null.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.SpeechEvaluationContract;
import com.valvolin.translator.datasource.SpeechEvaluationDataSource;
import com.valvolin.translator.datasource.bean.TermListInfo;
import com.valvolin.translator.datasource.remote.SpeechEvaluationDataSourceRemote;

import java.util.List;

public class TermListPresenter extends BasePresenter<SpeechEvaluationContract.TermListView> implements SpeechEvaluationContract.TermListPresenter{

    private SpeechEvaluationDataSource mSpeechEvaluationDataSource;

    public TermListPresenter(Context context){
        // The data source is set once here, so every getTermList call on this presenter uses the
        // same instance.
        mSpeechEvaluationDataSource = SpeechEvaluationDataSourceRemote.getInstance(context);
    }

    @Override
    public void getTermList() {
        // 获取学期列表
        mSpeechEvaluationDataSource.getTermList(new BaseLoginCallback<List<TermListInfo>>() {
            @Override
            public void callbackSuccess(List<TermListInfo> termListInfoList) {
                if (getView() != null){
                    getView().getTermListSuccess(termListInfoList);
                }
            }

            @Override
            public void callbackFail(String msg) {
                if (getView() != null){
                    getView().showMsg(msg);
                }
            }

            // Login timeouts go to their own view method instead of to showMsg.
            @Override
            public void onLoginTimeOut() {
                if (getView() != null){
                    getView().loginTimeOut();
                }
            }
        });
    }

}
