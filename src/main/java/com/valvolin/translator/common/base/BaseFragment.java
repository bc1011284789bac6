package com.valvolin.translator.common.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.valvolin.translator.activity.LoginActivity;
import com.valvolin.utils.PreferencesUtil;
import com.valvolin.wifilistconnect.utils.CollectionUtils;

import java.util.List;

/**
 * The base of the screens' fragments: makes the presenter when the fragment is attached (before
 * onCreateView) and hands it this fragment as its view.
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment {

    protected P mPresenter;

    protected abstract P createPresenter(Context context);

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mPresenter == null) {
            mPresenter = createPresenter(context);
        }
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected void initPage() {
    }

    protected void showMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void openActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getContext(), cls), requestCode);
    }

    protected boolean isEmpty(List<?> list) {
        return CollectionUtils.isNullOrEmpty(list);
    }

    /**
     * The login timed out: the stored session is dropped and the login screen opens, as on log out.
     */
    public void loginTimeOut() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        PreferencesUtil.getInstance().deleteToken(context);
        PreferencesUtil.getInstance().deleteUserInfo(context);
        startActivity(new Intent(context, LoginActivity.class));
        getActivity().finish();
        context.sendBroadcast(new Intent("broadcast_logout"));
    }
}
