/*
 * Shows a paged, pull-to-refresh list of tasks split into two tabs, undone and done, and opens
 * SpeechEvaluateActivity for a tapped task. The fields type, page and pageSize together form every
 * request sent to the presenter. Tab clicks and pull-to-refresh reset page to 1, while load-more
 * raises it by one. The presenter answers through getTaskListSuccess, which replaces the adapter
 * data, through loadMoreTaskList, which appends to it, or through showMsg on failure. Each of
 * these callbacks ends the refresh or load-more animation it belongs to.
 */
package com.valvolin.translator.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvolin.translator.R;
import com.valvolin.translator.activity.SpeechEvaluateActivity;
import com.valvolin.translator.adapter.TaskListAdapter;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.SpeechEvaluationContract;
import com.valvolin.translator.datasource.bean.TaskListInfo;
import com.valvolin.translator.presenter.TaskListPresenter;

import java.util.List;

public class TaskListFragment extends BaseFragment<SpeechEvaluationContract.TaskListView, TaskListPresenter> implements SpeechEvaluationContract.TaskListView, View.OnClickListener {

    private SmartRefreshLayout mSmartRefreshLayout;
    private MaterialHeader mMaterialHeader;
    private RecyclerView mRecyclerView;
    private TextView mUndone;
    private TextView mDone;
    private TaskListAdapter mAdapter;
    /**
     * Page number sent with the next request, starting at 1. It is reset to 1 on refresh and on a
     * tab change, and raised by one on each load-more.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Selected tab, holding UNDONE_POSITION (1) or DONE_POSITION (2); its decimal string is the
     * type argument of getTaskList.
     */
    private int type = 1;
    public static final int UNDONE_POSITION = 1;
    public static final int DONE_POSITION = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.srl_task_list);
        mMaterialHeader = view.findViewById(R.id.mh_task_list);
        mRecyclerView = view.findViewById(R.id.rv_task_list);
        mUndone = view.findViewById(R.id.tv_task_list_undone);
        mUndone.setOnClickListener(this);
        mDone = view.findViewById(R.id.tv_task_list_done);
        mDone.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new TaskListAdapter(R.layout.item_task_list);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The task is looked up by adapter position and passed whole as a Serializable
                // extra under tasklist_data, with work_flag set to true. The activity is started
                // for a result with request code 857.
                TaskListInfo taskListInfo = (TaskListInfo) adapter.getItem(position);
                Intent intent = new Intent(getContext(), SpeechEvaluateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("work_flag", true);
                bundle.putSerializable("tasklist_data", taskListInfo);
                intent.putExtras(bundle);
                startActivityForResult(intent, 857);
            }
        });

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at the first page of the current tab, so its result
                // replaces the list rather than extending it.
                page = 1;
                mPresenter.getTaskList(String.valueOf(type), String.valueOf(page), String.valueOf(pageSize));
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent. Example: on the undone tab
                // after the first page, this requests type "1", page "2" and size "10".
                page++;
                mPresenter.getTaskList(String.valueOf(type), String.valueOf(page), String.valueOf(pageSize));
            }
        });
        // The initial styling highlights the undone tab, matching the starting type of 1.
        mUndone.setBackground(getResources().getDrawable(R.drawable.score_report_button_green));
        mUndone.setTextColor(getResources().getColor(R.color.white));
        mDone.setBackground(getResources().getDrawable(R.drawable.score_report_button_white));
        mDone.setTextColor(getResources().getColor(R.color.black));
        // First load when the view is built: undone tab, page 1, 10 items.
        mPresenter.getTaskList(String.valueOf(type), String.valueOf(page), String.valueOf(pageSize));

    }

    @Override
    protected TaskListPresenter createPresenter(Context context) {
        return new TaskListPresenter(context);
    }

    @Override
    public void getTaskListSuccess(List<TaskListInfo> taskListInfoList) {
        mSmartRefreshLayout.finishRefresh();
        // A null or empty result clears the adapter, so rows from a previous tab or query are not
        // left on screen.
        if (!isEmpty(taskListInfoList)) {
            mAdapter.setNewData(taskListInfoList);
        } else {
            mAdapter.setNewData(null);
        }
    }

    @Override
    public void loadMoreTaskList(List<TaskListInfo> taskListInfoList) {
        // Rows are appended after the existing ones; an empty page adds nothing and leaves the
        // list as it was.
        mSmartRefreshLayout.finishLoadMore();
        if (!isEmpty(taskListInfoList)) {
            mAdapter.addData(taskListInfoList);
        }
    }

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
        // Both animations are stopped because the message does not say whether a refresh or a
        // load-more failed.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_task_list_undone:
                onClickToTitle(UNDONE_POSITION);
                break;
            case R.id.tv_task_list_done:
                onClickToTitle(DONE_POSITION);
                break;
        }
    }

    private void onClickToTitle(int position) {
        // The type is stored before the request methods run, because they read this field to build
        // the query.
        type = position;
        switch (position) {
            case UNDONE_POSITION:
                mUndone.setBackground(getResources().getDrawable(R.drawable.score_report_button_green));
                mUndone.setTextColor(getResources().getColor(R.color.white));
                mDone.setBackground(getResources().getDrawable(R.drawable.score_report_button_white));
                mDone.setTextColor(getResources().getColor(R.color.black));
                onClickToUndone();
                break;
            case DONE_POSITION:
                mUndone.setBackground(getResources().getDrawable(R.drawable.score_report_button_white));
                mUndone.setTextColor(getResources().getColor(R.color.black));
                mDone.setBackground(getResources().getDrawable(R.drawable.score_report_button_green));
                mDone.setTextColor(getResources().getColor(R.color.white));
                onClickToDone();
                break;
            default:
        }
    }

    /**
     * Restarts paging at 1 for the newly chosen tab. onClickToDone does the same, and the type
     * field decides which list is fetched.
     */
    private void onClickToUndone() {
        page = 1;
        mPresenter.getTaskList(String.valueOf(type), String.valueOf(page), String.valueOf(pageSize));
    }

    private void onClickToDone() {
        page = 1;
        mPresenter.getTaskList(String.valueOf(type), String.valueOf(page), String.valueOf(pageSize));
    }
}
