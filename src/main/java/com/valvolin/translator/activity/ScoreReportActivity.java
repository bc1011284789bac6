/*
 * Shows a score report by hosting a ScoreReportFragment inside the shared white back-bar layout.
 * onCreate sets up the title and back button. It then reuses a fragment found by its class's
 * simple name as tag, or creates one with the intent extras as arguments, and passes it to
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
import com.valvolin.translator.fragment.ScoreReportFragment;

public class ScoreReportActivity extends BaseActivity implements View.OnClickListener
{

    private RelativeLayout mBackLayout;
    private ScoreReportFragment mFragment;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);
        initView();

        // A fragment restored after recreation keeps its old arguments; only a newly created one
        // gets the current extras.
        mFragment = (ScoreReportFragment) getSupportFragmentManager().findFragmentByTag(ScoreReportFragment.class.getSimpleName());
        if (mFragment == null)
        {
            mFragment = new ScoreReportFragment();
            mFragment.setArguments(getIntent().getExtras());
        }

        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.main_content, ScoreReportFragment.class.getSimpleName());
    }

    /**
     * 初始化控件
     */
    private void initView()
    {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);
        title=findViewById(R.id.tv_back_title);
        title.setText("成绩报告");
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back://点击返回按钮，关闭当前页面
                finish();
                break;
        }
    }
}
