/*
 * Immutable request settings for online speech recognition, filled through the nested Builder and
 * turned into request parameters. The builder defaults to WAV format and a 16000 rate, while
 * language and timeout fall back at read time in getLanType and getTimeout. params assembles the
 * field map with a random salt and a v1 signature over the query. paramString then flattens that
 * map into an encoded query string, dropping empty values.
 */
package com.youdao.voicerecognize.online;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.youdao.sdk.app.Language;
import com.youdao.sdk.app.YouDaoApplication;
import com.youdao.sdk.common.Constants;
import com.youdao.sdk.common.YDUrlGenerator;
import com.youdao.sdk.ydtranslate.TranslateSdk;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public final class ASRParameters {
    private final int mTimeout;
    private final String mLanType;
    private final int mRate;
    private final String mFormat;
    private final String mSource;

    public ASRParameters(Builder builder) {
        mTimeout = builder.timeout;
        mSource = builder.source;
        mLanType = builder.lanType;
        mFormat = builder.format;
        mRate = builder.rate;
    }

    public static final class Builder {
        private String lanType;
        private int rate;
        private String format;
        private int timeout;
        private String source;

        public Builder() {
            format = Constants.SOUND_INPUT_WAV;
            rate = Constants.RATE_16000;
        }

        /**
         * 语言类型，参照Language
         *
         * @param lanType 输入语言代码！
         * @return setter.
         */
        public final Builder lanType(String lanType) {
            this.lanType = lanType;
            return this;
        }

        /**
         * 读写超时
         *
         * @param timeout timeout for read/write operation
         * @return setter.
         */
        public final Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * 采样率，默认16000
         *
         * @return setter.
         */
        public final Builder rate(int rate) {
            this.rate = rate;
            return this;
        }

        /**
         * 业务入口，默认为空
         */
        public final Builder source(String source) {
            this.source = source;
            return this;
        }

        /**
         * 创建API请求参数变量
         *
         * @return param
         */
        public final ASRParameters build() {
            return new ASRParameters(this);
        }
    }

    public final String getLanType() {
        // An unset or empty language becomes English's code, so the map always carries a langType.
        return TextUtils.isEmpty(mLanType) ? Language.ENGLISH.getCode() : mLanType;
    }

    public final String getAppKey() {
        return YouDaoApplication.mAppKey;
    }

    public final int getTimeout() {
        // Any value below 1, including the builder's default of 0, becomes 10000 ms.
        return mTimeout < 1 ? 10 * 1000 : mTimeout;
    }

    Map<String, String> params(Context context, String query) {
        String appKey = getAppKey();
        YDUrlGenerator generator = new YDUrlGenerator(context);
        generator.withAppKey(appKey);
        Map<String, String> map = generator.generateUrlMap();
        // Salt is a random value from 0 to 999; the same string is signed and sent in the salt
        // field, so both use one value.
        int salt = new Random().nextInt(1000);
        TranslateSdk translateSdk = new TranslateSdk();
        // The signature is computed from the app key, query and salt with version "v1", matching
        // the signType field set below.
        String sign = translateSdk.sign(context, appKey, query, String.valueOf(salt), "", "v1");
        map.put("q", query);
        map.put("langType", getLanType());
        map.put("type", "1");
        map.put("channel", "1");
        map.put("salt", String.valueOf(salt));
        map.put("signType", "v1");
        map.put("sign", sign);
        // source and format may be null here; paramString drops such entries.
        map.put("source", mSource);
        map.put("format", mFormat);
        map.put("rate", mRate + "");
        // The timeout field is sent only when a positive value was set; the 10000 ms fallback from
        // getTimeout is not sent.
        if (mTimeout > 0) {
            map.put("timeout", String.valueOf(mTimeout));
        }
        return map;
    }

    public String paramString(Context context, String query) {
        Map<String, String> map = params(context, query);
        StringBuilder builder = new StringBuilder("");
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // Null or empty values are skipped and each kept value is Uri-encoded, so q="a b"
            // becomes "q=a%20b&". The result ends with a trailing '&', or is empty if nothing was
            // kept, and pair order follows the map's iteration order.
            if (!TextUtils.isEmpty(value)) {
                builder.append(key).append("=").append(Uri.encode(value)).append("&");
            }
        }
        return builder.toString();
    }
}
