// Stand-in for the Youdao SDK's TranslateSdk signing: sign = upper-case hex MD5 of
// appKey + q + salt + secret (UTF-8), the open API's v1 signature; the callers pass "" as secret.
package com.youdao.sdk.ydtranslate;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.Charset;

public class TranslateSdk {

    public String sign(Context context, String appKey, String q, String salt, String secret, String signType) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((appKey + q + salt + secret).getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
