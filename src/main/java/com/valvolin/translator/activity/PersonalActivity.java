package com.valvolin.translator.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.common.base.BaseActivity;
import com.valvolin.translator.common.util.ActivityUtil;
import com.valvolin.translator.fragment.PersonalFragment;

/**
 * Shows the personal screen: it hosts a PersonalFragment inside the white layout with a home
 * button instead of a back button. onCreate wires the home view, then reuses a fragment the
 * FragmentManager holds under the class's simple name, or makes a new one. It gives the fragment
 * to ActivityUtil for main_content.
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener {
    private PersonalFragment mFragment;
    private RelativeLayout back;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_home);

        initView();

        mFragment = (PersonalFragment) getSupportFragmentManager().findFragmentByTag(PersonalFragment.class.getSimpleName());

        if (mFragment == null) {
            // Unlike the sibling screens, the new fragment gets no arguments from the intent.
            mFragment = new PersonalFragment();
        }

        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.main_content, PersonalFragment.class.getSimpleName());
    }

    private void initView() {
        back = findViewById(R.id.home);
        back.setOnClickListener(this);
        // The title view is looked up here but never set, so it keeps whatever the layout gives
        // it.
        title = findViewById(R.id.tv_back_title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The home view, not a back view, finishes this activity.
            case R.id.home:
                finish();
                break;
        }
    }
}
