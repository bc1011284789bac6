/*
 * Renders units as rows that each hold a nested two-column grid of language types. Each bind
 * builds a fresh UnitListItemAdapter over the unit's list and forwards child taps to the
 * fragment's getItemClickData together with the unit.
 */
package com.valvolin.translator.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvolin.translator.R;
import com.valvolin.translator.datasource.bean.LanguageTypeInfo;
import com.valvolin.translator.datasource.bean.UnitInfo;
import com.valvolin.translator.fragment.UnitListFragment;

public class UnitListAdapter extends BaseQuickAdapter<UnitInfo, BaseViewHolder> {

    /**
     * Must be non-null: convert reads its context and calls it on every child tap.
     */
    UnitListFragment mFragment;

    public UnitListAdapter(int layoutResId, UnitListFragment fragment) {
        super(layoutResId);
        mFragment = fragment;
    }

    /**
     * Holds only the grid from the most recent bind; each convert overwrites it.
     */
    RecyclerView mRecyclerView;


    @Override
    protected void convert(BaseViewHolder helper, final UnitInfo item) {

        //单元名称
        helper.setText(R.id.tv_item_unit_list, item.getUnit_name());

        //UnitListItemAdapter
        UnitListItemAdapter unitListItemAdapter = new UnitListItemAdapter(R.layout.item_unit_list_item, item.getmList());

        //布局
        mRecyclerView = helper.getView(R.id.rv_item_unit_list);
        // A vertical grid with 2 spans lays items out in rows of two, e.g. 5 types fill three
        // rows.
        GridLayoutManager layoutManager = new GridLayoutManager(mFragment.getContext(), 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        //设置适配器
        mRecyclerView.setAdapter(unitListItemAdapter);

        //点击事件
        unitListItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the inner adapter, so this is one of the bound unit's language
                // types, paired with the unit captured at bind time.
                LanguageTypeInfo languageTypeInfo = (LanguageTypeInfo) adapter.getItem(position);
                mFragment.getItemClickData(item, languageTypeInfo);
            }
        });
    }
}
