// Stand-in for the Youdao speech-evaluation SDK's SpEvaErrorCode: a readable text for an error code.
package com.youdao.speechEvaluator;

import com.youdao.sdk.ydtranslate.TranslateErrorCode;

public class SpEvaErrorCode {

    public static String getErrorString(int errorCode) {
        if (errorCode == TranslateErrorCode.HTTP_REQUEST_ERROR.getCode()) {
            return "http request error";
        } else if (errorCode == 101) {
            return "missing required parameter";
        } else if (errorCode == 108) {
            return "invalid app key";
        } else if (errorCode == 202) {
            return "signature check failed";
        } else if (errorCode == 411) {
            return "too many requests";
        }
        return "speech evaluation error " + errorCode;
    }
}
