package com.valvolin.translator.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.common.base.BaseActivity;
import com.valvolin.translator.common.util.ActivityUtil;
import com.valvolin.translator.fragment.MyClassFragment;

/**
 * Shows the class screen: it puts a MyClassFragment inside the shared layout with a white header
 * and back button. onCreate sets the layout and fills the header in initView. It then reuses a
 * MyClassFragment the FragmentManager already holds under the class's simple name, or makes a new
 * one carrying the intent's extras, and gives it to ActivityUtil for main_content.
 */
public class MyClassActivity extends BaseActivity implements View.OnClickListener {
    private MyClassFragment mFragment;
    private RelativeLayout mBackLayout;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);

        initView();

        // A fragment restored after recreation is found under this tag, so only a new instance
        // receives the extras.
        mFragment = (MyClassFragment) getSupportFragmentManager().findFragmentByTag(MyClassFragment.class.getSimpleName());

        if (mFragment == null) {
            mFragment = new MyClassFragment();
            mFragment.setArguments(getIntent().getExtras());
        }

        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.main_content, MyClassFragment.class.getSimpleName());
    }

    private void initView() {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);
        title = findViewById(R.id.tv_back_title);
        title.setText("我的班级");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the back area finishes the activity.
            case R.id.back:
                finish();
                break;
        }
    }
}
