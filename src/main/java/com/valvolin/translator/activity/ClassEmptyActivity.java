/*
 * Shows a ClassEmptyFragment beneath the white back bar, with no title text, and finishes when the
 * back bar is tapped. On recreation the fragment registered under its class-name tag is found
 * again and reused. Only a new fragment is given the launching intent's extras, then it is added
 * to main_content under that tag.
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
import com.valvolin.translator.fragment.ClassEmptyFragment;

public class ClassEmptyActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout mBackLayout ;//返回布局
    private TextView title ;//标题
    private ClassEmptyFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);
        initView();

        // A non-null result means the fragment survived recreation and already holds its earlier
        // arguments.
        mFragment = (ClassEmptyFragment) getSupportFragmentManager()
                .findFragmentByTag(ClassEmptyFragment.class.getSimpleName());
        if (mFragment == null) {//创建新的Fragment
            mFragment = new ClassEmptyFragment();
            mFragment.setArguments(getIntent().getExtras());
        }
        ActivityUtil.addFragmentToActivity(
                getSupportFragmentManager(), mFragment, R.id.main_content, ClassEmptyFragment.class.getSimpleName());

    }
    private void initView() {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);
        title = findViewById(R.id.tv_back_title);
        // Blank title; only the back arrow area is interactive in the bar.
        title.setText("");
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
