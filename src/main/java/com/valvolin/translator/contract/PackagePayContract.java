/*
 * Pairs a package view with its presenter: getPackageList is answered by getPackageListSuccess
 * with the list, and wxAppPay(packageId) is answered by wxAppPaySuccess with a WXPayPackageInfo.
 */
package com.valvolin.translator.contract;

import com.valvolin.translator.common.base.RequireLoginView;
import com.valvolin.translator.datasource.bean.PackageListInfo;
import com.valvolin.translator.datasource.bean.WXPayPackageInfo;

import java.util.List;

public interface PackagePayContract {
    interface PackageListView extends RequireLoginView {

        void getPackageListSuccess(List<PackageListInfo> packageList);

        void wxAppPaySuccess(WXPayPackageInfo wxPayPackageInfo);
    }

    interface PackageListPresenter {

        void getPackageList();

        void wxAppPay(String packageId);
    }
}
