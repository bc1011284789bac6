/*
 * Shows one screen of device facts: the model and Android release from Build, the app's
 * versionName from the package manager, and the IMEI stored in MainFragment's static field. A null
 * IMEI is shown as empty. The back view only finishes the activity.
 */
package com.valvolin.translator.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.fragment.MainFragment;

/**
 * 关于本机：型号和系统、版本、IMEI
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts empty, so if the package lookup fails the label reads "版本：V" with no number.
        String versionName = "";
        try {
            // Asks for this app's own package, with flag 0 meaning no extra package info.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_about_device)).setText("型号：" + Build.MODEL + "（Android " + Build.VERSION.RELEASE + "）");
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本：V" + versionName);
        ((TextView) findViewById(R.id.tv_about_imei)).setText("IMEI：" + (MainFragment.imei == null ? "" : MainFragment.imei));
    }
}
