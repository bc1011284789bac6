/*
 * Ties the customer-connect view to the user data source, which the constructor obtains through
 * getInstance with the given Context. This class declares no request methods of its own.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.UserDataSource;
import com.valvolin.translator.datasource.remote.UserDataSourceRemote;

public class CustomerConnectPresenter extends BasePresenter<UserContract.CustomerConnectView> implements UserContract.CustomerConnectPresenter {

    private UserDataSource mUserDataSource;

    public CustomerConnectPresenter(Context context) {
        mUserDataSource = UserDataSourceRemote.getInstance(context);
    }
}
