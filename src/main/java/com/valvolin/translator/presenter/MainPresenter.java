/*
 * Serves the main view with two requests to the user data source: getStudentInfo loads the
 * student's UserInfo and modifyLatlog sends a latitude, longitude and time. Both go through the
 * one data source created in the constructor, and the two calls do not depend on each other.
 * Success goes to getStudentInfoSuccess or modifyLatlogSuccess, failure to showMsg and a login
 * timeout to loginTimeOut, each only when getView() is non-null.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.UserDataSource;
import com.valvolin.translator.datasource.bean.UserInfo;
import com.valvolin.translator.datasource.remote.UserDataSourceRemote;

public class MainPresenter extends BasePresenter<UserContract.MainView> implements UserContract.MainPresenter {

    /**
     * Obtained from getInstance with the constructor's Context and shared by both requests.
     */
    private UserDataSource mUserDataSource;

    public MainPresenter(Context context) {
        mUserDataSource = UserDataSourceRemote.getInstance(context);
    }


    @Override
    public void getStudentInfo() {
        mUserDataSource.getStudentInfo(new BaseLoginCallback<UserInfo>() {
            @Override
            public void callbackSuccess(UserInfo userInfo) {
                if (getView() != null) {
                    getView().getStudentInfoSuccess(userInfo);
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

    /**
     * time is also a String and is forwarded unchanged, so its format is whatever the caller
     * builds.
     */
    @Override
    public void modifyLatlog(String latitude, String longitude, String time) {
        // latitude and longitude travel as strings, so the caller decides their format and
        // precision.
        mUserDataSource.modifyLatlog(latitude, longitude, time, new BaseLoginCallback<String>() {
            @Override
            public void callbackSuccess(String data) {
                if (getView() != null) {
                    getView().modifyLatlogSuccess(data);
                }
            }

            @Override
            public void callbackFail(String data) {
                if (getView() != null) {
                    // Failures of both requests reach the same showMsg.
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
