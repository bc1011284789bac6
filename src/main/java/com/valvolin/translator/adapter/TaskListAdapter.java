/*
 * Renders task entries as rows showing each task's work date, with the row layout registered so
 * its taps reach the item-child click listener the host sets on this adapter.
 */
package com.valvolin.translator.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvolin.translator.R;
import com.valvolin.translator.datasource.bean.TaskListInfo;

public class TaskListAdapter extends BaseQuickAdapter<TaskListInfo, BaseViewHolder> {


    public TaskListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListInfo item) {

        //任务时间
        helper.setText(R.id.tv_item_task_list, item.getWork_date());

        //布局
        helper.addOnClickListener(R.id.rtl_item_task_list);
    }
}
