/*
 * Retrofit service for the textbook study flow: the option lists, the user's grade, version and
 * term choice, that choice's units, then a unit's sentences or words, the running mark totals, and
 * task lists and their completion. Every call answers a raw JsonObject, which callers parse
 * themselves.
 */
package com.valvolin.translator.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Grades, textbook versions, terms, units, sentences, tasks and marks of the app's own server.
 */
public interface SpeechEvaluationApi {

    /**
     * The GET lists take no parameters and answer the options that infoModify and getUnitList then
     * send back by id.
     */
    @GET("api/gradeList")
    Call<JsonObject> gradeList();

    @GET("api/versionList")
    Call<JsonObject> versionList();

    @GET("api/getLangTypeList")
    Call<JsonObject> getLangTypeList();

    /**
     * Fields are sent as grade, version, term, the same order getUnitList and getTranslateApp use.
     */
    @FormUrlEncoded
    @POST("api/infoModify")
    Call<JsonObject> infoModify(@Field("grade_id") String gradeId, @Field("version_id") String versionId,
                                @Field("term_id") String termId);

    /**
     * The three ids pick one book; the unit ids it returns feed getTranslateApp.
     */
    @FormUrlEncoded
    @POST("api/getUnitList")
    Call<JsonObject> getUnitList(@Field("grade_id") String gradeId, @Field("version_id") String versionId,
                                 @Field("term_id") String termId);

    /**
     * Term ids from here are the third field of infoModify, getUnitList and getTranslateApp.
     */
    @GET("api/getTermList")
    Call<JsonObject> getTermList();

    /** lang_type_id "1" gives the unit's sentences, "2" its words. */
    @FormUrlEncoded
    @POST("api/getTranslateApp")
    Call<JsonObject> getTranslateApp(@Field("grade_id") String gradeId, @Field("version_id") String versionId,
                                     @Field("term_id") String termId, @Field("unit_id") String unitId,
                                     @Field("lang_type_id") String langTypeId);

    /** Amounts added to today's marks; the two times are seconds. */
    @FormUrlEncoded
    @POST("api/modifyMarkReport")
    Call<JsonObject> modifyMarkReport(@Field("word_num") String wordNum, @Field("sentence_num") String sentenceNum,
                                      @Field("speak_num") String speakNum, @Field("mark") String mark,
                                      @Field("fluent") String fluent, @Field("hear_time") String hearTime,
                                      @Field("oral_time") String oralTime);

    /** type "1" undone, "2" done. */
    @FormUrlEncoded
    @POST("api/getTaskList")
    Call<JsonObject> getTaskList(@Field("type") String type, @Field("page") String page, @Field("limit") String limit);

    /** content is the sentence of the task just spoken. */
    @FormUrlEncoded
    @POST("api/taskComplete")
    Call<JsonObject> taskComplete(@Field("work_id") String workId, @Field("content") String content,
                                  @Field("speak_num") String speakNum, @Field("mark") String mark,
                                  @Field("fluent") String fluent);
}
