/*
 * Renders term entries as rows with the term name and a clickable row layout whose taps reach the
 * adapter's item-child click listener.
 */
package com.valvolin.translator.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvolin.translator.R;
import com.valvolin.translator.datasource.bean.TermListInfo;

public class TermListAdapter extends BaseQuickAdapter<TermListInfo, BaseViewHolder> {

    public TermListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * A null term name is shown as empty text.
     */
    @Override
    protected void convert(BaseViewHolder helper, TermListInfo item) {

        //学期名字
        helper.setText(R.id.tv_item_term_list_term_name, item.getTerm_name() != null ? item.getTerm_name() : "");

        //布局
        helper.addOnClickListener(R.id.rtl_item_term_list_layout);
    }
}
