// Stand-in for the Youdao SDK's YDUrlGenerator: the parameters every Youdao request carries.
package com.youdao.sdk.common;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class YDUrlGenerator {
    private String appKey;

    public YDUrlGenerator(Context context) {
    }

    public YDUrlGenerator withAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    /** A new mutable map the caller adds its own parameters to. */
    public Map<String, String> generateUrlMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appKey", appKey);
        return map;
    }
}
