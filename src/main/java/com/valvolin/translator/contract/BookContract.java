/*
 * Declares view and presenter pairs for a book list screen and a player screen. A presenter method
 * starts a request, and its result comes back through the paired view method, such as
 * getBookContentTwo answered by getBookContentTwoSuccess.
 */
package com.valvolin.translator.contract;

import com.valvolin.translator.common.base.RequireLoginView;
import com.valvolin.translator.datasource.bean.BookListInfo;

import java.util.List;

public interface BookContract {
    interface BookListView extends RequireLoginView {

        void getBookContentTwoSuccess(List<BookListInfo> bookList);
    }

    interface BookListPresenter {

        /**
         * The arguments run grade, term, version, unlike getUnitList's grade, version, term;
         * BookDataSource.getBookContentTwo keeps this same order.
         */
        void getBookContentTwo(String gradeId, String termId, String versionId);
    }
    interface LrcPlayerView extends RequireLoginView {

        void modifyMarkReportSuccess();
    }

    interface LrcPlayerPresenter {

        /**
         * The same seven values as SpeechEvaluatePresenter.modifyMarkReport.
         */
        void modifyMarkReport(String wordNum, String sentenceNum, String speakNum, String mark,String fluent,String hearTime,String oralTime);
    }
}
