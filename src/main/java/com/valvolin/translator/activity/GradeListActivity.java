/*
 * Hosts the grade-selection screen: it sets up a white back-bar layout whose back area closes the
 * activity, titles it, and places a GradeListFragment in the main content area, passing the
 * launching intent's extras to it as arguments.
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
import com.valvolin.translator.fragment.GradeListFragment;

public class GradeListActivity extends BaseActivity implements View.OnClickListener {
    private GradeListFragment mFragment;
    private RelativeLayout mBackLayout;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);

        initView();

        // Looks the fragment up by its class simple name, so an instance the fragment manager
        // already holds is reused instead of a duplicate being created; arguments are set only on
        // a newly built instance.
        mFragment = (GradeListFragment) getSupportFragmentManager().findFragmentByTag(GradeListFragment.class.getSimpleName());
        if (mFragment == null) {
            mFragment = new GradeListFragment();
            mFragment.setArguments(getIntent().getExtras());
        }

        // The tag here must match the one used in the lookup above, or later lookups will miss the
        // fragment.
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.main_content, GradeListFragment.class.getSimpleName());
    }

    private void initView() {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(GradeListActivity.this);
        title = findViewById(R.id.tv_back_title);
        title.setText("选择年级");
    }

    @Override
    public void onClick(View v) {
        if (v.getId()== R.id.back){
            finish();
        }
    }
}
