/*
 * Screen with three radio buttons that reads and writes the static MainFragment.speed, which other
 * code reads when it speaks.
 */
package com.valvolin.translator.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.valvolin.translator.R;
import com.valvolin.translator.fragment.MainFragment;

/**
 * 语速：正常、快、慢，即 MainFragment.speed 的 1、2、3（BaiduTts 读取）
 */
public class SpeechRateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_rate);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RadioGroup rg_speech_rate = findViewById(R.id.rg_speech_rate);
        // Any value other than 2 or 3, including an unset one, shows as normal.
        if (MainFragment.speed == 2) {
            rg_speech_rate.check(R.id.rb_speech_rate_fast);
        } else if (MainFragment.speed == 3) {
            rg_speech_rate.check(R.id.rb_speech_rate_slow);
        } else {
            rg_speech_rate.check(R.id.rb_speech_rate_normal);
        }
        // The listener is attached after the initial check, so opening the screen does not write
        // speed; only a user choice does.
        rg_speech_rate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_speech_rate_fast) {
                    MainFragment.speed = 2;
                } else if (checkedId == R.id.rb_speech_rate_slow) {
                    MainFragment.speed = 3;
                } else {
                    // The normal button, and any other id, store 1.
                    MainFragment.speed = 1;
                }
            }
        });
    }
}
