/*
 * Shows the edit-user-info screen: it puts a ModifyUserInfoFragment inside the shared layout that
 * has a white header and a back button, and closes when the back area is tapped. onCreate sets the
 * layout and wires the header through initView. It then reuses a fragment the FragmentManager
 * already holds under this class's simple name, or makes a new one that carries the launching
 * intent's extras, and hands it to ActivityUtil for the main_content container.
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
import com.valvolin.translator.fragment.ModifyUserInfoFragment;

public class ModifyUserInfoActivity extends BaseActivity implements View.OnClickListener {
    private ModifyUserInfoFragment mFragment;
    private RelativeLayout mBackLayout;
    private TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);

        initView();

        // After the activity is recreated, the restored fragment is found by this tag, so the
        // extras are attached only to a newly made instance.
        mFragment = (ModifyUserInfoFragment) getSupportFragmentManager().findFragmentByTag(ModifyUserInfoFragment.class.getSimpleName());

        if (mFragment == null) {
            mFragment = new ModifyUserInfoFragment();
            mFragment.setArguments(getIntent().getExtras());
        }

        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.main_content, ModifyUserInfoFragment.class.getSimpleName());
    }

    private void initView() {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);
        // The title is set to an empty string, so this screen shows no header text.
        title = findViewById(R.id.tv_back_title);
        title.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
