/*
 * Renders units as a flat list of names, registering each name TextView itself as the click child
 * so taps reach the item-child click listener the host sets on this adapter.
 */
package com.valvolin.translator.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvolin.translator.R;
import com.valvolin.translator.datasource.bean.UnitInfo;

public class UnitListNewAdapter extends BaseQuickAdapter<UnitInfo, BaseViewHolder> {


    public UnitListNewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnitInfo item) {

        //单元名字
        helper.setText(R.id.tv_item_unit_list_new, item.getUnit_name());

        //布局
        helper.addOnClickListener(R.id.tv_item_unit_list_new);
    }
}
