package com.valvolin.translator.common;

import android.app.Application;

import com.valvolin.translator.R;
import com.youdao.sdk.app.YouDaoApplication;

/**
 * The application; keeps itself in a static so that code without a Context can reach one, and
 * hands the Youdao SDK its context and key.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        YouDaoApplication.init(this, getString(R.string.youdao_app_key));
    }
}
