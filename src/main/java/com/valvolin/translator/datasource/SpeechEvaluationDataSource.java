/*
 * Declares the data-side calls behind the speech-evaluation presenters. The methods take their
 * presenter's String arguments in the same order, followed by a non-null BaseLoginCallback typed
 * to what the paired view receives. Calls whose view method carries no data, such as
 * modifyMarkReport and taskComplete, still get a BaseLoginCallback<String>.
 */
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
     * This matches infoModify in CompleteDataPresenter and GradeAndVersionPresenter of
     * UserContract in argument order, and its String result matches their infoModifySuccess
     * parameter.
     */
    void infoModify(String gradeId, String versionId, String termId, @NonNull BaseLoginCallback<String> callback);

    /**
     * This one shape matches getUnitList in UnitListPresenter, UnitListNewPresenter and
     * SpeechEvaluateChoosePresenter.
     */
    void getUnitList(String gradeId, String versionId, String termId, @NonNull BaseLoginCallback<List<UnitInfo>> callback);

    void getLangTypeList(@NonNull BaseLoginCallback<List<LanguageTypeInfo>> callback);

    void modifyMarkReport(String wordNum, String sentenceNum, String speakNum, String mark, String fluent, String hearTime, String oralTime, @NonNull BaseLoginCallback<String> callback);

    void getTranslateApp(String gradeId, String versionId, String termId, String unitId, String langTypeId, @NonNull BaseLoginCallback<List<SpeechListInfo>> callback);

    void taskComplete(String workId, String content, String speakNum, String mark, String fluent, @NonNull BaseLoginCallback<String> callback);

    void getTermList(@NonNull BaseLoginCallback<List<TermListInfo>> callback);


    /**
     * page and limit are passed through as Strings alongside type.
     */
    void getTaskList(String type, String page, String limit, @NonNull BaseLoginCallback<List<TaskListInfo>> callback);
}
