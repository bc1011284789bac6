/*
 * Confirmation screen with a back bar and a confirm button, and either one closes it without
 * setting a result.
 */
package com.valvolin.translator.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.valvolin.translator.R;

public class FeedbackSuccessActivity extends Activity implements View.OnClickListener {

    RelativeLayout backLayout;
    Button confirmButton;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_success);
        backLayout = findViewById(R.id.rtl_fs_back);
        confirmButton = findViewById(R.id.bt_fs_confirm);
        backLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        // The two cases share one branch, so a click on either view just finishes the activity.
        case R.id.bt_fs_confirm:
        case R.id.rtl_fs_back:
            finish();
        }
    }
}
