/*
 * Renders grade entries as list rows with the grade name and a clickable row layout whose taps
 * reach the adapter's item-child click listener.
 */
package com.valvolin.translator.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvolin.translator.R;
import com.valvolin.translator.datasource.bean.GradeInfo;

public class GradeListAdapter extends BaseQuickAdapter<GradeInfo, BaseViewHolder> {

    public GradeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * A null grade name is shown as empty text rather than passed through.
     */
    @Override
    protected void convert(BaseViewHolder helper, GradeInfo item) {

        //年级名字
        helper.setText(R.id.tv_item_grade_list_grade_name, item.getGrade_name() != null ? item.getGrade_name() : "");

        //布局
        helper.addOnClickListener(R.id.rtl_item_grade_list_layout);
    }
}
