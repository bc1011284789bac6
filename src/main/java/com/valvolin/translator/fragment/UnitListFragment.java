/*
 * Shows units for the grade, version and term held in the selection passed under speech_data, each
 * unit carrying the list of language types, and opens SpeechEvaluateActivity for a chosen unit and
 * language type. Loading is chained: initView asks for language types first, and
 * getLangTypeListSuccess then requests the units. getUnitListSuccess attaches the stored language
 * types to every unit before handing the units to the adapter. The adapter receives this fragment
 * and reports a choice through getItemClickData.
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

import com.valvolin.translator.R;
import com.valvolin.translator.activity.SpeechEvaluateActivity;
import com.valvolin.translator.adapter.UnitListAdapter;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.SpeechEvaluationContract;
import com.valvolin.translator.datasource.bean.CompleteDataInfo;
import com.valvolin.translator.datasource.bean.LanguageTypeInfo;
import com.valvolin.translator.datasource.bean.UnitInfo;
import com.valvolin.translator.presenter.UnitListPresenter;

import java.util.ArrayList;
import java.util.List;

public class UnitListFragment extends BaseFragment<SpeechEvaluationContract.UnitListView, UnitListPresenter> implements SpeechEvaluationContract.UnitListView {

    private RecyclerView rvComon;
    private UnitListAdapter mAdapter;
    private CompleteDataInfo mCompleteDataInfo;
    /**
     * Language types kept from the first request; every unit is given this same list instance
     * rather than a copy.
     */
    private List<LanguageTypeInfo> mLanguageTypeInfoList = new ArrayList<>();
    /**
     * Units accumulated across getUnitListSuccess calls; new results are appended to earlier ones
     * instead of replacing them.
     */
    private List<UnitInfo> mUnitInfoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_null_recycler, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (getArguments() != null) {
            // Without arguments the selection stays null, and the unit request in
            // getLangTypeListSuccess is then skipped.
            mCompleteDataInfo = (CompleteDataInfo) getArguments().getSerializable("speech_data");
        }
        rvComon = view.findViewById(R.id.rv_common);
        rvComon.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new UnitListAdapter(R.layout.item_unit_list, this);
        rvComon.setAdapter(mAdapter);
        // Only the language types are requested here. The unit request waits for them, so that
        // each unit can be given the types.
        mPresenter.getLangTypeList();
    }

    @Override
    protected UnitListPresenter createPresenter(Context context) {
        return new UnitListPresenter(context);
    }

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    @Override
    public void getUnitListSuccess(List<UnitInfo> unitInfoList) {
        if (unitInfoList != null) {
            mUnitInfoList.addAll(unitInfoList);
            // Every accumulated unit, old or new, is pointed at the shared language type list.
            for (UnitInfo unitInfo : mUnitInfoList) {
                unitInfo.setmList(mLanguageTypeInfoList);
            }
            mAdapter.setNewData(mUnitInfoList);
        }
    }

    @Override
    public void getLangTypeListSuccess(List<LanguageTypeInfo> languageTypeInfos) {
        if (languageTypeInfos != null) {
            mLanguageTypeInfoList.addAll(languageTypeInfos);
            if (mCompleteDataInfo != null) {
                // Grade, version and term ids come from the selection passed in. This runs only
                // when a non-null type list arrived and a selection exists.
                mPresenter.getUnitList(mCompleteDataInfo.getGrade_id(), mCompleteDataInfo.getVersion_id(), mCompleteDataInfo.getTerm_id());
            }
        }
    }

    /**
     * Writes the chosen unit and language type into the selection and opens SpeechEvaluateActivity
     * with request code 235, only when both pairs have a non-null and non-empty id and name.
     */
    public void getItemClickData(UnitInfo unitInfo, LanguageTypeInfo languageTypeInfo) {
        // The unit is checked and written into the selection before the language type is checked.
        // If the type then fails, the selection keeps the new unit fields even though nothing is
        // started.
        if (unitInfo.getUnit_name() != null && unitInfo.getUnit_id() != null && !unitInfo.getUnit_name().isEmpty() && !unitInfo.getUnit_id().isEmpty()) {
            mCompleteDataInfo.setUnit_id(unitInfo.getUnit_id());
            mCompleteDataInfo.setUnit_name(unitInfo.getUnit_name());
        } else {
            showMessage("数据异常，请重新选择");
            return;
        }

        if (languageTypeInfo.getLang_type_id() != null && languageTypeInfo.getLang_type_name() != null && !languageTypeInfo.getLang_type_id().isEmpty() && !languageTypeInfo.getLang_type_name().isEmpty()) {
            mCompleteDataInfo.setLang_type_id(languageTypeInfo.getLang_type_id());
            mCompleteDataInfo.setLang_type_name(languageTypeInfo.getLang_type_name());
        } else {
            showMessage("数据异常，请重新选择");
            return;
        }
        Intent intent = new Intent(getContext(), SpeechEvaluateActivity.class);
        Bundle bundle = new Bundle();
        // The updated selection is passed to the activity under completedatainfo_data.
        bundle.putSerializable("completedatainfo_data", mCompleteDataInfo);
        intent.putExtras(bundle);
        startActivityForResult(intent, 235);
    }
}
