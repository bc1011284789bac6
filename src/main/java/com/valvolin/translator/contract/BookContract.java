package com.valvolin.translator.contract;

import com.valvolin.translator.common.base.RequireLoginView;
import com.valvolin.translator.datasource.bean.BookListInfo;

import java.util.List;

/**
 * Only success callbacks are declared in this contract. Any other outcome has to reach the views
 * through RequireLoginView.
 */
public interface BookContract {
    interface BookListView extends RequireLoginView {

        void getBookContentTwoSuccess(List<BookListInfo> bookList);
    }

    interface BookListPresenter {

        void getBookContentTwo(String versionId, String gradeId, String langType);
    }
    interface LrcPlayerView extends RequireLoginView {

        void modifyMarkReportSuccess();
    }

    interface LrcPlayerPresenter {

        /**
         * The last argument is translateAppInfo. SpeechEvaluatePresenter.modifyMarkReport takes
         * mp3Url and lrcUrl in that position instead.
         */
        void modifyMarkReport(String userId, String taskId, String unitId, String type,String score,String evaluation,String translateAppInfo);
    }
}
