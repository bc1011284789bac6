// Stand-in for the Youdao speech-evaluation SDK's SpEvaListener, as SpEvaluateHelper calls it.
package com.youdao.speechEvaluator;

public interface SpEvaListener {
    /** data is the posted audio (Base64). */
    void onResult(SpEvaResult result, String data);

    void onError(int errorCode);
}
