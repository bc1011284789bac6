/*
 * Implements the user data source by sending each request through a Retrofit UserApi and turning
 * the JSON reply into callback calls. Each data method enqueues one asynchronous call. Its
 * onResponse first requires a non-null body, then asks the inherited helpers whether the reply is
 * a success, and for most methods whether it is empty data or a login timeout. Only then is the
 * payload parsed with the shared Gson instance. Transport failures and missing bodies both end in
 * callbackFail with the same fixed message. One instance is shared through getInstance, and every
 * method uses the single UserApi built when that instance was created.
 */
package com.valvolin.translator.datasource.remote;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valvolin.translator.api.ServiceGenerator;
import com.valvolin.translator.api.UserApi;
import com.valvolin.translator.common.base.BaseCallback;
import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.util.GsonUtil;
import com.valvolin.translator.datasource.UserDataSource;
import com.valvolin.translator.datasource.bean.ClassInfo;
import com.valvolin.translator.datasource.bean.LoginInfo;
import com.valvolin.translator.datasource.bean.MyClassInfo;
import com.valvolin.translator.datasource.bean.ParentsInfo;
import com.valvolin.translator.datasource.bean.ScoreReportInfo;
import com.valvolin.translator.datasource.bean.UserInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserDataSourceRemote extends BaseRemoteDataSource implements UserDataSource {
    /**
     * Holds the shared instance, created lazily by the first getInstance call and not replaced
     * afterwards.
     */
    private static UserDataSourceRemote sUserDataSourceRemote;

    /**
     * Retrofit service proxy created once in the constructor; every request in this class is
     * issued through it.
     */
    private UserApi mUserApi;

    /**
     * Private, so the only way to obtain an instance is getInstance.
     */
    private UserDataSourceRemote(Context context) {
        // ServiceGenerator builds the UserApi implementation from the interface class and the
        // given context.
        this.mUserApi = ServiceGenerator.createService(context, UserApi.class);
    }

    /**
     * Lazy singleton accessor: only the first call's context is used to build the API, and
     * contexts passed on later calls are ignored in favour of the existing instance.
     */
    public static UserDataSourceRemote getInstance(Context context) {
        if (sUserDataSourceRemote == null) {
            sUserDataSourceRemote = new UserDataSourceRemote(context);
        }
        return sUserDataSourceRemote;
    }

    /**
     * Sends the credentials and, on success, maps the payload onto LoginInfo. The callback is a
     * BaseCallback, which has no login-timeout hook, so every non-success reply with a body goes
     * to callbackFail with the server's message.
     */
    @Override
    public void login(String account, String password, @NonNull final BaseCallback<LoginInfo> callback) {
        // enqueue returns at once and the outcome arrives later in onResponse or onFailure, so the
        // callback has not necessarily run when login returns.
        mUserApi.login(account, password).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Retrofit leaves body() null when the HTTP status is not successful, so a reply
                // with status 500 reaches the null branch below rather than the success checks.
                JsonObject result = response.body();
                if (isNotNull(result)) {
                    if (isSuccess(result)) {
                        // The JSON returned by getObjectByResult is mapped by Gson onto LoginInfo,
                        // whose fields must match the reply's member names.
                        LoginInfo loginInfo = GsonUtil.getGsonInstance().fromJson(getObjectByResult(result), LoginInfo.class);
                        callback.callbackSuccess(loginInfo);

                    } else {
                        // The failure text comes from the reply itself through getMessage, not
                        // from a local string.
                        callback.callbackFail(getMessage(result));
                    }

                } else {
                    // A null body covers both an empty reply and a non-2xx status; both get the
                    // same fixed message as a transport failure, so the caller cannot tell them
                    // apart by the text.
                    callback.callbackFail("网络异常");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Retrofit calls onFailure when the request could not be executed or the reply
                // could not be converted, for example with no connection or a body that is not
                // valid JSON.
                callback.callbackFail("网络异常");
            }
        });
    }

    /**
     * type is boxed as Integer, so a null value can reach the API call. Responses are handled
     * exactly as in login, with no timeout branch.
     */
    @Override
    public void register(String phone, String password, String code, Integer type, @NonNull final BaseCallback<LoginInfo> callback) {
        // The four values go to the API unchanged; a successful reply is parsed into LoginInfo
        // just as login's is.
        mUserApi.register(phone, password, code, type).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                JsonObject result = response.body();
                if (isNotNull(result)) {
                    if (isSuccess(result)) {
                        LoginInfo loginInfo = GsonUtil.getGsonInstance().fromJson(getObjectByResult(result), LoginInfo.class);
                        callback.callbackSuccess(loginInfo);

                    } else {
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

    /**
     * Fetches the user's profile. Because the callback is a BaseLoginCallback, a reply recognised
     * by isLoginTimeOut goes to onLoginTimeOut instead of callbackFail, giving the caller a
     * separate path for that case.
     */
    @Override
    public void getStudentInfo(@NonNull final BaseLoginCallback<UserInfo> callback) {
        mUserApi.getStudentInfo().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject result = response.body();
                if (isNotNull(result)) {
                    // Checks run in a fixed order: success, then login timeout, then the generic
                    // failure with getMessage. A reply that passes both checks is therefore
                    // treated as a success.
                    if (isSuccess(result)) {
                        UserInfo userInfo = GsonUtil.getGsonInstance().fromJson(getObjectByResult(result), UserInfo.class);
                        callback.callbackSuccess(userInfo);
                    } else if(isLoginTimeOut(result))
                        callback.onLoginTimeOut();
                    else
                        callback.callbackFail(getMessage(result));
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

    /**
     * Uploads latitude, longitude and time, all as strings forwarded unchanged; nothing from the
     * reply's payload is returned.
     */
    @Override
    public void modifyLatlog(String latitude, String longitude, String time, @NonNull final BaseLoginCallback<String> callback) {
        mUserApi.modifyLatlog(latitude, longitude, time).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject result = response.body();
                if (isNotNull(result)) {
                    if (isSuccess(result)) {
                        // An empty string is delivered on success because the reply's payload is
                        // never read here.
                        callback.callbackSuccess("");
                    } else if(isLoginTimeOut(result))
                        callback.onLoginTimeOut();
                    else
                        callback.callbackFail(getMessage(result));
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

    /**
     * Requests a score report for the range given by two strings, forwarded unchanged to the API.
     */
    @Override
    public void getMarkReport(String startTime, String endTime, @NonNull final BaseLoginCallback<ScoreReportInfo> callback) {
        mUserApi.getMarkReport(startTime, endTime).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject result = response.body();
                if (isNotNull(result)) {
                    if (isSuccess(result)) {
                        // The payload is mapped only in this branch. The empty-data branch below
                        // delivers null, so callers of this method must accept a null
                        // ScoreReportInfo on success.
                        ScoreReportInfo scoreReportInfo = GsonUtil.getGsonInstance().fromJson(getObjectByResult(result), ScoreReportInfo.class);
                        callback.callbackSuccess(scoreReportInfo);
                    } else if (isEmptyData(result)) {
                        // empty data counts as success without a result
                        callback.callbackSuccess(null);
                    } else if (isLoginTimeOut(result))
                        callback.onLoginTimeOut();
                    else
                        callback.callbackFail(getMessage(result));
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

    /**
     * Returns the reply's data member as a plain string rather than as a parsed object.
     */
    @Override
    public void qrcodelink(@NonNull final BaseLoginCallback<String> callback) {
        mUserApi.qrcodelink().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject result = response.body();
                if (isNotNull(result)) {
                    if (isSuccess(result)) {
                        // Reads the data member straight from the reply with getAsString instead
                        // of going through getObjectByResult, so the payload must be a JSON string
                        // primitive for this to succeed.
                        callback.callbackSuccess(result.get("data").getAsString());
                    } else if (isLoginTimeOut(result))
                        callback.onLoginTimeOut();
                    else
                        callback.callbackFail(getMessage(result));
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

    /**
     * Gets the user's classes. The whole payload maps onto a single MyClassInfo object, not a
     * list. There is no empty-data branch, so such a reply is handled by the remaining checks.
     */
    @Override
    public void myClasses(@NonNull final BaseLoginCallback<MyClassInfo> callback) {
        mUserApi.myClasses().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                JsonObject result = response.body();
                if (isNotNull(result)) {
                    if (isSuccess(result)) {
                        MyClassInfo myClassInfo = GsonUtil.getGsonInstance().fromJson(getObjectByResult(result), MyClassInfo.class);
                        callback.callbackSuccess(myClassInfo);
                    } else if (isLoginTimeOut(result))
                        callback.onLoginTimeOut();
                    else
                        callback.callbackFail(getMessage(result));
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

    /**
     * Sends name, sex and age as strings. On success the caller receives the reply's message text,
     * not parsed data.
     */
    @Override
    public void modifyPersonInfo(String name, String sex, String age, @NonNull final BaseLoginCallback<String> callback) {

        mUserApi.modifyPersonInfo(name, sex, age).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                JsonObject result = response.body();

                if (isNotNull(result)) {
                    if (isSuccess(result)) {
                        // getMessage is passed to callbackSuccess here, so the success value is
                        // the same kind of text that a failure would carry.
                        callback.callbackSuccess(getMessage(result));
                    } else if (isLoginTimeOut(result))
                        callback.onLoginTimeOut();
                    else
                        callback.callbackFail(getMessage(result));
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

    /**
     * Fetches the parents linked to the user as a list. Unlike getClassInfo and getMarkReport, an
     * empty-data reply here goes to callbackFail with the server's message rather than to
     * callbackSuccess(null).
     */
    @Override
    public void myParents(@NonNull final BaseLoginCallback<List<ParentsInfo>> callback) {
        mUserApi.myParents().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                JsonObject result = response.body();

                if (isNotNull(result)) {
                    if (isSuccess(result)) {
                        // getArrayByResult supplies the JSON array. The anonymous TypeToken
                        // subclass keeps List<ParentsInfo> as the generic type at runtime, so Gson
                        // builds ParentsInfo elements instead of generic maps.
                        List<ParentsInfo> parentsInfoList = GsonUtil.getGsonInstance().fromJson(getArrayByResult(result), new TypeToken<List<ParentsInfo>>() {
                        }.getType());
                        callback.callbackSuccess(parentsInfoList);
                    } else if (isEmptyData(result))
                        callback.callbackFail(getMessage(result));
                    else if (isLoginTimeOut(result))
                        callback.onLoginTimeOut();
                    else
                        callback.callbackFail(getMessage(result));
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

    /**
     * Looks up a class by its code. Empty data yields callbackSuccess(null), so on this path a
     * null result stands for the empty-data reply, not for an error.
     */
    @Override
    public void getClassInfo(String classCode, @NonNull final BaseLoginCallback<ClassInfo> callback) {

        mUserApi.getClassInfo(classCode).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                JsonObject result = response.body();

                if (isNotNull(result)) {
                    if (isSuccess(result)) {
                        // The payload from getObjectByResult is mapped onto ClassInfo only after
                        // isSuccess passes; the empty-data check is not consulted on this path.
                        ClassInfo classInfo = GsonUtil.getGsonInstance().fromJson(getObjectByResult(result), ClassInfo.class);
                        callback.callbackSuccess(classInfo);
                    } else if (isEmptyData(result))
                        callback.callbackSuccess(null);
                    else if (isLoginTimeOut(result))
                        callback.onLoginTimeOut();
                    else
                        callback.callbackFail(getMessage(result));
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

    /**
     * Binds the user to the class with the given code; the success value is the reply's message
     * text.
     */
    @Override
    public void bindClass(String classCode, @NonNull final BaseLoginCallback<String> callback) {
        mUserApi.bindClass(classCode).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                JsonObject result = response.body();

                if (isNotNull(result)) {
                    if (isSuccess(result)) {
                        callback.callbackSuccess(getMessage(result));
                    } else if (isLoginTimeOut(result))
                        callback.onLoginTimeOut();
                    else
                        callback.callbackFail(getMessage(result));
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

    /**
     * Forwards the phone and type strings unchanged; the success value is the reply's message
     * text.
     */
    @Override
    public void send(String phone, String type, @NonNull final BaseLoginCallback<String> callback) {
        mUserApi.send(phone, type).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                JsonObject result = response.body();

                if (isNotNull(result)) {
                    if (isSuccess(result)) {
                        callback.callbackSuccess(getMessage(result));
                    } else if (isLoginTimeOut(result))
                        callback.onLoginTimeOut();
                    else
                        callback.callbackFail(getMessage(result));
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

    /**
     * The phone, new password and code are forwarded as given, with no local check. Any such rule
     * is left to the server's response message.
     */
    @Override
    public void updatepassword(String phone, String password, String code, @NonNull final BaseLoginCallback<String> callback) {
        // Follows the same success, timeout and failure sequence as bindClass, returning the
        // reply's message on success.
        mUserApi.updatepassword(phone, password, code).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                JsonObject result = response.body();

                if (isNotNull(result)) {
                    if (isSuccess(result)) {
                        callback.callbackSuccess(getMessage(result));
                    } else if (isLoginTimeOut(result))
                        callback.onLoginTimeOut();
                    else
                        callback.callbackFail(getMessage(result));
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
