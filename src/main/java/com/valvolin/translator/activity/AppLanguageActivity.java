/*
 * Lets the user pick the app's display language from four radio buttons. On a change, the locale
 * of this Resources object is updated right away. Static flags on MainFragment and SettingActivity
 * are set so those screens know to rebuild. The chosen key is then committed as "appLanguage" in
 * the "wifiInfo" preferences.
 */
package com.valvolin.translator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.valvolin.translator.R;
import com.valvolin.translator.fragment.MainFragment;

import java.util.Locale;

/**
 * 界面语言：写入 "wifiInfo" 的 "appLanguage"（HelpActivity、CameraActivity 读取），并让主界面和设置重建
 */
public class AppLanguageActivity extends Activity {

    /**
     * The three arrays are matched by index: ids[i] is the button, keys[i] the stored value and
     * locales[i] the Locale applied. They must keep the same length and order, so adding a
     * language means adding one entry to each.
     */
    private static final int[] ids = {R.id.rb_lang_chinese, R.id.rb_lang_taiwan, R.id.rb_lang_english, R.id.rb_lang_japanese};
    private static final String[] keys = {"chinese", "taiwan", "english", "japanese"};
    private static final Locale[] locales = {Locale.CHINA, Locale.TAIWAN, Locale.ENGLISH, Locale.JAPAN};
    private SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_language);
        mSharedPreferences = getSharedPreferences("wifiInfo", Context.MODE_PRIVATE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RadioGroup rg_app_language = findViewById(R.id.rg_app_language);
        String language = mSharedPreferences.getString("appLanguage", null);
        // Chinese is checked when nothing is stored or the stored value is unknown, and a matching
        // key then overrides it. For example, a stored "english" checks ids[2].
        rg_app_language.check(ids[0]);
        for (int i = 0; i < keys.length; i++) {
            // equals on the constant key copes with a null language, which simply matches nothing.
            if (keys[i].equals(language)) {
                rg_app_language.check(ids[i]);
            }
        }
        // The listener is set after the saved choice is checked, so restoring that choice does not
        // apply and save it again.
        rg_app_language.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < ids.length; i++) {
                    if (ids[i] == checkedId) {
                        changeAppLanguage(locales[i], keys[i]);
                    }
                }
            }
        });
    }

    private void changeAppLanguage(Locale locale, String appLanguage) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        // Changes the live Configuration of these resources. Views that already exist keep their
        // old text until they are rebuilt.
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        MainFragment.isLanguage = true;
        SettingActivity.isLanguage = true;
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("appLanguage", appLanguage);
        // commit writes synchronously, so the new value is stored before the method returns.
        editor.commit();
    }
}
