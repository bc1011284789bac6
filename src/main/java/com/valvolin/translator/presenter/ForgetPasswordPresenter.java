/*
 * Backs a password-reset flow. send passes a phone number and a type to the data source,
 * updatepassword submits the phone, new password and code, and getStudentInfo loads the current
 * UserInfo. The presenter does not require send to run before updatepassword, so any sequencing is
 * left to the caller. A reply goes to the matching view method on success, to showMsg on failure
 * and to loginTimeOut on a login timeout, each only when getView() is non-null.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.UserDataSource;
import com.valvolin.translator.datasource.bean.UserInfo;
import com.valvolin.translator.datasource.remote.UserDataSourceRemote;

public class ForgetPasswordPresenter extends BasePresenter<UserContract.ForgetPasswordView> implements UserContract.ForgetPasswordPresenter {

    /**
     * Shared by all three methods and obtained once from getInstance with the constructor's
     * Context.
     */
    private UserDataSource mUserDataSource;

    public ForgetPasswordPresenter(Context context) {
         mUserDataSource = UserDataSourceRemote.getInstance(context);
    }

    @Override
    public void send(String phone, String type) {
        // phone and type are passed through unchanged. Nothing here validates the number's
        // format.
        mUserDataSource.send(phone, type, new BaseLoginCallback<String>() {
            @Override
            public void callbackSuccess(String msg) {
                if (getView() != null) {
                    // The data source's reply text is handed straight to sendSuccess.
                    getView().sendSuccess(msg);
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
    public void updatepassword(String phone, String password, String code) {
        // phone, password and code go to the data source as given. No length or match check
        // happens in this presenter.
        mUserDataSource.updatepassword(phone, password, code, new BaseLoginCallback<String>() {
            @Override
            public void callbackSuccess(String msg) {
                if (getView() != null) {
                    // The success reply goes to a view method named updatepassword, the same name
                    // as this presenter method, rather than one ending in Success.
                    getView().updatepassword(msg);
                }
            }

            @Override
            public void callbackFail(String data) {
                // Failures of all three requests land in showMsg, so the message text is the only
                // thing that tells them apart.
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
        // Uses the same request and routing as getStudentInfo in the other presenters built on the
        // user data source.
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
