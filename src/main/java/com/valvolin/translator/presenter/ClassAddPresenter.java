/*
 * Drives adding a class by its code. getClassInfo looks up a class and bindClass binds to it, both
 * through the user data source. The two requests are independent here, so nothing in this
 * presenter forces a lookup before a bind; the order is up to the caller. Each reply goes to the
 * view's success method, to showMsg on failure or to loginTimeOut on a login timeout, and only
 * when getView() is non-null.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.UserDataSource;
import com.valvolin.translator.datasource.bean.ClassInfo;
import com.valvolin.translator.datasource.remote.UserDataSourceRemote;

public class ClassAddPresenter extends BasePresenter<UserContract.ClassAddView> implements UserContract.ClassAddPresenter {

    /**
     * Obtained once from getInstance with the constructor's Context and reused by both requests.
     */
    private UserDataSource mUserDataSource;

    public ClassAddPresenter(Context context) {
         mUserDataSource = UserDataSourceRemote.getInstance(context);
    }

    @Override
    public void getClassInfo(String classCode) {
        // classCode is passed through untouched, with no empty or format check in this presenter.
        mUserDataSource.getClassInfo(classCode, new BaseLoginCallback<ClassInfo>() {
            @Override
            public void callbackSuccess(ClassInfo classInfo) {
                if (getView() != null) {
                    getView().getClassInfoSuccess(classInfo);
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
    public void bindClass(String classCode) {
        mUserDataSource.bindClass(classCode, new BaseLoginCallback<String>() {
            @Override
            public void callbackSuccess(String data) {
                if (getView() != null) {
                    // The raw reply string goes to bindClassSuccess without being parsed here.
                    getView().bindClassSuccess(data);
                }
            }

            @Override
            public void callbackFail(String data) {
                if (getView() != null) {
                    // Both requests report failures through the same showMsg, so only the message
                    // text tells them apart.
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
