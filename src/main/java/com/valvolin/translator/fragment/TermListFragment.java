/*
 * Lists terms from the presenter and returns the chosen one to the calling activity. The selection
 * object arrives in the arguments under termlist_data, or is created empty when there are no
 * arguments. A tapped term's id and name are copied into it. The whole object is then sent back
 * with CompleteDataFragment.TERMLIST_RESULTCODE, and the host activity finishes.
 */
package com.valvolin.translator.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvolin.translator.R;
import com.valvolin.translator.adapter.TermListAdapter;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.SpeechEvaluationContract;
import com.valvolin.translator.datasource.bean.CompleteDataInfo;
import com.valvolin.translator.datasource.bean.TermListInfo;
import com.valvolin.translator.presenter.TermListPresenter;

import java.util.List;

public class TermListFragment extends BaseFragment<SpeechEvaluationContract.TermListView, TermListPresenter> implements SpeechEvaluationContract.TermListView, View.OnClickListener {

    private RecyclerView rvComon;
    private TermListAdapter mAdapter;
    /**
     * Selection object returned whole, so any fields it already held when passed in are carried
     * back unchanged.
     */
    private CompleteDataInfo mCompleteDataInfo;
    private TermListInfo mTermListInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_null_recycler, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (getArguments() != null) {
            mCompleteDataInfo = (CompleteDataInfo) getArguments().getSerializable("termlist_data");
        } else {
            mCompleteDataInfo = new CompleteDataInfo();
        }
        rvComon = view.findViewById(R.id.rv_common);
        rvComon.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new TermListAdapter(R.layout.item_term_list);
        rvComon.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mTermListInfo = (TermListInfo) adapter.getItem(position);
                // The id and name are copied only when both are non-null. Otherwise the selection
                // is still returned, just without a term change.
                if (mTermListInfo.getTerm_id() != null && mTermListInfo.getTerm_name() != null) {
                    mCompleteDataInfo.setTerm_id(mTermListInfo.getTerm_id());
                    mCompleteDataInfo.setTerm_name(mTermListInfo.getTerm_name());
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("termlist_data", mCompleteDataInfo);
                intent.putExtras(bundle);
                getActivity().setResult(CompleteDataFragment.TERMLIST_RESULTCODE, intent);
                getActivity().finish();
            }
        });
        // Requested once the adapter exists, so that getTermListSuccess has something to fill.
        mPresenter.getTermList();
    }

    @Override
    protected TermListPresenter createPresenter(Context context) {
        return new TermListPresenter(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void getTermListSuccess(List<TermListInfo> termListInfoList) {
        // A null result leaves any current rows in place.
        if (termListInfoList != null) {
            mAdapter.setNewData(termListInfoList);
        }
    }

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }
}
