/*
 * Loads the student's profile as a UserInfo for an attached PersonalView through the remote user
 * data source. The callback routes success to getStudentInfoSuccess, failure text to showMsg and a
 * login timeout to loginTimeOut, and skips each of them when getView() returns null.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.UserDataSource;
import com.valvolin.translator.datasource.bean.UserInfo;
import com.valvolin.translator.datasource.remote.UserDataSourceRemote;

public class PersonalPresenter extends BasePresenter<UserContract.PersonalView> implements UserContract.PersonalPresenter{

    private UserDataSource mUserDataSource;

    public PersonalPresenter(Context context){
        // The data source is obtained once per presenter instance from the given Context.
        mUserDataSource = UserDataSourceRemote.getInstance(context);
    }

    @Override
    public void getStudentInfo() {
        //获取学生信息
        mUserDataSource.getStudentInfo(new BaseLoginCallback<UserInfo>() {
            @Override
            public void callbackSuccess(UserInfo userInfo) {
                if (getView() != null){
                    getView().getStudentInfoSuccess(userInfo);
                }
            }

            @Override
            public void callbackFail(String msg) {
                if (getView() != null){
                    getView().showMsg(msg);
                }
            }

            // Login timeouts bypass showMsg and reach the view through their own method, separate
            // from ordinary failure messages.
            @Override
            public void onLoginTimeOut() {
                if (getView() != null){
                    getView().loginTimeOut();
                }
            }
        });
    }

}
