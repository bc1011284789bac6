/*
 * Declares the data-side call behind BookListPresenter: the book list arrives through a non-null
 * BaseLoginCallback, with arguments in grade, term, version order.
 */
package com.valvolin.translator.datasource;

import android.support.annotation.NonNull;

import com.valvolin.translator.common.base.BaseLoginCallback;
import com.valvolin.translator.datasource.bean.BookListInfo;

import java.util.List;

public interface BookDataSource {
    void getBookContentTwo(String gradeId, String termId, String versionId, @NonNull BaseLoginCallback<List<BookListInfo>> callback);
}
