package com.valvolin.translator.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Textbook audio of the app's own server.
 */
public interface BookApi {

    /** Note the order: term before version. */
    @FormUrlEncoded
    @POST("api/getBookContentTwo")
    Call<JsonObject> getBookContentTwo(@Field("grade_id") String gradeId, @Field("term_id") String termId,
                                       @Field("version_id") String versionId);
}
