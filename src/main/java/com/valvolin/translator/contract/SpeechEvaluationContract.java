/*
 * Declares view and presenter pairs for the speech-evaluation flow: version, grade, term, unit and
 * language-type lists, the spoken-sentence list, mark reports, task completion and paged task
 * lists. Each presenter method takes plain String arguments. Its result reaches the paired view
 * through a method named after it with a Success suffix, which carries a typed list or nothing.
 * Every view here extends RequireLoginView.
 */
package com.valvolin.translator.contract;

import com.valvolin.translator.common.base.RequireLoginView;
import com.valvolin.translator.datasource.bean.GradeInfo;
import com.valvolin.translator.datasource.bean.LanguageTypeInfo;
import com.valvolin.translator.datasource.bean.SpeechListInfo;
import com.valvolin.translator.datasource.bean.TaskListInfo;
import com.valvolin.translator.datasource.bean.TermListInfo;
import com.valvolin.translator.datasource.bean.UnitInfo;
import com.valvolin.translator.datasource.bean.VersionInfo;

import java.util.List;

public interface SpeechEvaluationContract {
    interface VersionListView extends RequireLoginView {

        void versionListSuccess(List<VersionInfo> versionList);
    }

    interface VersionListPresenter {

        void versionList();
    }

    interface GradeListView extends RequireLoginView {

        void gradeListSuccess(List<GradeInfo> gradeList);
    }

    interface GradeListPresenter {

        void gradeList();
    }
    /**
     * Unlike the other unit views, this view also receives the language-type list, which
     * UnitListPresenter.getLangTypeList fetches.
     */
    interface UnitListView extends RequireLoginView {

        void getUnitListSuccess(List<UnitInfo> unitList);

        void getLangTypeListSuccess(List<LanguageTypeInfo> langTypeList);
    }

    interface UnitListPresenter {

        void getLangTypeList();

        void getUnitList(String gradeId, String versionId, String termId);
    }

    /**
     * UnitListView, UnitListNewView and SpeechEvaluateChooseView declare the same
     * getUnitListSuccess signature. Their presenters share the getUnitList(gradeId, versionId,
     * termId) shape.
     */
    interface UnitListNewView extends RequireLoginView {

        void getUnitListSuccess(List<UnitInfo> unitList);
    }

    interface UnitListNewPresenter {

        void getUnitList(String gradeId, String versionId, String termId);
    }

    interface SpeechEvaluateChooseView extends RequireLoginView {

        void getUnitListSuccess(List<UnitInfo> unitList);
    }

    interface SpeechEvaluateChoosePresenter {

        void getUnitList(String gradeId, String versionId, String termId);
    }

    /**
     * This view gets three separate callbacks, one for each SpeechEvaluatePresenter method;
     * modifyMarkReportSuccess and taskCompleteSuccess carry no data.
     */
    interface SpeechEvaluateView extends RequireLoginView {

        void modifyMarkReportSuccess();

        void getTranslateAppSuccess(List<SpeechListInfo> speechList);

        void taskCompleteSuccess();
    }

    interface SpeechEvaluatePresenter {

        /**
         * The counts, mark and times travel as Strings. SpeechEvaluationDataSource.modifyMarkReport
         * takes the same seven values in this order, then the callback.
         */
        void modifyMarkReport(String wordNum, String sentenceNum, String speakNum, String mark, String fluent, String hearTime,String oralTime);

        /**
         * SpeechEvaluationDataSource.getTranslateApp takes these five values in the same order.
         */
        void getTranslateApp(String gradeId, String versionId, String termId, String unitId, String langTypeId);

        /**
         * content is the sentence of the task just spoken; speakNum, mark and fluent are as in
         * modifyMarkReport.
         */
        void taskComplete(String workId, String content, String speakNum, String mark, String fluent);
    }

    interface TermListView extends RequireLoginView {

        void getTermListSuccess(List<TermListInfo> termList);
    }

    /**
     * getTermList takes no arguments, like versionList and gradeList.
     */
    interface TermListPresenter {

        void getTermList();
    }

    /**
     * Both methods take a List<TaskListInfo>, and nothing here ties either one to a page number,
     * so the presenter decides which method receives each page.
     */
    interface TaskListView extends RequireLoginView {

        void getTaskListSuccess(List<TaskListInfo> taskList);

        void loadMoreTaskList(List<TaskListInfo> taskList);
    }

    interface TaskListPresenter {

        /**
         * page and limit are Strings, so a caller converts the numbers itself; for example, page 2
         * with limit 10 is passed as "2" and "10".
         */
        void getTaskList(String type, String page,String limit);
    }

}
