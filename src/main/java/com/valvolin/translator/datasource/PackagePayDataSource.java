/*
 * Declares the data-side calls behind PackageListPresenter. Each takes its presenter's arguments
 * plus a non-null BaseLoginCallback typed to what the matching view method receives.
 */
package com.valvolin.translator.datasource;

import android.support.annotation.NonNull;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.datasource.bean.PackageListInfo;
import com.valvolin.translator.datasource.bean.WXPayPackageInfo;

import java.util.List;

public interface PackagePayDataSource {

    void getPackageList(@NonNull BaseLoginCallback<List<PackageListInfo>> callback);

    void wxAppPay(String packageId, @NonNull BaseLoginCallback<WXPayPackageInfo> callback);
}
