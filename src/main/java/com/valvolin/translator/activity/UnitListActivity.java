/*
 * Shows a UnitListFragment in the shared white back-bar layout under a fixed Chinese title and
 * finishes on a back-bar click. The fragment manager is searched by the fragment's simple class
 * name first, and a new fragment built from the intent extras is made only when nothing is found
 * there.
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
import com.valvolin.translator.fragment.UnitListFragment;

public class UnitListActivity extends BaseActivity implements View.OnClickListener{

    private UnitListFragment mFragment;
    private RelativeLayout mBackLayout;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);
        initView();
        // A fragment restored after recreation is found by this tag and reused, keeping its saved
        // arguments instead of the current intent's extras.
        mFragment = (UnitListFragment) getSupportFragmentManager().findFragmentByTag(UnitListFragment.class.getSimpleName());
        if (mFragment == null) {
            mFragment = new UnitListFragment();
            mFragment.setArguments(getIntent().getExtras());
        }
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.main_content,
                UnitListFragment.class.getSimpleName());
    }

    /**
     * Runs after setContentView so that the back bar and title views exist when they are looked
     * up.
     */
    private void initView() {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);

        title = findViewById(R.id.tv_back_title);
        title.setText("选择单元");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
