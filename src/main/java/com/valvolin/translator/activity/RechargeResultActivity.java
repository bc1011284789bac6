package com.valvolin.translator.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.common.base.BaseActivity;
import com.valvolin.translator.common.util.ActivityUtil;
import com.valvolin.translator.fragment.RechargeResultFragment;

/**
 * Shows the recharge result screen: it places a RechargeResultFragment under the shared white
 * header with a back button. onCreate wires the header through initView, then reuses a fragment
 * the FragmentManager holds under the class's simple name, or creates one with the launching
 * intent's extras, and gives it to ActivityUtil for main_content.
 */
public class RechargeResultActivity extends BaseActivity implements View.OnClickListener {
    private RechargeResultFragment mFragment;
    private RelativeLayout mBackLayout;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);

        initView();

        // After recreation the restored fragment is found under this tag, so the extras go only to
        // a new instance.
        mFragment = (RechargeResultFragment) getSupportFragmentManager().findFragmentByTag(RechargeResultFragment.class.getSimpleName());

        if (mFragment == null) {
            mFragment = new RechargeResultFragment();
            mFragment.setArguments(getIntent().getExtras());
        }

        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.main_content, RechargeResultFragment.class.getSimpleName());
    }

    private void initView() {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);
        // The title view is found here but its text is never set in this class.
        title = findViewById(R.id.tv_back_title);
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
