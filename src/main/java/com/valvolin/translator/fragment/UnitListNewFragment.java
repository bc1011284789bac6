/*
 * Lists units for the grade, version and term of the user profile read through PreferencesUtil,
 * and returns the tapped unit to the calling activity. When no profile is found, no request is
 * made and the list stays empty. A tap sends the UnitInfo back under unitlistnew_data with
 * UNITLISTNEW_RESULTCODE and finishes the host activity.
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
import com.valvolin.translator.adapter.UnitListNewAdapter;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.SpeechEvaluationContract;
import com.valvolin.translator.datasource.bean.UnitInfo;
import com.valvolin.translator.datasource.bean.UserInfo;
import com.valvolin.translator.presenter.UnitListNewPresenter;
import com.valvolin.utils.PreferencesUtil;

import java.util.List;

public class UnitListNewFragment extends BaseFragment<SpeechEvaluationContract.UnitListNewView, UnitListNewPresenter> implements SpeechEvaluationContract.UnitListNewView {

    private RecyclerView rvComon;
    private UnitListNewAdapter mAdapter;
    private UserInfo mUserInfo;
    /**
     * Request and result codes for this picker. The tap handler sets UNITLISTNEW_RESULTCODE, and
     * callers can compare against both codes.
     */
    public static final int UNITLISTNEW_REQUESTCODE = 114;
    public static final int UNITLISTNEW_RESULTCODE = 115;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_null_recycler, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rvComon = view.findViewById(R.id.rv_common);
        rvComon.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new UnitListNewAdapter(R.layout.item_unit_new_list);
        rvComon.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter item itself is returned, not a copied selection object, and its
                // fields are not checked for null.
                UnitInfo unitInfo = (UnitInfo) adapter.getItem(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("unitlistnew_data", unitInfo);
                intent.putExtras(bundle);
                getActivity().setResult(UNITLISTNEW_RESULTCODE, intent);
                getActivity().finish();
            }
        });
        // The grade, version and term ids for the request all come from this stored profile.
        mUserInfo = PreferencesUtil.getInstance().getUserInfo(getContext());
        if (mUserInfo != null) {
            mPresenter.getUnitList(mUserInfo.getGrade_id(), mUserInfo.getVersion_id(), mUserInfo.getTerm_id());
        }
    }

    @Override
    protected UnitListNewPresenter createPresenter(Context context) {
        return new UnitListNewPresenter(context);
    }

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    @Override
    public void getUnitListSuccess(List<UnitInfo> unitInfoList) {
        // A null result leaves any current rows in place.
        if (unitInfoList != null) {
            mAdapter.setNewData(unitInfoList);
        }
    }
}
