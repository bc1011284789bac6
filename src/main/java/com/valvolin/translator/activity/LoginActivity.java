/*
 * Hosts LoginFragment in the shared white back-bar layout titled 登录, and hands broadcast_login to
 * BaseActivity.finishOn.
 */
package com.valvolin.translator.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.common.base.BaseActivity;
import com.valvolin.translator.common.util.ActivityUtil;
import com.valvolin.translator.fragment.LoginFragment;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout mBackLayout ;//返回布局
    private TextView title ;//标题
    private LoginFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);
        finishOn("broadcast_login");
        initView();

        // Looking up by tag reuses a fragment restored after the activity is recreated, instead of
        // adding a second one.
        mFragment = (LoginFragment) getSupportFragmentManager()
                .findFragmentByTag(LoginFragment.class.getSimpleName());
        if (mFragment == null) {//创建新的Fragment
            mFragment = new LoginFragment();
        }
        // Uses the same tag as the lookup above, so a later recreation finds this fragment again.
        ActivityUtil.addFragmentToActivity(
                getSupportFragmentManager(), mFragment, R.id.main_content, LoginFragment.class.getSimpleName());

    }
    private void initView() {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);
        title = findViewById(R.id.tv_back_title);
        title.setText("登录");
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
