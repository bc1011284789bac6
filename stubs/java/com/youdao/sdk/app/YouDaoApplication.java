// Stand-in for the Youdao SDK's YouDaoApplication: holds the app key and Context the SDK classes read.
package com.youdao.sdk.app;

import android.content.Context;

public class YouDaoApplication {
    public static String mAppKey;
    private static Context sContext;

    /** Called once by the app (its Application) before any Youdao request. */
    public static void init(Context context, String appKey) {
        sContext = context.getApplicationContext();
        mAppKey = appKey;
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    /** This build always talks to the domestic host, openapi.youdao.com. */
    public static boolean isForeignVersion() {
        return false;
    }
}
