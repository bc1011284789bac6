/*
 * Lists purchasable packages, keeps one of them selected and starts a payment for it. initView
 * wires a RecyclerView to PackageListAdapter, then initData asks the presenter for the list and
 * creates and registers the IWXAPI client. getPackageListSuccess selects the first package, and a
 * tap on an item's child view moves the selection. The confirm button sends the selected
 * package_id to the presenter's wxAppPay, and wxAppPaySuccess turns the reply into a PayReq sent
 * through IWXAPI. mPackageListInfo holds the selection shared by these steps.
 */
package com.valvolin.translator.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvolin.Widget.MD5;
import com.valvolin.translator.R;
import com.valvolin.translator.adapter.PackageListAdapter;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.PackagePayContract;
import com.valvolin.translator.datasource.bean.PackageListInfo;
import com.valvolin.translator.datasource.bean.WXPayPackageInfo;
import com.valvolin.translator.presenter.PackageListPresenter;
import com.valvolin.translator.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class PackageListFragment extends BaseFragment<PackagePayContract.PackageListView, PackageListPresenter>
        implements PackagePayContract.PackageListView, View.OnClickListener {
    private RecyclerView tv_package_list;
    private PackageListAdapter mAdapter;
    /**
     * Passed to the adapter by setNewData, so flag changes made through this list show up after
     * notifyDataSetChanged.
     */
    private List<PackageListInfo> mList = new ArrayList<>();
    private TextView tv_package_list_confirm;
    /**
     * The package that confirm will pay for; null until the first non-empty list arrives.
     */
    private PackageListInfo mPackageListInfo;
    /**
     * Created in initData, which runs in initView, so it exists before the confirm button can be
     * tapped.
     */
    private IWXAPI mIWXAPI;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_package_list, container, false);
        initView(view);
        return view;
    }

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    private void initView(View view) {
        tv_package_list = (RecyclerView) view.findViewById(R.id.tv_package_list);
        tv_package_list_confirm = (TextView) view.findViewById(R.id.tv_package_list_confirm);
        tv_package_list_confirm.setOnClickListener(this);

        mAdapter = new PackageListAdapter(R.layout.item_package_list);
        tv_package_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        tv_package_list.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Exactly one flag is set to 1, matched by package_id. With packages A, B and C,
                // tapping B leaves B=1 and A=C=0. Packages sharing an id would all be flagged.
                mPackageListInfo = (PackageListInfo) adapter.getItem(position);
                for (PackageListInfo info : mList) {
                    if (mPackageListInfo.getPackage_id().equals(info.getPackage_id())) {
                        info.setCheckFlag(1);
                    } else {
                        info.setCheckFlag(0);
                    }
                }
                // A full refresh is needed because up to two rows change: the old selection and
                // the new one.
                mAdapter.notifyDataSetChanged();
            }
        });

        initData();
    }

    private void initData() {
        // The list comes back asynchronously through getPackageListSuccess, which fills the
        // adapter.
        mPresenter.getPackageList();

        mIWXAPI = WXAPIFactory.createWXAPI(getContext(), null); //初始化微信api
        mIWXAPI.registerApp(WXPayEntryActivity.APP_ID); //注册appid
    }

    @Override
    protected PackageListPresenter createPresenter(Context context) {
        return new PackageListPresenter(context);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_package_list_confirm) {
            onClickToPay();
        }
    }

    @Override
    public void getPackageListSuccess(List<PackageListInfo> list) {
        // A null or empty reply leaves the current list and selection unchanged.
        if (list != null && list.size() != 0) {
            for (PackageListInfo info : list) {
                info.setCheckFlag(0);
            }
            // Clears every flag and then checks the first package, so the default selection and
            // the highlighted row match before the adapter is filled.
            list.get(0).setCheckFlag(1);
            mPackageListInfo = list.get(0);


            // mList is cleared and refilled rather than replaced, because the item-click listener
            // loops over this same list object.
            mList.clear();
            mList.addAll(list);
            mAdapter.setNewData(mList);
        }
    }

    private void onClickToPay() {
        // no package chosen while the list is still loading or empty
        if (mPackageListInfo == null) {
            return;
        }
        // Payment parameters come back through wxAppPaySuccess; this call only sends the package
        // id.
        mPresenter.wxAppPay(mPackageListInfo.getPackage_id());
    }

    @Override
    public void wxAppPaySuccess(WXPayPackageInfo result) {
        // Each field is copied one to one from the server reply, including the sign, so the
        // request goes to IWXAPI as signed by the server.
        PayReq payReq = new PayReq();
        payReq.appId = result.getAppid();
        payReq.partnerId = result.getPartnerid(); //商户号
        payReq.prepayId = result.getPrepayid();
        payReq.packageValue = result.getPackageValue();
        payReq.nonceStr = result.getNoncestr(); //随机数
        payReq.timeStamp = result.getTimeStamp(); //时间戳
        payReq.sign = result.getSign(); //签名
        mIWXAPI.sendReq(payReq);
    }

    /**
     * Joins the pairs as name=value& in the order given, with no sorting, then appends "key=" and
     * a constant. The MD5 digest of the string's bytes in the default charset is logged and
     * returned. For pairs a=1 and b=2 the digested text starts "a=1&b=2&key=".
     */
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WECHAT_API_KEY");

        String appSign = MD5.getMessageDigest(sb.toString().getBytes());
        Log.e("orion", appSign);
        return appSign;
    }
}
