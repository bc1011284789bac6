// Stand-in for the Youdao speech-evaluation SDK's SpEvaParameters: the options of one evaluation
// and the signed parameter map posted to iseapi (as ASRParameters builds its own).
package com.youdao.speechEvaluator;

import android.content.Context;

import com.youdao.sdk.app.YouDaoApplication;
import com.youdao.sdk.common.YDUrlGenerator;
import com.youdao.sdk.ydtranslate.TranslateSdk;

import java.util.Map;
import java.util.Random;

public final class SpEvaParameters {
    private final int channel;
    private final String language;
    private final int rate;
    private final int timeout;
    private final String format;

    private SpEvaParameters(Builder builder) {
        channel = builder.channel;
        language = builder.language;
        rate = builder.rate;
        timeout = builder.timeout;
        format = builder.format;
    }

    /** An unset (0) or negative timeout reads as 10000 ms. */
    public int getTimeout() {
        return timeout < 1 ? 10000 : timeout;
    }

    /** text is the reference text, q the recorded audio (Base64); the sign covers q. */
    public Map<String, String> b(Context context, String text, String q) {
        String appKey = YouDaoApplication.mAppKey;
        Map<String, String> map = new YDUrlGenerator(context).withAppKey(appKey).generateUrlMap();
        String salt = String.valueOf(new Random().nextInt(1000));
        map.put("q", q);
        map.put("text", text);
        map.put("langType", language);
        map.put("format", format);
        map.put("rate", String.valueOf(rate));
        map.put("channel", String.valueOf(channel));
        map.put("type", "1");
        map.put("salt", salt);
        map.put("signType", "v1");
        map.put("sign", new TranslateSdk().sign(context, appKey, q, salt, "", "v1"));
        return map;
    }

    public static final class Builder {
        private int channel;
        private String language;
        private int rate;
        private int timeout;
        private String format;

        public Builder channel(int channel) {
            this.channel = channel;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder rate(int rate) {
            this.rate = rate;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder format(String format) {
            this.format = format;
            return this;
        }

        public SpEvaParameters build() {
            return new SpEvaParameters(this);
        }
    }
}
