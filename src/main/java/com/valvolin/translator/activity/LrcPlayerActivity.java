/*
 * Hosts LrcPlayerFragment in the shared white back-bar layout titled 课文播放, passing the launching
 * intent's extras to it as arguments.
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
import com.valvolin.translator.fragment.LrcPlayerFragment;

public class LrcPlayerActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout mBackLayout ;//返回布局
    private TextView title ;//标题
    private LrcPlayerFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);
        initView();

        // Reusing the fragment found by tag avoids stacking a second copy after recreation.
        mFragment = (LrcPlayerFragment) getSupportFragmentManager()
                .findFragmentByTag(LrcPlayerFragment.class.getSimpleName());
        if (mFragment == null) {//创建新的Fragment
            mFragment = new LrcPlayerFragment();
            // Only a newly made fragment gets the extras; a restored one keeps the arguments it
            // already had.
            mFragment.setArguments(getIntent().getExtras());
        }
        ActivityUtil.addFragmentToActivity(
                getSupportFragmentManager(), mFragment, R.id.main_content, LrcPlayerFragment.class.getSimpleName());

    }
    private void initView() {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);
        title = findViewById(R.id.tv_back_title);
        title.setText("课文播放");
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
