/*
 * Fetches a QR code link for the current user from the remote user data source and gives it to an
 * attached PersonalInformationView. Success passes the string as received, failure goes to showMsg
 * and a login timeout to loginTimeOut, each only while getView() is non-null.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.UserDataSource;
import com.valvolin.translator.datasource.remote.UserDataSourceRemote;

public class PersonalInformationPresenter extends BasePresenter<UserContract.PersonalInformationView> implements UserContract.PersonalInformationPresenter{

    private UserDataSource mUserDataSource;

    public PersonalInformationPresenter(Context context){
        mUserDataSource = UserDataSourceRemote.getInstance(context);
    }

    @Override
    public void qrcodelink() {
        //获取二维码链接
        mUserDataSource.qrcodelink(new BaseLoginCallback<String>() {
            @Override
            public void callbackSuccess(String data) {
                if (getView() != null){
                    getView().qrcodelinkSuccess(data);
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
