/*
 * Handles account registration, password reset and verification code sending for an attached
 * RegisterView through the remote user data source. register uses a plain BaseCallback that has
 * only success and failure handlers, while send uses a BaseLoginCallback whose login-timeout
 * branch makes no view call. As in the other presenters, each result is dropped when getView()
 * returns null.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseCallback;
import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.UserDataSource;
import com.valvolin.translator.datasource.bean.LoginInfo;
import com.valvolin.translator.datasource.remote.UserDataSourceRemote;

public class RegisterPresenter extends BasePresenter<UserContract.RegisterView> implements UserContract.RegisterPresenter{

    private UserDataSource mUserDataSource;

    public RegisterPresenter(Context context){
        mUserDataSource = UserDataSourceRemote.getInstance(context);
    }

    @Override
    public void register(String phone, String password, String code, final Integer type) {
        // 用户注册或重置密码
        mUserDataSource.register(phone, password, code, type, new BaseCallback<LoginInfo>() {
            @Override
            public void callbackSuccess(LoginInfo loginInfo) {
                if (getView() != null){
                    // Type 1 reports a registration with the returned LoginInfo, and type 2
                    // reports a password reset and ignores the payload. Any other type value
                    // produces no success call at all.
                    if (type == 1){
                        getView().registerSuccess(loginInfo);
                    }else if (type == 2){
                        getView().forgetPasswordSuccess();
                    }

                }
            }

            @Override
            public void callbackFail(String msg) {
                if (getView() != null){
                    getView().showMsg(msg);
                }
            }

        });
    }

    @Override
    public void send(String phone,String type) {
        // 发送验证码
        mUserDataSource.send(phone, type, new BaseLoginCallback<String>() {
            @Override
            public void callbackSuccess(String data) {
                if (getView() != null){
                    getView().sendSuccess(data);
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

            }
        });

    }

}
