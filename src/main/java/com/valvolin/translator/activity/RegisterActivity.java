/*
 * Hosts a RegisterFragment that serves either registration or password recovery, chosen by the
 * use_function extra. onCreate reads that extra and initView sets the matching title. It then
 * reuses any fragment already registered under the class's simple name, or creates one with all
 * the intent extras as arguments, and hands it to ActivityUtil for main_content. The back view
 * finishes the activity.
 */
package com.valvolin.translator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.common.base.BaseActivity;
import com.valvolin.translator.common.util.ActivityUtil;
import com.valvolin.translator.fragment.RegisterFragment;

public class RegisterActivity extends BaseActivity implements View.OnClickListener
{

    private RelativeLayout back;
    private TextView title;
    private int useFunction = 0;
    private RegisterFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_white_back);
        finishOn("broadcast_login");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Extras are read without a null check, so the starting intent has to carry a bundle. A
        // missing use_function counts as 0, which means registration.
        useFunction = bundle.getInt("use_function", 0);//0：注册；其他：找回密码
        initView();

        // Looking up by tag first lets a fragment restored by the framework be reused. Because of
        // that, arguments are set only on a newly created fragment, which receives the whole
        // bundle including use_function.
        mFragment = (RegisterFragment) getSupportFragmentManager().findFragmentByTag(RegisterFragment.class.getSimpleName());
        if (mFragment == null)
        {
            mFragment = new RegisterFragment();
            mFragment.setArguments(bundle);
        }

        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.main_content, RegisterFragment.class.getSimpleName());
    }

    /**
     * 初始化控件
     */
    private void initView()
    {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        title = findViewById(R.id.tv_back_title);
        if (useFunction == 0)
        {
            title.setText("注册");
        }
        else
        {
            title.setText("忘记密码");
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
        }
    }
}
