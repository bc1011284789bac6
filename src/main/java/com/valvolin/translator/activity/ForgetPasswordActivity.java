/*
 * Hosts ForgetPasswordFragment in the shared white back layout, titled "修改密码", and the back bar
 * finishes the activity. If the fragment manager already holds the fragment under its simple class
 * name, for example after recreation, that instance is reused. Otherwise a new one receives the
 * launching intent's extras as its arguments.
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
import com.valvolin.translator.fragment.ForgetPasswordFragment;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{

    private ForgetPasswordFragment mFragment;
    private RelativeLayout mBackLayout;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);
        initView();

        // Lookup and add share the simple class name as tag, which keeps a restored fragment from
        // being added twice.
        mFragment = (ForgetPasswordFragment) getSupportFragmentManager()
                .findFragmentByTag(ForgetPasswordFragment.class.getSimpleName());
        if(mFragment == null) {
            mFragment = new ForgetPasswordFragment();
            // Only a new fragment gets arguments; a restored one keeps its own.
            mFragment.setArguments(getIntent().getExtras());
        }
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), mFragment,
                R.id.main_content, ForgetPasswordFragment.class.getSimpleName());

    }


    private void initView () {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);
        title = findViewById(R.id.tv_back_title);
        title.setText("修改密码");
    }

    @Override
    public void onClick(View v) {

        // The back bar is the only view using this listener, so other ids do nothing.
        switch (v.getId()) {
            case R.id.back: {
                finish();
            }
        }
    }
}
