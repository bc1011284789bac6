package com.valvolin.translator.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.common.base.BaseActivity;
import com.valvolin.translator.common.util.ActivityUtil;
import com.valvolin.translator.fragment.PersonalInformationFragment;

/**
 * Shows the personal information screen: it puts a PersonalInformationFragment below the shared
 * white header with a back button. onCreate sets the layout and header, then reuses a fragment the
 * FragmentManager holds under the class's simple name, or makes a new one carrying the intent's
 * extras, and passes it to ActivityUtil for the main_content container.
 */
public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener {
    private PersonalInformationFragment mFragment;
    private RelativeLayout mBackLayout;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);

        initView();

        // The instance restored after recreation is found by this tag, so only a newly made
        // fragment receives the extras.
        mFragment = (PersonalInformationFragment) getSupportFragmentManager().findFragmentByTag(PersonalInformationFragment.class.getSimpleName());

        if (mFragment == null) {
            mFragment = new PersonalInformationFragment();
            mFragment.setArguments(getIntent().getExtras());
        }

        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.main_content, PersonalInformationFragment.class.getSimpleName());
    }

    private void initView() {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);
        title = findViewById(R.id.tv_back_title);
        title.setText("个人信息");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the back area is the only click handled, and it finishes the activity.
            case R.id.back:
                finish();
                break;
        }
    }
}
