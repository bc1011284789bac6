/*
 * Renders book entries as list rows: each row shows the book's name, and its row layout forwards
 * taps to whatever item-child click listener the host sets on this adapter.
 */
package com.valvolin.translator.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvolin.translator.R;
import com.valvolin.translator.datasource.bean.BookListInfo;

public class BookListAdapter extends BaseQuickAdapter<BookListInfo, BaseViewHolder> {

    public BookListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListInfo item) {

        //书名
        helper.setText(R.id.tv_item_book_list_name, item.getName());

        //布局
        helper.addOnClickListener(R.id.rtl_item_book_list_layout);
    }
}
