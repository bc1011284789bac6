/*
 * Drives a package purchase screen. It loads the available packages and, for a chosen package id,
 * asks the payment data source for WeChat app-pay data, forwarding each result to an attached
 * PackageListView. Both requests use the same three-way callback: success goes to a view method,
 * failure to showMsg and login timeout to loginTimeOut, and every branch is ignored when no view
 * is attached. The presenter does not start a payment itself; it only passes the returned
 * WXPayPackageInfo on.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.PackagePayContract;
import com.valvolin.translator.datasource.PackagePayDataSource;
import com.valvolin.translator.datasource.bean.PackageListInfo;
import com.valvolin.translator.datasource.bean.WXPayPackageInfo;
import com.valvolin.translator.datasource.remote.PackagePayDataSourceRemote;

import java.util.List;

public class PackageListPresenter extends BasePresenter<PackagePayContract.PackageListView> implements PackagePayContract.PackageListPresenter{

    private PackagePayDataSource mPackagePayDataSource;

    public PackageListPresenter(Context context){
        // Package listing and payment calls both go through this one data source.
        mPackagePayDataSource = PackagePayDataSourceRemote.getInstance(context);
    }

    @Override
    public void getPackageList() {
        // 获取套餐列表
        mPackagePayDataSource.getPackageList(new BaseLoginCallback<List<PackageListInfo>>() {
            @Override
            public void callbackSuccess(List<PackageListInfo> packageListInfoList) {
                if (getView() != null){
                    getView().getPackageListSuccess(packageListInfoList);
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
     * The id is forwarded as given, and whatever the data source returns for it reaches
     * wxAppPaySuccess unmodified.
     */
    @Override
    public void wxAppPay(String id) {
        // wxapp支付
        mPackagePayDataSource.wxAppPay(id, new BaseLoginCallback<WXPayPackageInfo>() {
            @Override
            public void callbackSuccess(WXPayPackageInfo wxPayPackageInfo) {
                if (getView() != null){
                    getView().wxAppPaySuccess(wxPayPackageInfo);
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
