/*
 * Bridges the book-list view and the book data source. getBookContentTwo forwards grade, term and
 * version ids to the data source and routes the reply to the view. A success hands over the list
 * of BookListInfo, a failure passes its message to showMsg, and a login timeout calls
 * loginTimeOut. Each path first checks that getView() is non-null and drops the result when it is
 * null.
 */
package com.valvolin.translator.presenter;

import android.content.Context;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.common.base.BasePresenter;
import com.valvolin.translator.contract.BookContract;
import com.valvolin.translator.datasource.BookDataSource;
import com.valvolin.translator.datasource.bean.BookListInfo;
import com.valvolin.translator.datasource.remote.BookDataSourceRemote;

import java.util.List;

public class BookListPresenter extends BasePresenter<BookContract.BookListView> implements BookContract.BookListPresenter {

    /**
     * Set once in the constructor through getInstance with the given Context.
     */
    private BookDataSource mBookDataSource;

    public BookListPresenter(Context context) {
         mBookDataSource = BookDataSourceRemote.getInstance(context);
    }

    /**
     * The argument order here is grade, term, version, while infoModify in the grade presenters
     * takes grade, version, term. All three are Strings, so a swap compiles silently.
     */
    @Override
    public void getBookContentTwo(String gradeId, String termId, String versionId) {
        // gradeId, termId and versionId are forwarded as given. Nothing here checks for null or empty
        // values.
        mBookDataSource.getBookContentTwo(gradeId, termId,versionId, new BaseLoginCallback<List<BookListInfo>>() {
            @Override
            public void callbackSuccess(List<BookListInfo> bookListInfos) {
                // A null or empty list is passed to the view unchanged; nothing here copies or
                // filters it.
                if (getView() != null) {
                    getView().getBookContentTwoSuccess(bookListInfos);
                }
            }

            @Override
            public void callbackFail(String data) {
                if (getView() != null) {
                    getView().showMsg(data);
                }
            }

            @Override
            public void onLoginTimeOut() {
                if (getView() != null) {
                    getView().loginTimeOut();
                }
            }
        });
    }
}
