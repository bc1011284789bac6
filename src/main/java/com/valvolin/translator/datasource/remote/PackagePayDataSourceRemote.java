/*
 * Loads the package list and requests WeChat app-pay parameters for an order through a Retrofit
 * PackagePayApi, passing each JSON reply on to a BaseLoginCallback. Both methods enqueue
 * asynchronously and follow the same outline: a null body or a transport failure gives the fixed
 * message 网络异常, code 1 parses "data", and other codes forward the server's "msg". They differ in
 * the shape of "data" and in whether a login timeout gets its own branch.
 */
package com.valvolin.translator.datasource.remote;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valvolin.translator.api.PackagePayApi;
import com.valvolin.translator.api.ServiceGenerator;
import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.util.GsonUtil;
import com.valvolin.translator.datasource.PackagePayDataSource;
import com.valvolin.translator.datasource.bean.PackageListInfo;
import com.valvolin.translator.datasource.bean.WXPayPackageInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackagePayDataSourceRemote extends BaseRemoteDataSource implements PackagePayDataSource {

    private static PackagePayDataSourceRemote sPackagePayDataSourceRemote;
    private PackagePayApi mPackagePayApi;

    private PackagePayDataSourceRemote(Context context) {
        mPackagePayApi = ServiceGenerator.createService(context, PackagePayApi.class);
    }

    /**
     * Creates one instance lazily and reuses it. Only the Context from the first call decides
     * which service proxy is built.
     */
    public static PackagePayDataSourceRemote getInstance(Context context) {
        if (sPackagePayDataSourceRemote == null) {
            sPackagePayDataSourceRemote = new PackagePayDataSourceRemote(context);
        }
        return sPackagePayDataSourceRemote;
    }

    @Override
    public void getPackageList(@NonNull BaseLoginCallback<List<PackageListInfo>> callback) {
        mPackagePayApi.getPackageList()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject result = response.body();
                        if (isNotNull(result)) {
                            if (isSuccess(result)) {
                                // Code 1 expects "data" to be a JSON array. The shared Gson
                                // instance converts it to a list of PackageListInfo, with a
                                // TypeToken carrying the element type.
                                List<PackageListInfo> packageList = GsonUtil.getGsonInstance().fromJson(getArrayByResult(result), new TypeToken<List<PackageListInfo>>() {
                                }.getType());
                                callback.callbackSuccess(packageList);
                            } else if (isLoginTimeOut(result)) {
                                // Code 101 calls onLoginTimeOut without a message, so "msg" is not
                                // read on this path.
                                callback.onLoginTimeOut();
                            } else {
                                callback.callbackFail(getMessage(result));
                            }
                        } else {
                            callback.callbackFail("网络异常");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Transport errors such as no connection or a timeout discard the
                        // Throwable and report the same fixed message as a null body, so the
                        // caller cannot tell the two cases apart.
                        callback.callbackFail("网络异常");
                    }
                });
    }

    @Override
    public void wxAppPay(String orderCode, @NonNull BaseLoginCallback<WXPayPackageInfo> callback) {
        mPackagePayApi.wxAppPay(orderCode)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject result = response.body();
                        if (isNotNull(result)) {
                            if (isSuccess(result)) {
                                // Here "data" is a single JSON object, mapped directly onto
                                // WXPayPackageInfo rather than read as an array.
                                WXPayPackageInfo wxPayPackageInfo = GsonUtil.getGsonInstance().fromJson(getObjectByResult(result), WXPayPackageInfo.class);
                                callback.callbackSuccess(wxPayPackageInfo);
                            } else {
                                // Unlike getPackageList, code 101 has no branch of its own and
                                // lands here. A login timeout therefore reaches the caller as an
                                // ordinary failure carrying the server's msg.
                                callback.callbackFail(getMessage(result));
                            }
                        } else {
                            callback.callbackFail("网络异常");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        callback.callbackFail("网络异常");
                    }
                });
    }


}
