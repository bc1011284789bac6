/*
 * Ties the empty-class view to the user data source, which the constructor obtains through
 * getInstance with the given Context. This class declares no request methods of its own.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.UserDataSource;
import com.valvolin.translator.datasource.remote.UserDataSourceRemote;

public class ClassEmptyPresenter extends BasePresenter<UserContract.ClassEmptyView> implements UserContract.ClassEmptyPresenter {

    private UserDataSource mUserDataSource;

    public ClassEmptyPresenter(Context context) {
        mUserDataSource = UserDataSourceRemote.getInstance(context);
    }
}
