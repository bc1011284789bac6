/*
 * Hosts a CompleteDataFragment under a back bar titled for choosing a category. The launching
 * intent's speech_flag extra decides whether the rtl_content view is shown. The same extras bundle
 * becomes the fragment's arguments when a new fragment is created. An existing fragment under the
 * class-name tag is reused.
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
import com.valvolin.translator.fragment.CompleteDataFragment;

public class CompleteDataActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout mBackLayout ;//返回布局
    private TextView title ;//标题
    private CompleteDataFragment mFragment;
    private RelativeLayout mRtlContent ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);
        initView();

        // The intent must carry extras, because the bundle is read directly here and passed to the
        // fragment below.
        Bundle mBundle = getIntent().getExtras() ;
        // Flag 1 or 2 shows rtl_content, and 0 or a missing flag hides it with INVISIBLE, which
        // keeps its layout space; any other value leaves the layout's default visibility.
        if (mBundle.getInt("speech_flag", 0) == 1) {
            mRtlContent.setVisibility(View.VISIBLE);
        }else if (mBundle.getInt("speech_flag", 0) == 0) {
            mRtlContent.setVisibility(View.INVISIBLE);
        }else if (mBundle.getInt("speech_flag", 0) == 2) {
            mRtlContent.setVisibility(View.VISIBLE);
        }
        mFragment = (CompleteDataFragment) getSupportFragmentManager()
                .findFragmentByTag(CompleteDataFragment.class.getSimpleName());
        if (mFragment == null) {//创建新的Fragment
            mFragment = new CompleteDataFragment();
            // The fragment sees the same bundle, including speech_flag.
            mFragment.setArguments(mBundle);
        }
        ActivityUtil.addFragmentToActivity(
                getSupportFragmentManager(), mFragment, R.id.main_content, CompleteDataFragment.class.getSimpleName());

    }
    private void initView() {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);
        title = findViewById(R.id.tv_back_title);
        title.setText("选择分类");
        // Must be found before onCreate reads speech_flag, which sets its visibility.
        mRtlContent = findViewById(R.id.rtl_content);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
