/*
 * Shows CustomerConnectFragment inside the shared white layout with a back bar, and the back bar
 * finishes the activity. After recreation the fragment manager may already hold the fragment under
 * its simple class name, and that instance is reused. Otherwise a new fragment is made and gets
 * the launching intent's extras as its arguments.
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
import com.valvolin.translator.fragment.CustomerConnectFragment;

public class CustomerConnectActivity extends BaseActivity implements View.OnClickListener {
    private CustomerConnectFragment mFragment;
    private RelativeLayout mBackLayout;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);
        initView();

        // Lookup and add use the same tag, the simple class name, so a restored fragment is found
        // here instead of a second one being added.
        mFragment = (CustomerConnectFragment) getSupportFragmentManager()
                .findFragmentByTag(CustomerConnectFragment.class.getSimpleName());
        if (mFragment == null) {
            mFragment = new CustomerConnectFragment();
            // Arguments are set only on a new fragment; a restored one keeps the arguments it
            // already had.
            mFragment.setArguments(getIntent().getExtras());
        }
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), mFragment,
                R.id.main_content, CustomerConnectFragment.class.getSimpleName());
    }

    private void initView() {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);
        title = findViewById(R.id.tv_back_title);

    }

    @Override
    public void onClick(View v) {
        // Only the back bar uses this listener, so any other id does nothing.
        switch(v.getId()){
        case R.id.back:
            {
                finish();
            }
        }
    }
}
