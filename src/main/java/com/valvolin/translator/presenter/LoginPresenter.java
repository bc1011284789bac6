/*
 * Sends account and password to the user data source's login and reports the outcome to the login
 * view: a LoginInfo on success, or the failure message through loginFail. Unlike the other
 * presenters it uses BaseCallback instead of BaseLoginCallback and overrides no onLoginTimeOut.
 * Each result is delivered only when getView() is non-null.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.UserDataSource;
import com.valvolin.translator.datasource.bean.LoginInfo;
import com.valvolin.translator.datasource.remote.UserDataSourceRemote;

public class LoginPresenter extends BasePresenter<UserContract.LoginView> implements UserContract.LoginPresenter {

    private UserDataSource mUserDataSource;

    public LoginPresenter(Context context) {
        mUserDataSource = UserDataSourceRemote.getInstance(context);
    }

    @Override
    public void login(String account, String password) {
        // account and password are forwarded without trimming or checks.
        mUserDataSource.login(account, password, new BaseCallback<LoginInfo>() {
            @Override
            public void callbackSuccess(LoginInfo loginInfo) {
                if (getView() != null) {
                    getView().loginSuccess(loginInfo);
                }
            }

            @Override
            public void callbackFail(String data) {
                // Failures go to loginFail instead of the showMsg used by the other presenters.
                if (getView() != null) {
                    getView().loginFail(data);
                }
            }
        });
    }
}
