/*
 * Loads pages of tasks from the remote speech evaluation data source for an attached TaskListView.
 * The page number the caller passes decides, once the response arrives, whether the view replaces
 * its list or appends to it. Failures go to showMsg and login timeouts to loginTimeOut, and all of
 * them are skipped when no view is attached.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.SpeechEvaluationContract;
import com.valvolin.translator.datasource.SpeechEvaluationDataSource;
import com.valvolin.translator.datasource.bean.TaskListInfo;
import com.valvolin.translator.datasource.remote.SpeechEvaluationDataSourceRemote;

import java.util.List;

public class TaskListPresenter extends BasePresenter<SpeechEvaluationContract.TaskListView> implements SpeechEvaluationContract.TaskListPresenter{

    private SpeechEvaluationDataSource mSpeechEvaluationDataSource;

    public TaskListPresenter(Context context){
        mSpeechEvaluationDataSource = SpeechEvaluationDataSourceRemote.getInstance(context);
    }

    @Override
    public void getTaskList(String type, final String page, String limit) {
        // 获取任务列表，第一页刷新，其余页加载更多
        mSpeechEvaluationDataSource.getTaskList(type,page,limit, new BaseLoginCallback<List<TaskListInfo>>() {
            @Override
            public void callbackSuccess(List<TaskListInfo> taskListInfoList) {
                if (getView() != null){
                    // page is parsed only on success: "1" calls getTaskListSuccess, while "2" or
                    // any later page calls loadMoreTaskList. A non-numeric page throws
                    // NumberFormatException here.
                    if (Integer.valueOf(page) == 1){
                        getView().getTaskListSuccess(taskListInfoList);
                    }else {
                        getView().loadMoreTaskList(taskListInfoList);
                    }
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
