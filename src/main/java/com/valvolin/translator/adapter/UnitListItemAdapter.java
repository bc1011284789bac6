/*
 * Shows one language type's name per grid cell; the name TextView is registered as a click child,
 * so taps reach the OnItemChildClickListener that UnitListAdapter attaches.
 */
package com.valvolin.translator.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvolin.translator.R;
import com.valvolin.translator.datasource.bean.LanguageTypeInfo;

import java.util.List;

public class UnitListItemAdapter extends BaseQuickAdapter<LanguageTypeInfo, BaseViewHolder> {


    public UnitListItemAdapter(int layoutResId, @Nullable List<LanguageTypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LanguageTypeInfo item) {

        //类型名称
        helper.setText(R.id.tv_item_unit_list_item_name, item.getLang_type_name());

        // Registering the name itself, not a row layout, makes the text the only tap target in
        // each cell.
        helper.addOnClickListener(R.id.tv_item_unit_list_item_name);
    }
}
