/*
 * Requests a score report from the remote user data source and forwards it to an attached
 * ScoreReportView. Success delivers the ScoreReportInfo, failure text goes to showMsg and a login
 * timeout to loginTimeOut, each only while a view is attached.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.UserDataSource;
import com.valvolin.translator.datasource.bean.ScoreReportInfo;
import com.valvolin.translator.datasource.remote.UserDataSourceRemote;

/**
 * Fetches the student's score report for a time range.
 */
public class ScoreReportPresenter extends BasePresenter<UserContract.ScoreReportView> implements UserContract.ScoreReportPresenter{

    private UserDataSource mUserDataSource;

    public ScoreReportPresenter(Context context){
        mUserDataSource = UserDataSourceRemote.getInstance(context);
    }

    @Override
    public void getMarkReport(String startTime, String endTime) {
        //获取学生的打分
        mUserDataSource.getMarkReport(startTime, endTime,new BaseLoginCallback<ScoreReportInfo>() {
            @Override
            public void callbackSuccess(ScoreReportInfo scoreReportInfo) {
                if (getView() != null){
                    getView().getMarkReportSuccess(scoreReportInfo);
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
