/*
 * Hosts a ClassAddFragment in the shared white back-bar layout with an empty title and closes on
 * the back bar. An existing fragment found under its class-name tag is reused after recreation.
 * Only a freshly created fragment receives the intent's extras as arguments before being added
 * under that same tag.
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
import com.valvolin.translator.fragment.ClassAddFragment;

public class ClassAddActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout mBackLayout ;//返回布局
    private TextView title ;//标题
    private ClassAddFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);
        initView();

        // Lookup by tag must use the same string that addFragmentToActivity is given below, or a
        // new fragment would be created on every recreation.
        mFragment = (ClassAddFragment) getSupportFragmentManager()
                .findFragmentByTag(ClassAddFragment.class.getSimpleName());
        if (mFragment == null) {//创建新的Fragment
            mFragment = new ClassAddFragment();
            mFragment.setArguments(getIntent().getExtras());
        }
        ActivityUtil.addFragmentToActivity(
                getSupportFragmentManager(), mFragment, R.id.main_content, ClassAddFragment.class.getSimpleName());

    }
    private void initView() {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);
        title = findViewById(R.id.tv_back_title);
        // The title is left blank; the fragment is the only content below the bar.
        title.setText("");
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
