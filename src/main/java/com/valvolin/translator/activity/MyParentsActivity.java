package com.valvolin.translator.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.common.base.BaseActivity;
import com.valvolin.translator.common.util.ActivityUtil;
import com.valvolin.translator.fragment.MyParentsFragment;

/**
 * Shows the parents screen: it places a MyParentsFragment in the shared layout with a white header
 * and back button. After initView sets the header, onCreate reuses a fragment the FragmentManager
 * holds under the class's simple name, or creates one with the intent's extras, and passes it to
 * ActivityUtil for the main_content container.
 */
public class MyParentsActivity extends BaseActivity implements View.OnClickListener {
    private MyParentsFragment mFragment;
    private RelativeLayout mBackLayout;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);

        initView();

        // After recreation the restored fragment is found by this tag, so only a new instance gets
        // the launching extras.
        mFragment = (MyParentsFragment) getSupportFragmentManager().findFragmentByTag(MyParentsFragment.class.getSimpleName());

        if (mFragment == null) {
            mFragment = new MyParentsFragment();
            mFragment.setArguments(getIntent().getExtras());
        }

        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.main_content, MyParentsFragment.class.getSimpleName());
    }

    private void initView() {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);
        title = findViewById(R.id.tv_back_title);
        title.setText("我的家长");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back area is the only view wired to this listener, and it finishes the activity.
            case R.id.back:
                finish();
                break;
        }
    }
}
