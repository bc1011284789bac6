/*
 * Shows the textbook list for the grade, term and version chosen on the profile screen, and opens
 * the lyric player for a tapped entry. The selection arrives as a serialized CompleteDataInfo in
 * the fragment arguments. initView reads it, sets up the vertical list and asks the presenter for
 * the books. The presenter answers through getBookContentTwoSuccess, which fills both the adapter
 * and mList. A child click then hands the player the tapped position together with mList.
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
import com.valvolin.translator.activity.LrcPlayerActivity;
import com.valvolin.translator.adapter.BookListAdapter;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.BookContract;
import com.valvolin.translator.datasource.bean.BookListInfo;
import com.valvolin.translator.datasource.bean.CompleteDataInfo;
import com.valvolin.translator.presenter.BookListPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类说明  教材列表Fragment
 */

public class BookListFragment extends BaseFragment<BookContract.BookListView, BookListPresenter> implements BookContract.BookListView {

    private RecyclerView mRecyclerView;
    private BookListAdapter mAdapter;

    private CompleteDataInfo mCompleteDataInfo;

    /**
     * Every non-empty list the presenter delivers is appended here, and this list, not the
     * adapter's data, is what the player receives.
     */
    private List<BookListInfo> mList = new ArrayList<>();


    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_null_recycler, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){

        if (getArguments() != null){
            // The key is shared with CompleteDataFragment, which stores the selection under
            // BOOK_DATA before the book list is started.
            mCompleteDataInfo = (CompleteDataInfo) getArguments().getSerializable(CompleteDataFragment.BOOK_DATA);
        }

        mRecyclerView = view.findViewById(R.id.rv_common);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mAdapter = new BookListAdapter(R.layout.item_book_list);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BookListInfo info = (BookListInfo) adapter.getItem(position);

                Intent intent = new Intent(getContext(), LrcPlayerActivity.class);
                Bundle bundle = new Bundle();
                // The player gets the row position and the whole list so it can start at that
                // entry. The cast to Serializable holds because mList is an ArrayList.
                bundle.putInt("lrcplay_position",position);
                bundle.putSerializable("lrcplay_data", (Serializable) mList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 758);
            }
        });

        // Without a selection there is nothing to load, so the host activity is closed instead of
        // requesting data.
        if (mCompleteDataInfo == null){
            getActivity().finish();
        } else {
            // The presenter takes the ids in grade, term, version order.
            mPresenter.getBookContentTwo(mCompleteDataInfo.getGrade_id(),
                    mCompleteDataInfo.getTerm_id(), mCompleteDataInfo.getVersion_id());
        }
    }

    @Override
    protected BookListPresenter createPresenter(Context context) {
        return new BookListPresenter(context);
    }


    @Override
    public void getBookContentTwoSuccess(List<BookListInfo> list) {
        // When isEmpty reports the result as empty, the shown rows and mList are left as they are.
        if (!isEmpty(list)){
            mList.addAll(list);
            mAdapter.setNewData(list);
        }
    }
}
