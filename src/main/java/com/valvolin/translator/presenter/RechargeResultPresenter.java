/*
 * Binds a RechargeResultView and obtains the remote user data source when constructed; it defines
 * no request methods, so any further behaviour comes from BasePresenter.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.UserDataSource;
import com.valvolin.translator.datasource.remote.UserDataSourceRemote;

public class RechargeResultPresenter extends BasePresenter<UserContract.RechargeResultView> implements UserContract.RechargeResultPresenter{

    private UserDataSource mUserDataSource;

    public RechargeResultPresenter(Context context){
        mUserDataSource = UserDataSourceRemote.getInstance(context);
    }

}
