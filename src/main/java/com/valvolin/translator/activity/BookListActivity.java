/*
 * Shows a BookListFragment inside the shared white back-bar layout, titled for choosing a
 * textbook, and closes when the back bar is tapped. onCreate first looks for an existing fragment
 * under its class-name tag, so a recreated activity reuses it. Only a newly created fragment
 * receives the launching intent's extras as arguments.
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
import com.valvolin.translator.fragment.BookListFragment;

public class BookListActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout mBackLayout ;//返回布局
    private TextView title ;//标题
    private BookListFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);
        initView();

        mFragment = (BookListFragment) getSupportFragmentManager()
                .findFragmentByTag(BookListFragment.class.getSimpleName());
        if (mFragment == null) {//创建新的Fragment
            mFragment = new BookListFragment();
            mFragment.setArguments(getIntent().getExtras());
        }
        // The same tag is used for the lookup and the add, so the next onCreate finds this
        // instance.
        ActivityUtil.addFragmentToActivity(
                getSupportFragmentManager(), mFragment, R.id.main_content, BookListFragment.class.getSimpleName());

    }
    /**
     * Must run after setContentView, since it looks up back and tv_back_title in
     * activity_common_white_back.
     */
    private void initView() {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);
        title = findViewById(R.id.tv_back_title);
        title.setText("选择课本");
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
