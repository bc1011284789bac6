/*
 * Fetches grade, version, language-type, term and unit lists, saves a grade/version/term choice,
 * loads speech material and task pages, and uploads score and task results, all through one
 * Retrofit SpeechEvaluationApi. Each method enqueues one request and maps the asynchronous JSON
 * reply onto a BaseLoginCallback. A null body or a transport failure gives the fixed message 网络异常,
 * code 1 succeeds, code 101 calls onLoginTimeOut, and other codes pass the server's "msg" to
 * callbackFail. Code 102 is the one code whose handling differs between methods.
 */
package com.valvolin.translator.datasource.remote;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valvolin.translator.api.ServiceGenerator;
import com.valvolin.translator.api.SpeechEvaluationApi;
import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.util.GsonUtil;
import com.valvolin.translator.datasource.SpeechEvaluationDataSource;
import com.valvolin.translator.datasource.bean.GradeInfo;
import com.valvolin.translator.datasource.bean.LanguageTypeInfo;
import com.valvolin.translator.datasource.bean.SpeechAllListInfo;
import com.valvolin.translator.datasource.bean.SpeechListInfo;
import com.valvolin.translator.datasource.bean.TaskListInfo;
import com.valvolin.translator.datasource.bean.TermListInfo;
import com.valvolin.translator.datasource.bean.UnitInfo;
import com.valvolin.translator.datasource.bean.VersionInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpeechEvaluationDataSourceRemote extends BaseRemoteDataSource implements SpeechEvaluationDataSource {

    /**
     * Assigned only in getInstance, so once created it holds the same instance for the rest of the
     * process.
     */
    private static SpeechEvaluationDataSourceRemote sSpeechEvaluationDataSourceRemote;
    /**
     * A Retrofit proxy built once in the constructor and shared by every request method below.
     */
    private SpeechEvaluationApi mSpeechEvaluationApi;


    private SpeechEvaluationDataSourceRemote(Context context) {
        mSpeechEvaluationApi = ServiceGenerator.createService(context, SpeechEvaluationApi.class);
    }

    /**
     * Only the first call's Context reaches ServiceGenerator. Every later call returns that same
     * object, whatever Context it passes.
     */
    public static SpeechEvaluationDataSourceRemote getInstance(Context context) {
        if (sSpeechEvaluationDataSourceRemote == null) {
            sSpeechEvaluationDataSourceRemote = new SpeechEvaluationDataSourceRemote(context);
        }
        return sSpeechEvaluationDataSourceRemote;
    }

    /**
     * Sends no fields. On code 1, "data" must be a JSON array of GradeInfo; otherwise the parse
     * throws inside onResponse and the callback is never told.
     */
    @Override
    public void gradeList(@NonNull BaseLoginCallback<List<GradeInfo>> callback) {
        mSpeechEvaluationApi.gradeList()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject result = response.body();
                        // The null check must come first because getCode reads "code" directly
                        // from the body. Retrofit gives a null body for non-2xx HTTP replies, so
                        // those end with the fixed network message.
                        if (isNotNull(result)) {
                            // Only code 1 counts as success. The TypeToken keeps the List element
                            // type at runtime, so Gson builds GradeInfo objects rather than
                            // generic maps.
                            if (isSuccess(result)) {
                                List<GradeInfo> gradeList = GsonUtil.getGsonInstance().fromJson(getArrayByResult(result), new TypeToken<List<GradeInfo>>() {
                                }.getType());
                                callback.callbackSuccess(gradeList);
                            } else if (isLoginTimeOut(result)) {
                                // Code 101 goes to the login-timeout hook, and the server's msg is
                                // not read.
                                callback.onLoginTimeOut();
                            } else {
                                // Every other code, 102 included, forwards the server's text. For
                                // example, {"code":102,"msg":"x"} calls callbackFail("x").
                                callback.callbackFail(getMessage(result));
                            }
                        } else {
                            callback.callbackFail("网络异常");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Connection and timeout errors drop the Throwable and report the same
                        // fixed text as a null body.
                        callback.callbackFail("网络异常");
                    }
                });
    }

    /**
     * Sends no fields. Same array requirement as gradeList, with VersionInfo elements.
     */
    @Override
    public void versionList(@NonNull BaseLoginCallback<List<VersionInfo>> callback) {
        mSpeechEvaluationApi.versionList()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject result = response.body();
                        if (isNotNull(result)) {
                            if (isSuccess(result)) {
                                List<VersionInfo> versionList = GsonUtil.getGsonInstance().fromJson(getArrayByResult(result), new TypeToken<List<VersionInfo>>() {
                                }.getType());
                                callback.callbackSuccess(versionList);
                            } else if (isLoginTimeOut(result)) {
                                // Code 101 takes the login-timeout path here too. It is checked
                                // only after code 1 fails, so the order of these checks does not
                                // change the outcome.
                                callback.onLoginTimeOut();
                            } else {
                                // Code 102 is a failure for this list, unlike the task list, where
                                // it counts as success.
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
     * Sends no fields. "data" must be an array of LanguageTypeInfo.
     */
    @Override
    public void getLangTypeList(@NonNull BaseLoginCallback<List<LanguageTypeInfo>> callback) {
        mSpeechEvaluationApi.getLangTypeList()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject result = response.body();
                        if (isNotNull(result)) {
                            if (isSuccess(result)) {
                                List<LanguageTypeInfo> languageTypeList = GsonUtil.getGsonInstance().fromJson(getArrayByResult(result), new TypeToken<List<LanguageTypeInfo>>() {
                                }.getType());
                                callback.callbackSuccess(languageTypeList);
                            } else if (isLoginTimeOut(result)) {
                                callback.onLoginTimeOut();
                            } else {
                                // Any code other than 1 or 101 ends here with the server's msg.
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

    @Override
    public void infoModify(String gradeId, String versionId, String termId, @NonNull BaseLoginCallback<String> callback) {
        // Sends the three ids in the order grade, version, term. getUnitList uses the same order,
        // while getBookContentTwo in BookDataSourceRemote takes term before version.
        mSpeechEvaluationApi.infoModify(gradeId, versionId, termId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject result = response.body();
                        if (isNotNull(result)) {
                            if (isSuccess(result)) {
                                // The reply's "data" is not read. On success the caller receives
                                // the fixed text 设置成功.
                                callback.callbackSuccess("设置成功");
                            } else if (isLoginTimeOut(result)) {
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
                        callback.callbackFail("网络异常");
                    }
                });
    }

    @Override
    public void getUnitList(String gradeId, String versionId, String termId, @NonNull BaseLoginCallback<List<UnitInfo>> callback) {
        // Uses the same id order as infoModify: grade, version, term.
        mSpeechEvaluationApi.getUnitList(gradeId, versionId, termId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject result = response.body();
                        if (isNotNull(result)) {
                            if (isSuccess(result)) {
                                // Code 1 requires "data" to be a JSON array, which is mapped to
                                // UnitInfo elements.
                                List<UnitInfo> unitList = GsonUtil.getGsonInstance().fromJson(getArrayByResult(result), new TypeToken<List<UnitInfo>>() {
                                }.getType());
                                callback.callbackSuccess(unitList);
                            } else if (isLoginTimeOut(result)) {
                                callback.onLoginTimeOut();
                            } else if (isEmptyData(result)) {
                                callback.callbackFail(getMessage(result));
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
     * Sends no fields. "data" must be an array of TermListInfo.
     */
    @Override
    public void getTermList(@NonNull BaseLoginCallback<List<TermListInfo>> callback) {
        mSpeechEvaluationApi.getTermList()
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject result = response.body();
                        if (isNotNull(result)) {
                            if (isSuccess(result)) {
                                List<TermListInfo> termList = GsonUtil.getGsonInstance().fromJson(getArrayByResult(result), new TypeToken<List<TermListInfo>>() {
                                }.getType());
                                callback.callbackSuccess(termList);
                            } else if (isLoginTimeOut(result)) {
                                // As in the other list requests, code 101 calls onLoginTimeOut
                                // instead of reporting a message.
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
                        callback.callbackFail("网络异常");
                    }
                });
    }

    @Override
    public void getTranslateApp(String gradeId, String versionId, String termId, String unitId, String langTypeId, @NonNull BaseLoginCallback<List<SpeechListInfo>> callback) {
        // Passes all five ids positionally, so swapping two String arguments such as unitId and
        // langTypeId changes the request without any compile error.
        mSpeechEvaluationApi.getTranslateApp(gradeId, versionId, termId, unitId, langTypeId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject result = response.body();
                        if (isNotNull(result)) {
                            if (isSuccess(result)) {
                                // Unlike the list requests, "data" here is a JSON object. Gson
                                // maps it to SpeechAllListInfo, and only the result of getList()
                                // is passed on, so the caller receives just the inner list.
                                SpeechAllListInfo speechAllList = GsonUtil.getGsonInstance().fromJson(getObjectByResult(result), SpeechAllListInfo.class);
                                callback.callbackSuccess(speechAllList.getList());
                            } else if (isLoginTimeOut(result)) {
                                callback.onLoginTimeOut();
                            } else if (isEmptyData(result)) {
                                // Code 102 is reported as a failure with the server's msg, so this
                                // request never calls callbackSuccess with an empty marker.
                                callback.callbackFail(getMessage(result));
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

    @Override
    public void modifyMarkReport(String wordNum, String sentenceNum, String speakNum, String mark, String fluent,
                                 String hearTime, String oralTime, @NonNull BaseLoginCallback<String> callback) {
        // All seven values are sent as strings in this order, so the caller must convert numeric
        // scores and durations to text first.
        mSpeechEvaluationApi.modifyMarkReport(wordNum, sentenceNum, speakNum, mark, fluent, hearTime, oralTime)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject result = response.body();
                        if (isNotNull(result)) {
                            if (isSuccess(result)) {
                                // The reply's "data" is not read. On success the caller receives
                                // the fixed text 成功.
                                callback.callbackSuccess("成功");
                            } else if (isLoginTimeOut(result)) {
                                callback.onLoginTimeOut();
                            } else if (isEmptyData(result)) {
                                callback.callbackFail(getMessage(result));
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
     * Tasks of the given type, one page at a time. This is the only request here whose code 102 counts as a
     * success.
     */
    @Override
    public void getTaskList(String type, String page, String limit, @NonNull BaseLoginCallback<List<TaskListInfo>> callback) {
        // type, page and limit are forwarded unchanged. This class keeps no paging state, so the
        // caller tracks which page to request next.
        mSpeechEvaluationApi.getTaskList(type, page, limit)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject result = response.body();
                        if (isNotNull(result)) {
                            if (isSuccess(result)) {
                                // A page with items arrives as code 1 with an array in "data",
                                // mapped to TaskListInfo elements.
                                List<TaskListInfo> taskList = GsonUtil.getGsonInstance().fromJson(getArrayByResult(result), new TypeToken<List<TaskListInfo>>() {
                                }.getType());
                                callback.callbackSuccess(taskList);
                            } else if (isLoginTimeOut(result)) {
                                callback.onLoginTimeOut();
                            } else if (isEmptyData(result)) {
                                // Passes null rather than an empty list, so the success callback
                                // must null-check its value. For example, a reply {"code":102}
                                // calls callbackSuccess(null) and "msg" is not read.
                                callback.callbackSuccess(null);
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

    @Override
    public void taskComplete(String workId, String content, String speakNum, String mark, String fluent, @NonNull BaseLoginCallback<String> callback) {
        // Forwards the five fields positionally, so their order must match the parameter order
        // here.
        mSpeechEvaluationApi.taskComplete(workId, content, speakNum, mark, fluent)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject result = response.body();
                        if (isNotNull(result)) {
                            if (isSuccess(result)) {
                                // Success passes an empty string, so callers should rely on which
                                // callback fired, not on the value.
                                callback.callbackSuccess("");
                            } else if (isLoginTimeOut(result)) {
                                callback.onLoginTimeOut();
                            } else if (isEmptyData(result)) {
                                // Unlike getTaskList, code 102 is a failure here and carries the
                                // server's msg.
                                callback.callbackFail(getMessage(result));
                            } else {
                                callback.callbackFail(getMessage(result));
                            }
                        } else {
                            callback.callbackFail("网络异常");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Reports the same fixed message as a null body, and the Throwable is not
                        // passed on.
                        callback.callbackFail("网络异常");
                    }
                });
    }

}
