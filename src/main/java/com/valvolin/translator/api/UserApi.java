package com.valvolin.translator.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Account calls of the app's own server. Each answers the envelope {code, msg, data}; the token
 * goes in the header ServiceGenerator adds. Field names tell the values the callers really pass.
 */
public interface UserApi {

    @FormUrlEncoded
    @POST("api/login")
    Call<JsonObject> login(@Field("account") String account, @Field("password") String password);

    /** type 1 registers, type 2 resets the password. */
    @FormUrlEncoded
    @POST("api/register")
    Call<JsonObject> register(@Field("phone") String phone, @Field("password") String password,
                              @Field("code") String code, @Field("type") Integer type);

    @GET("api/getStudentInfo")
    Call<JsonObject> getStudentInfo();

    /** time is the unix time in seconds. */
    @FormUrlEncoded
    @POST("api/modifyLatlog")
    Call<JsonObject> modifyLatlog(@Field("latitude") String latitude, @Field("longitude") String longitude,
                                  @Field("time") String time);

    /** The range in milliseconds. */
    @FormUrlEncoded
    @POST("api/getMarkReport")
    Call<JsonObject> getMarkReport(@Field("start_time") String startTime, @Field("end_time") String endTime);

    @GET("api/qrcodelink")
    Call<JsonObject> qrcodelink();

    @GET("api/myClasses")
    Call<JsonObject> myClasses();

    @FormUrlEncoded
    @POST("api/modifyPersonInfo")
    Call<JsonObject> modifyPersonInfo(@Field("name") String name, @Field("sex") String sex, @Field("age") String age);

    @GET("api/myParents")
    Call<JsonObject> myParents();

    @FormUrlEncoded
    @POST("api/getClassInfo")
    Call<JsonObject> getClassInfo(@Field("class_code") String classCode);

    @FormUrlEncoded
    @POST("api/bindClass")
    Call<JsonObject> bindClass(@Field("class_code") String classCode);

    /** type "1" for registering, "2" for a password change. */
    @FormUrlEncoded
    @POST("api/send")
    Call<JsonObject> send(@Field("phone") String phone, @Field("type") String type);

    @FormUrlEncoded
    @POST("api/updatepassword")
    Call<JsonObject> updatepassword(@Field("phone") String phone, @Field("password") String password,
                                    @Field("code") String code);
}
