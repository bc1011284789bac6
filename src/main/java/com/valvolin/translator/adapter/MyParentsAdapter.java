/*
 * Renders parent entries as rows that show only the parent's name; no click target is registered,
 * so rows raise no item-child click events.
 */
package com.valvolin.translator.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvolin.translator.R;
import com.valvolin.translator.datasource.bean.ParentsInfo;

public class MyParentsAdapter extends BaseQuickAdapter<ParentsInfo, BaseViewHolder> {

    public MyParentsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ParentsInfo item) {
        // A null name becomes empty text.
        helper.setText(R.id.tv_item_mp_name, item.getParent_name() != null ? item.getParent_name() : "");
    }
}
