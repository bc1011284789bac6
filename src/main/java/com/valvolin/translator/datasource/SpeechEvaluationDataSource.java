package com.valvolin.translator.datasource;

import android.support.annotation.NonNull;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.datasource.bean.GradeInfo;
import com.valvolin.translator.datasource.bean.LanguageTypeInfo;
import com.valvolin.translator.datasource.bean.SpeechListInfo;
import com.valvolin.translator.datasource.bean.TaskListInfo;
import com.valvolin.translator.datasource.bean.TermListInfo;
import com.valvolin.translator.datasource.bean.UnitInfo;
import com.valvolin.translator.datasource.bean.VersionInfo;

import java.util.List;

public interface SpeechEvaluationDataSource {
    void versionList(@NonNull BaseLoginCallback<List<VersionInfo>> callback);

    void gradeList(@NonNull BaseLoginCallback<List<GradeInfo>> callback);

    /**
     * infoModify lives here, though the presenters that call it belong to UserContract.
     */
    void infoModify(String grade, String version, String langType, @NonNull BaseLoginCallback<String> callback);

    void getUnitList(String versionId, String gradeId, String langType, @NonNull BaseLoginCallback<List<UnitInfo>> callback);

    void getLangTypeList(@NonNull BaseLoginCallback<List<LanguageTypeInfo>> callback);

    /**
     * These are the seven presenter values in the presenter's order, with only the callback
     * appended.
     */
    void modifyMarkReport(String userId, String taskId, String unitId, String type, String score, String mp3Url, String lrcUrl, @NonNull BaseLoginCallback<String> callback);

    void getTranslateApp(String flag, String appId, String channel_id, String token, String unit_id, @NonNull BaseLoginCallback<List<SpeechListInfo>> callback);

    void taskComplete(String userId, String taskId, String unitId, String type, String score, @NonNull BaseLoginCallback<String> callback);

    void getTermList(@NonNull BaseLoginCallback<List<TermListInfo>> callback);


    /**
     * status is passed through as a String alongside unitId and type.
     */
    void getTaskList(String unitId, String type, String status, @NonNull BaseLoginCallback<List<TaskListInfo>> callback);
}
