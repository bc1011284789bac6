// Stand-in for the Youdao SDK's EncryptHelper. Wire form of the posted pair (the openapi.youdao.com
// stand-in reads it): "s" = Base64 (standard alphabet, no line breaks) of the UTF-8 form string
// "k1=v1&k2=v2&..." whose values are URL-encoded; "et" = "1", the version of this encoding.
package com.youdao.sdk.app;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Map;

public class EncryptHelper {
    private static final String VERSION_1 = "1";

    /** paramString is an already built form string; returns {s, et}. */
    public static String[] generateEncryptV1(String paramString) {
        return new String[]{getBase64(paramString.getBytes(Charset.forName("UTF-8"))), VERSION_1};
    }

    /** Builds the form string from the map (empty values left out), then as above. */
    public static String[] generateEncryptV1(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                builder.append(entry.getKey()).append('=').append(Uri.encode(entry.getValue())).append('&');
            }
        }
        return generateEncryptV1(builder.toString());
    }

    public static String getBase64(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
