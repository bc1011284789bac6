/*
 * Requests a book list for a grade, term and version through a Retrofit BookApi and turns the
 * server's JSON reply into calls on a BaseLoginCallback. The request is enqueued, so the callback
 * fires later when Retrofit delivers the reply. The inherited helpers read "code", "data" and
 * "msg" from the body to choose between success, login timeout and failure.
 */
package com.valvolin.translator.datasource.remote;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valvolin.translator.api.BookApi;
import com.valvolin.translator.api.ServiceGenerator;
import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.util.GsonUtil;
import com.valvolin.translator.datasource.BookDataSource;
import com.valvolin.translator.datasource.bean.BookListInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookDataSourceRemote extends BaseRemoteDataSource implements BookDataSource {

    private static BookDataSourceRemote sBookDataSourceRemote;
    private BookApi mBookApi;

    private BookDataSourceRemote(Context context) {
        mBookApi = ServiceGenerator.createService(context, BookApi.class);
    }

    /**
     * Lazily builds one shared instance. Only the Context passed on the first call reaches
     * ServiceGenerator; later calls ignore their argument and return the same object.
     */
    public static BookDataSourceRemote getInstance(Context context) {
        if (sBookDataSourceRemote == null) {
            sBookDataSourceRemote = new BookDataSourceRemote(context);
        }
        return sBookDataSourceRemote;
    }

    @Override
    public void getBookContentTwo(String gradeId, String termId, String versionId, @NonNull BaseLoginCallback<List<BookListInfo>> callback) {
        mBookApi.getBookContentTwo(gradeId,termId,versionId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        JsonObject result = response.body();
                        // This check runs before any code lookup because the helpers read fields
                        // straight off the body. Retrofit leaves the body null for non-2xx
                        // replies, so those end with the fixed message 网络异常.
                        if (isNotNull(result)) {
                            if (isSuccess(result)) {
                                // On code 1, "data" is read as a JSON array and each element is
                                // mapped to a BookListInfo. For example,
                                // {"code":1,"data":[{..},{..}]} gives a two-item list.
                                List<BookListInfo> bookList = GsonUtil.getGsonInstance().fromJson(getArrayByResult(result), new TypeToken<List<BookListInfo>>() {
                                }.getType());
                                callback.callbackSuccess(bookList);
                            } else if (isLoginTimeOut(result)) {
                                callback.onLoginTimeOut();
                            } else if (isEmptyData(result)){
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

}
