/*
 * Shows the stored user's name and a QR code built from a string the presenter fetches. initView
 * binds the views, loads the name from PreferencesUtil through initData and then calls qrcodelink.
 * qrcodelinkSuccess renders the reply as a bitmap. Tapping the name row opens
 * ModifyUserInfoActivity under REQ_MODIFY_NAME, and on return initData reads the name from
 * preferences again.
 */
package com.valvolin.translator.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvolin.Widget.ZXingUtils;
import com.valvolin.translator.R;
import com.valvolin.translator.activity.ModifyUserInfoActivity;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.bean.UserInfo;
import com.valvolin.translator.presenter.PersonalInformationPresenter;
import com.valvolin.utils.PreferencesUtil;

public class PersonalInformationFragment extends BaseFragment<UserContract.PersonalInformationView, PersonalInformationPresenter>
        implements UserContract.PersonalInformationView, View.OnClickListener{
    /**
     * Request code that onActivityResult matches to reload the name; other request codes are
     * ignored.
     */
    private static final int REQ_MODIFY_NAME = 131;

    private TextView mName;
    private TextView mSex;
    private TextView mAge;
    private ImageView mQRCode;

    private UserInfo mUserInfo;
    private RelativeLayout mNameLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_information, container, false);
        initView(view);
        return view;
    }

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    private void initView(View view) {
        mName = view.findViewById(R.id.tv_pi_name);
        mSex = view.findViewById(R.id.tv_pi_sex);
        mAge = view.findViewById(R.id.tv_pi_age);
        mQRCode = view.findViewById(R.id.iv_pi_qrcode);

        mNameLayout = view.findViewById(R.id.rtl_pi_name);
        mNameLayout.setOnClickListener(this);

        initData();
        // Runs after initData, so the name shows from local storage while the QR string is still
        // being fetched.
        mPresenter.qrcodelink();
    }

    private void initData(){
        // The name is reread from preferences each time, which is how a name saved by
        // ModifyUserInfoActivity reaches this screen.
        mUserInfo = PreferencesUtil.getInstance().getUserInfo(getContext());

        if (mUserInfo != null){
            // A null name is shown as empty; when no user info is stored, the label keeps its
            // layout text.
            mName.setText(mUserInfo.getName()!=null?mUserInfo.getName():"");
        }
    }

    @Override
    protected PersonalInformationPresenter createPresenter(Context context) {
        return new PersonalInformationPresenter(context);
    }

    @Override
    public void qrcodelinkSuccess(String info) {
        // A null or empty reply leaves the current image in place.
        if (info != null && !info.isEmpty()) {

            // The link string is encoded by ZXingUtils with 400 passed as both width and height.
            Bitmap qrCodeBitmap = ZXingUtils.createQRImage(info, 400, 400);
            mQRCode.setImageBitmap(qrCodeBitmap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rtl_pi_name:
                onClickToName();
                break;
        }
    }

    private void onClickToName(){
        Intent intent = new Intent(getContext(),ModifyUserInfoActivity.class);
        Bundle bundle = new Bundle();
        // modify_data=1 goes in the extras bundle, alongside request code REQ_MODIFY_NAME for the
        // result.
        bundle.putInt("modify_data",1);
        intent.putExtras(bundle);
        startActivityForResult(intent,REQ_MODIFY_NAME);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, including a cancel; rereading preferences then just shows
        // the same name.
        switch (requestCode) {
            case REQ_MODIFY_NAME:
                initData();
                break;
            default:
                break;
        }
    }
}
