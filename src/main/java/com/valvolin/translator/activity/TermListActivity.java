/*
 * Puts a TermListFragment into the common white back-bar layout, titles the bar with a fixed
 * Chinese label, and closes on a back-bar click. The same simple-class-name tag is used both to
 * look for an existing fragment and to register the one passed to ActivityUtil, so the lookup and
 * the registration stay paired.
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
import com.valvolin.translator.fragment.TermListFragment;

public class TermListActivity extends BaseActivity implements View.OnClickListener{

    private TermListFragment mFragment;
    private RelativeLayout mBackLayout;
    private TextView title;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);
        initView();
        //学期列表
        mFragment = (TermListFragment) getSupportFragmentManager().findFragmentByTag(TermListFragment.class.getSimpleName());
        // A null result means no fragment was restored under that tag, so a new one is made and
        // handed the intent extras, which may be null.
        if (mFragment == null) {
            mFragment = new TermListFragment();
            mFragment.setArguments(getIntent().getExtras());
        }
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.main_content,
                TermListFragment.class.getSimpleName());

    }


    private void initView() {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);

        title = findViewById(R.id.tv_back_title);
        // Unlike the task list screen, this screen fills the back-bar title with a fixed label
        // instead of clearing it.
        title.setText("选择学期");


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }



}
