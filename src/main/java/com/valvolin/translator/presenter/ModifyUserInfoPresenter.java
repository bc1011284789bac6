/*
 * Lets the user-info editing view save name, sex and age, and reload the student's UserInfo, both
 * through the user data source created in the constructor. modifyPersonInfo and getStudentInfo are
 * separate requests. This presenter does not reload the info after a save, so a view that wants
 * fresh data must call getStudentInfo itself. Replies go to the matching success method, failures
 * to showMsg and login timeouts to loginTimeOut, each only when getView() is non-null.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.UserDataSource;
import com.valvolin.translator.datasource.bean.UserInfo;
import com.valvolin.translator.datasource.remote.UserDataSourceRemote;

public class ModifyUserInfoPresenter extends BasePresenter<UserContract.ModifyUserInfoView> implements UserContract.ModifyUserInfoPresenter {

    private UserDataSource mUserDataSource;

    public ModifyUserInfoPresenter(Context context) {
        mUserDataSource = UserDataSourceRemote.getInstance(context);
    }


    /**
     * age is a String like the other two, so no numeric parsing or range check happens here.
     */
    @Override
    public void modifyPersonInfo(String name, String sex,String age) {
        // name, sex and age go out in one request. Nothing here checks which of them are
        // filled in.
        mUserDataSource.modifyPersonInfo(name, sex, age, new BaseLoginCallback<String>() {
            @Override
            public void callbackSuccess(String msg) {
                if (getView() != null) {
                    // The reply message is forwarded as it is.
                    getView().modifyPersonInfoSuccess(msg);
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

    @Override
    public void getStudentInfo() {
        // Takes no arguments, so which student is loaded is not decided in this presenter.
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
}
