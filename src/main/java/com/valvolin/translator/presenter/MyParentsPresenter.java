/*
 * Requests the list of the user's parents from the remote user data source and hands it to an
 * attached MyParentsView. Success delivers the list as received, failure goes to showMsg and a
 * login timeout to loginTimeOut. Each branch is skipped when getView() returns null, so late
 * responses with no view are dropped.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.UserDataSource;
import com.valvolin.translator.datasource.bean.ParentsInfo;
import com.valvolin.translator.datasource.remote.UserDataSourceRemote;

import java.util.List;

public class MyParentsPresenter extends BasePresenter<UserContract.MyParentsView> implements UserContract.MyParentsPresenter{

    private UserDataSource mUserDataSource;

    public MyParentsPresenter(Context context){
        mUserDataSource = UserDataSourceRemote.getInstance(context);
    }

    @Override
    public void myParents() {
        // 获取家长信息列表
        mUserDataSource.myParents(new BaseLoginCallback<List<ParentsInfo>>() {
            @Override
            public void callbackSuccess(List<ParentsInfo> parentsInfoList) {
                if (getView() != null){
                    getView().myParentsSuccess(parentsInfoList);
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
