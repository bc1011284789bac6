/*
 * Serves the speech evaluation screen through the remote speech evaluation data source. It loads
 * the sentences for a grade, version, term, unit and language type, submits updated score report
 * figures, and uploads a finished task. Each request uses a BaseLoginCallback that sends success
 * to a view method, failure text to showMsg and a login timeout to loginTimeOut, and does nothing
 * when no view is attached. The three methods share no state in this class apart from the data
 * source field.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.SpeechEvaluationContract;
import com.valvolin.translator.datasource.SpeechEvaluationDataSource;
import com.valvolin.translator.datasource.bean.SpeechListInfo;
import com.valvolin.translator.datasource.remote.SpeechEvaluationDataSourceRemote;

import java.util.List;

public class SpeechEvaluatePresenter extends BasePresenter<SpeechEvaluationContract.SpeechEvaluateView> implements SpeechEvaluationContract.SpeechEvaluatePresenter{

    private SpeechEvaluationDataSource mSpeechEvaluationDataSource;

    public SpeechEvaluatePresenter(Context context){
        mSpeechEvaluationDataSource = SpeechEvaluationDataSourceRemote.getInstance(context);
    }

    @Override
    public void getTranslateApp(String gradeId, String versionId, String termId, String unitId, String langTypeId) {
        // 获取口语评测语句列表
        mSpeechEvaluationDataSource.getTranslateApp(gradeId,versionId,termId,unitId,langTypeId, new BaseLoginCallback<List<SpeechListInfo>>() {
            @Override
            public void callbackSuccess(List<SpeechListInfo> speechListInfoList) {
                if (getView() != null){
                    getView().getTranslateAppSuccess(speechListInfoList);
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

    @Override
    public void modifyMarkReport(String wordNum,String sentenceNum, String speakNum, String mark, String fluent, String hearTime, String oralTime) {
        // 修改打分报告
        mSpeechEvaluationDataSource.modifyMarkReport(wordNum,sentenceNum,speakNum,mark,fluent,hearTime,oralTime ,new BaseLoginCallback<String>() {
            @Override
            public void callbackSuccess(String data) {
                if (getView() != null){
                    getView().modifyMarkReportSuccess();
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

    @Override
    public void taskComplete(String workId, String content, String speakNum, String mark, String fluent) {
        // 学生做完口语评测题目上传
        mSpeechEvaluationDataSource.taskComplete(workId,content,speakNum, mark, fluent,new BaseLoginCallback<String>() {
            @Override
            public void callbackSuccess(String data) {
                if (getView() != null){
                    getView().taskCompleteSuccess();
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
