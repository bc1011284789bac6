/*
 * Retrofit service that fetches the package list and, for a chosen package_id, a payment order;
 * both answer raw JSON.
 */
package com.valvolin.translator.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Membership packages and their WeChat payment order.
 */
public interface PackagePayApi {

    @GET("api/getPackageList")
    Call<JsonObject> getPackageList();

    @FormUrlEncoded
    @POST("api/wxAppPay")
    Call<JsonObject> wxAppPay(@Field("package_id") String packageId);
}
