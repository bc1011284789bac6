// Stand-in for the Youdao speech-evaluation SDK's SpeechEvaluate: posts through SpEvaluateHelper.
package com.youdao.speechEvaluator;

import com.youdao.sdk.app.YouDaoApplication;
import com.youdao.speechEvaluator.other.SpEvaluateHelper;

public class SpeechEvaluate {
    private final SpEvaParameters parameters;

    private SpeechEvaluate(SpEvaParameters parameters) {
        this.parameters = parameters;
    }

    public static SpeechEvaluate getInstance(SpEvaParameters parameters) {
        return new SpeechEvaluate(parameters);
    }

    /** audioBase64 is the recording, text the sentence it is scored against. */
    public void evaluate(String audioBase64, String text, SpEvaListener listener) {
        SpEvaluateHelper.evaluateFromServer(YouDaoApplication.getApplicationContext(), text, audioBase64, parameters, listener);
    }
}
