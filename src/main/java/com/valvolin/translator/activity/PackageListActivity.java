package com.valvolin.translator.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.common.base.BaseActivity;
import com.valvolin.translator.common.util.ActivityUtil;
import com.valvolin.translator.fragment.PackageListFragment;

/**
 * Shows the package list: it places a PackageListFragment under the shared white header with a
 * back button. onCreate wires the header through initView, then reuses a fragment the
 * FragmentManager holds under the class's simple name, or creates one with the launching intent's
 * extras. The fragment then goes to ActivityUtil for the main_content container.
 */
public class PackageListActivity extends BaseActivity implements View.OnClickListener {
    private PackageListFragment mFragment;
    private RelativeLayout mBackLayout;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);

        initView();

        // After recreation the restored fragment is found by this tag, so only a new instance
        // receives the extras.
        mFragment = (PackageListFragment) getSupportFragmentManager().findFragmentByTag(PackageListFragment.class.getSimpleName());

        if (mFragment == null) {
            mFragment = new PackageListFragment();
            mFragment.setArguments(getIntent().getExtras());
        }

        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.main_content, PackageListFragment.class.getSimpleName());
    }

    private void initView() {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);
        // The title is set to an empty string, so the header shows no text.
        title = findViewById(R.id.tv_back_title);
        title.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
