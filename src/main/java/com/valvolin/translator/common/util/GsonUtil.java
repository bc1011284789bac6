/*
 * Hands out one shared Gson instance, created when the class loads.
 */
package com.valvolin.translator.common.util;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson sGson = new Gson();

    public static Gson getGsonInstance() {
        return sGson;
    }
}
