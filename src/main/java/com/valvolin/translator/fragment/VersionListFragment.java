/*
 * Lists textbook versions and returns the chosen one to the calling activity inside the selection
 * object. The selection arrives under versionlist_data in the arguments, or starts empty when
 * there are none. A tap copies the version id and name into it, returns it under the same key with
 * CompleteDataFragment.VERSIONLIST_RESULTCODE, and finishes the host activity.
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
import com.valvolin.translator.adapter.VersionListAdapter;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.SpeechEvaluationContract;
import com.valvolin.translator.datasource.bean.CompleteDataInfo;
import com.valvolin.translator.datasource.bean.VersionInfo;
import com.valvolin.translator.presenter.VersionListPresenter;

import java.util.List;

public class VersionListFragment extends BaseFragment<SpeechEvaluationContract.VersionListView, VersionListPresenter> implements SpeechEvaluationContract.VersionListView {

    private RecyclerView rvComon;
    private VersionListAdapter mAdapter;
    private CompleteDataInfo mCompleteDataInfo;
    private int versionFlag = 0;
    private VersionInfo mVersionInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_null_recycler, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (getArguments() != null) {
            mCompleteDataInfo = (CompleteDataInfo) getArguments().getSerializable("versionlist_data");
        } else {
            mCompleteDataInfo  = new CompleteDataInfo();
        }
        // Placeholder until a tap, when the tap handler replaces it with the adapter item at the
        // tapped position.
        mVersionInfo = new VersionInfo();
        rvComon = view.findViewById(R.id.rv_common);
        rvComon.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new VersionListAdapter(R.layout.item_version_list);
        rvComon.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mVersionInfo = (VersionInfo) adapter.getItem(position);
                // Both the id and the name must be non-null for either to be copied. Otherwise the
                // selection goes back without a version change.
                if (mVersionInfo.getTextbook_version_id() != null && mVersionInfo.getTextbook_version_name() != null) {
                    mCompleteDataInfo.setVersion_id(mVersionInfo.getTextbook_version_id());
                    mCompleteDataInfo.setVersion_name(mVersionInfo.getTextbook_version_name());
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The result uses the same key the selection arrived under, so any fields it
                // already held are returned with it.
                bundle.putSerializable("versionlist_data", mCompleteDataInfo);
                intent.putExtras(bundle);
                getActivity().setResult(CompleteDataFragment.VERSIONLIST_RESULTCODE, intent);
                getActivity().finish();
            }
        });
        // Versions are loaded once, when the view is built; versionListSuccess fills the adapter.
        mPresenter.versionList();
    }

    @Override
    protected VersionListPresenter createPresenter(Context context) {
        return new VersionListPresenter(context);
    }

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    @Override
    public void versionListSuccess(List<VersionInfo> versionInfoList) {
        // A null list keeps the current rows.
        if (versionInfoList != null) {
            mAdapter.setNewData(versionInfoList);
        }
    }
}
