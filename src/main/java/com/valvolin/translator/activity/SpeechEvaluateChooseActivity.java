/*
 * Shows a SpeechEvaluateChooseFragment inside the shared white back-bar layout and closes the
 * screen when the back bar is tapped. onCreate inflates the layout first, then wires the bar and
 * blanks its title, and only after that looks up or builds the fragment and hands it to
 * ActivityUtil for the main_content container.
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
import com.valvolin.translator.fragment.SpeechEvaluateChooseFragment;

public class SpeechEvaluateChooseActivity extends BaseActivity implements View.OnClickListener{

    private SpeechEvaluateChooseFragment mFragment;
    private RelativeLayout mBackLayout;
    private TextView title;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);
        initView();
        // The class-name tag here matches the one passed to ActivityUtil below, so a fragment the
        // manager restored after recreation is found and reused; only a brand-new instance gets
        // the launching intent's extras as arguments, which are null when the intent carries none.
        mFragment = (SpeechEvaluateChooseFragment) getSupportFragmentManager().findFragmentByTag(SpeechEvaluateChooseFragment.class.getSimpleName());
        if (mFragment == null) {
            mFragment = new SpeechEvaluateChooseFragment();
            mFragment.setArguments(getIntent().getExtras());
        }
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.main_content,
                SpeechEvaluateChooseFragment.class.getSimpleName());
    }

    private void initView() {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);

        title = findViewById(R.id.tv_back_title);
        title.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
