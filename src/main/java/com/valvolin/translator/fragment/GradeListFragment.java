/*
 * Lists the available grades. When the user taps a child view in a row, it writes that grade into
 * the CompleteDataInfo it was given. It then finishes its host activity, returning
 * GRADELIST_RESULTCODE and the updated object. The presenter's gradeList request is the last step
 * of initView, and gradeListSuccess fills the adapter with the result.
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
import com.valvolin.translator.adapter.GradeListAdapter;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.SpeechEvaluationContract;
import com.valvolin.translator.datasource.bean.CompleteDataInfo;
import com.valvolin.translator.datasource.bean.GradeInfo;
import com.valvolin.translator.presenter.GradeListPresenter;

import java.util.List;

/**
 * 年级列表
 */
public class GradeListFragment extends BaseFragment<SpeechEvaluationContract.GradeListView, GradeListPresenter> implements SpeechEvaluationContract.GradeListView {

    private RecyclerView rvComon;
    private GradeListAdapter mAdapter;
    private CompleteDataInfo mCompleteDataInfo;
    private GradeInfo mGradeInfo;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_null_recycler, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        // Arguments are optional; without them, a pick returns a fresh object that holds only the
        // grade.
        if (getArguments() != null){
            mCompleteDataInfo = (CompleteDataInfo) getArguments().getSerializable("gradelist_data");
        }else {
            mCompleteDataInfo = new CompleteDataInfo();
        }

        rvComon = view.findViewById(R.id.rv_common);
        rvComon.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new GradeListAdapter(R.layout.item_grade_list);
        rvComon.setAdapter(mAdapter);
        // Fires for clicks on child views inside a row, not on the row itself, so only views the
        // adapter registers for child clicks trigger a pick.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mGradeInfo = (GradeInfo) adapter.getItem(position);
                // If the tapped grade lacks an id or a name, the incoming data goes back
                // unchanged, and GradeAndVersionFragment then treats it as no valid pick.
                if (mGradeInfo.getGrade_id() != null && mGradeInfo.getGrade_name() != null ){
                    mCompleteDataInfo.setGrade_id(mGradeInfo.getGrade_id());
                    mCompleteDataInfo.setGrade_name(mGradeInfo.getGrade_name());
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("gradelist_data",mCompleteDataInfo);
                intent.putExtras(bundle);
                // The result code and the "gradelist_data" key must match what
                // GradeAndVersionFragment checks in onActivityResult.
                getActivity().setResult(CompleteDataFragment.GRADELIST_RESULTCODE,intent);
                getActivity().finish();
            }
        });
        mPresenter.gradeList();
    }

    @Override
    protected GradeListPresenter createPresenter(Context context) {
        return new GradeListPresenter(context);
    }

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    @Override
    public void gradeListSuccess(List<GradeInfo> gradeInfos) {
        // A null list keeps whatever rows the adapter already shows.
        if (gradeInfos != null){
            mAdapter.setNewData(gradeInfos);
        }
    }
}
