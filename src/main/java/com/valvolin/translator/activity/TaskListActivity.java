/*
 * Hosts a TaskListFragment in the common white back-bar layout, with an empty title, and finishes
 * when the back bar is clicked. The fragment is looked up by its simple class name before one is
 * created, so a recreated activity keeps the instance the fragment manager restored rather than
 * building a second one.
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
import com.valvolin.translator.fragment.TaskListFragment;

public class TaskListActivity extends BaseActivity implements View.OnClickListener{

    private TaskListFragment mFragment;
    private RelativeLayout mBackLayout;
    private TextView title;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);
        initView();
        mFragment = (TaskListFragment) getSupportFragmentManager().findFragmentByTag(TaskListFragment.class.getSimpleName());
        if (mFragment == null) {
            mFragment = new TaskListFragment();
            // Arguments are copied from the intent only for a new fragment; a restored one keeps
            // the arguments it was saved with.
            mFragment.setArguments(getIntent().getExtras());
        }
        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.main_content,
                TaskListFragment.class.getSimpleName());
    }

    /**
     * Needs setContentView to have run first, since both lookups search the inflated layout and
     * would return null before it, making the listener call fail.
     */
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
