/*
 * Lists the user's parents in a vertical RecyclerView. initView sets up the layout manager and
 * adapter and then asks the presenter for the parents. The success callback passes the list to the
 * adapter.
 */
package com.valvolin.translator.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvolin.translator.R;
import com.valvolin.translator.adapter.MyParentsAdapter;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.bean.ParentsInfo;
import com.valvolin.translator.presenter.MyParentsPresenter;

import java.util.List;

public class MyParentsFragment extends BaseFragment<UserContract.MyParentsView, MyParentsPresenter> implements UserContract.MyParentsView {

    private RecyclerView mRecyclerView;
    private MyParentsAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_null_recycler, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.rv_common);
        // Vertical and not reversed, so the first parent is at the top.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter inflates item_my_parents for each row and stays empty until data arrives.
        mAdapter = new MyParentsAdapter(R.layout.item_my_parents);
        mRecyclerView.setAdapter(mAdapter);
        // Called after the adapter is attached, so a result always has a place to go.
        mPresenter.myParents();
    }

    @Override
    protected MyParentsPresenter createPresenter(Context context) {
        return new MyParentsPresenter(context);
    }

    @Override
    public void myParentsSuccess(List<ParentsInfo> info) {
        // When isEmpty reports the list as empty, setNewData is skipped and the adapter keeps its
        // current rows.
        if (!isEmpty(info)) {
            mAdapter.setNewData(info);
        }
    }

    @Override
    public void showMsg(String msg) {
        // Presenter errors and notices are shown to the user as a message.
        showMessage(msg);
    }
}
