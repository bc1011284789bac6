/*
 * Renders textbook version entries as rows with the version name and a clickable row layout
 * feeding the adapter's item-child click listener.
 */
package com.valvolin.translator.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvolin.translator.R;
import com.valvolin.translator.datasource.bean.VersionInfo;

public class VersionListAdapter extends BaseQuickAdapter<VersionInfo, BaseViewHolder> {

    public VersionListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * A null version name is shown as empty text.
     */
    @Override
    protected void convert(BaseViewHolder helper, VersionInfo item) {

        //版本名字
        helper.setText(R.id.tv_item_version_list_grade_name, item.getTextbook_version_name() != null ? item.getTextbook_version_name() : "");

        //布局
        helper.addOnClickListener(R.id.rtl_item_version_list_layout);
    }
}
