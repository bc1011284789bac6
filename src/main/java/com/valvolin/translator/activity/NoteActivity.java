package com.valvolin.translator.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.common.base.BaseActivity;
import com.valvolin.translator.common.util.ActivityUtil;
import com.valvolin.translator.fragment.NoteFragment;

/**
 * Shows the notes screen: it hosts a NoteFragment below the shared white header that has a back
 * button. onCreate sets the layout and header, then reuses a NoteFragment the FragmentManager
 * holds under the class's simple name, or builds one with the intent's extras. It then hands the
 * fragment to ActivityUtil for main_content.
 */
public class NoteActivity extends BaseActivity implements View.OnClickListener {
    private NoteFragment mFragment;
    private RelativeLayout mBackLayout;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);

        initView();

        // Finding the fragment by tag picks up the instance restored after recreation, so the
        // extras go only to a new one.
        mFragment = (NoteFragment) getSupportFragmentManager().findFragmentByTag(NoteFragment.class.getSimpleName());

        if (mFragment == null) {
            mFragment = new NoteFragment();
            mFragment.setArguments(getIntent().getExtras());
        }

        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.main_content, NoteFragment.class.getSimpleName());
    }

    private void initView() {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);
        title = findViewById(R.id.tv_back_title);
        title.setText("笔记");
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
