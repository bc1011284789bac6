package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.SpeechEvaluationContract;
import com.valvolin.translator.datasource.SpeechEvaluationDataSource;
import com.valvolin.translator.datasource.bean.SpeechListInfo;
import com.valvolin.translator.datasource.remote.SpeechEvaluationDataSourceRemote;

import java.util.List;

/**
 * Loads the sentence list for a spoken evaluation, submits a finished task, and edits a mark
 * report.
 */
public class SpeechEvaluatePresenter extends BasePresenter<SpeechEvaluationContract.SpeechEvaluateView> implements SpeechEvaluationContract.SpeechEvaluatePresenter{

    private SpeechEvaluationDataSource mSpeechEvaluationDataSource;

    public SpeechEvaluatePresenter(Context context){
        mSpeechEvaluationDataSource = SpeechEvaluationDataSourceRemote.getInstance(context);
    }

    @Override
    public void getTranslateApp(String keywordId, String type, String difficulty, String originalLanguage, String targetLanguage) {
        // 获取口语评测语句列表
        mSpeechEvaluationDataSource.getTranslateApp(keywordId,type,difficulty,originalLanguage,targetLanguage, new BaseLoginCallback<List<SpeechListInfo>>() {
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
    public void modifyMarkReport(String stdId,String taskId, String proficiency, String tone, String fluency, String accuracy, String remark) {
        // 修改打分报告
        mSpeechEvaluationDataSource.modifyMarkReport(stdId,taskId,proficiency,tone,fluency,accuracy,remark ,new BaseLoginCallback<String>() {
            @Override
            public void callbackSuccess(String data) {
                // The returned string is ignored; the view only learns that the change succeeded.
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
    public void taskComplete(String stdId, String taskId, String recordPath, String duration, String final_test) {
        // 学生做完口语评测题目上传
        mSpeechEvaluationDataSource.taskComplete(stdId,taskId,recordPath, duration, final_test,new BaseLoginCallback<String>() {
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
