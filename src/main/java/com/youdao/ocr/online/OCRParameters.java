/*
 * Holds the options for one OCR request and turns them into the signed, URL-encoded query string
 * that request sends. A Builder collects language type, timeout and source, and build() copies
 * them into final fields. params() starts from the SDK's generated base map, adds a random salt
 * and a signature over app key, image and salt, then the fixed request settings; paramString()
 * joins the non-empty entries.
 */
package com.youdao.ocr.online;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.youdao.sdk.app.YouDaoApplication;
import com.youdao.sdk.common.YDUrlGenerator;
import com.youdao.sdk.ydtranslate.TranslateSdk;

import java.util.Map;
import java.util.Random;

public final class OCRParameters {

    public static String TYPE_LINE = "10012";//10012是按行的类型

    private final String mLanType;
    private final String mSource;
    private final int mTimeout;

    public OCRParameters(Builder builder) {
        this.mTimeout = builder.timeout;
        this.mSource = builder.source;
        this.mLanType = builder.lanType;
    }

    /**
     * A null or empty language type falls back to the automatic-detection code, both in the sent
     * parameters and when OCRRequest parses the response.
     */
    public final String getLanType() {
        if (TextUtils.isEmpty(mLanType)) {
            return RecognizeLanguage.AUTO.getCode();
        }
        return mLanType;
    }
    
    public final String getAppKey() {
        return YouDaoApplication.mAppKey;
    }

    /**
     * Any value below 1, including the Builder's default 0, becomes 10000 here.
     */
    public final int getTimeout() {
        if (mTimeout < 1) {
            return 10000;
        }
        return mTimeout;
    }

    Map<String, String> params(Context context, String imgBase64) {
        String appKey = getAppKey();
        YDUrlGenerator paramHelper = new YDUrlGenerator(context);
        paramHelper.withAppKey(appKey);
        Map<String, String> params = paramHelper.generateUrlMap();
        // The same salt string is both signed and sent, so both uses must come from this single
        // draw in the range 0 to 999.
        int salt = (new Random()).nextInt(1000);
        String sign = (new TranslateSdk()).sign(context, appKey, imgBase64, String.valueOf(salt), "", "v1");

        params.put("img", imgBase64);
        params.put("langType", getLanType());
        params.put("detectType", TYPE_LINE);
        params.put("imageType", "1");
        params.put("salt", String.valueOf(salt));
        params.put("signType", "v1");
        params.put("docType", "json");
        params.put("sign", sign);
        params.put("source", mSource);

        // The raw timeout is sent only when positive, so with the default it is omitted while
        // getTimeout still reports 10000.
        if (mTimeout > 0) {
            params.put("timeout", String.valueOf(mTimeout));
        }

        return params;
    }

    public String paramString(Context context, String imgBase64) {
        Map<String, String> params = params(context, imgBase64);
        StringBuilder paramBuilder = new StringBuilder("");

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            // Entries with a null or empty value, such as source when never set, are skipped; only
            // values are percent-encoded, not names.
            if (!TextUtils.isEmpty(value)) {
                paramBuilder.append(name).append("=").append(Uri.encode(value));
            } else {
                continue;
            }

            // Each kept pair is followed by &, so a non-empty result ends with a trailing &.
            paramBuilder.append("&");
        }
        return paramBuilder.toString();
    }

    /**
     * Unset fields stay null or 0, which the getters above turn into the automatic language and
     * the 10000 default.
     */
    public static final class Builder {
        private String lanType;
        private int timeout;
        private String source;

        public final Builder lanType(String lanType) {
            this.lanType = lanType;
            return this;
        }

        public final Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public final Builder source(String source) {
            this.source = source;
            return this;
        }

        public final OCRParameters build() {
            return new OCRParameters(this);
        }
    }
}
