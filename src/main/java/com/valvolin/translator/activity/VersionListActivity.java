/*
 * Shows the version list: it applies an immersive white back-bar layout, sets the title, places a
 * VersionListFragment into main_content, and closes when the back control is tapped.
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
import com.valvolin.translator.fragment.VersionListFragment;

/**
 * Hosts the version list fragment.
 */

public class VersionListActivity extends BaseActivity implements View.OnClickListener {

    private VersionListFragment mFragment;
    private RelativeLayout mBackLayout;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);

        initView();

        // After recreation the fragment manager may still hold the fragment under its class-name
        // tag, so that instance is reused; only a newly created one receives the intent extras as
        // its arguments.
        mFragment = (VersionListFragment) getSupportFragmentManager().findFragmentByTag(VersionListFragment.class.getSimpleName());
        if (mFragment == null) {
            mFragment = new VersionListFragment();
            mFragment.setArguments(getIntent().getExtras());
        }
        // Uses the same tag as the lookup above, so the next recreation finds this instance.
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager()
                , mFragment, R.id.main_content, VersionListFragment.class.getSimpleName());
    }

    private void initView() {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);

        title = findViewById(R.id.tv_back_title);
        title.setText("选择版本");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
