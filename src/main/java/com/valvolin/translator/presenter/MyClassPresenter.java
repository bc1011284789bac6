/*
 * Fetches the current user's class list and student profile through the remote user data source
 * and relays each outcome to an attached MyClassView. Both requests follow one pattern: an
 * anonymous BaseLoginCallback sends success to a view-specific method, failure text to showMsg and
 * a login timeout to loginTimeOut. Every handler checks getView() first, so results that arrive
 * while no view is attached are dropped without error.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.UserDataSource;
import com.valvolin.translator.datasource.bean.MyClassInfo;
import com.valvolin.translator.datasource.bean.UserInfo;
import com.valvolin.translator.datasource.remote.UserDataSourceRemote;

public class MyClassPresenter extends BasePresenter<UserContract.MyClassView> implements UserContract.MyClassPresenter{

    private UserDataSource mUserDataSource;

    public MyClassPresenter(Context context){
        // The data source is fixed here, and this presenter reuses it for every request it makes.
        mUserDataSource = UserDataSourceRemote.getInstance(context);
    }

    @Override
    public void myClasses() {
        // 获取我的班级列表
        mUserDataSource.myClasses(new BaseLoginCallback<MyClassInfo>() {
            @Override
            public void callbackSuccess(MyClassInfo myClassInfo) {
                // A null view means the response is discarded; nothing is queued for later
                // delivery.
                if (getView() != null) {
                    getView().myClassesSuccess(myClassInfo);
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

    /**
     * Same flow as myClasses, but the success payload is a UserInfo passed to
     * getStudentInfoSuccess.
     */
    @Override
    public void getStudentInfo() {
        //  获取学生信息
        mUserDataSource.getStudentInfo(new BaseLoginCallback<UserInfo>() {
            @Override
            public void callbackSuccess(UserInfo userInfo) {
                if (getView() != null) {
                    getView().getStudentInfoSuccess(userInfo);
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
