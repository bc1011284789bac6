/*
 * Thin entry point that pairs one ASRParameters with recognition calls: getInstance builds a new
 * instance every time, and recognize hands the audio, listener, parameters, application context
 * and request id to AsrRequest.
 */
package com.youdao.voicerecognize.online;

import android.content.Context;

import com.youdao.sdk.app.YouDaoApplication;
import com.youdao.sdk.common.YouDaoLog;
import com.youdao.voicerecognize.online.other.AsrRequest;

public class ASRRecognizer {
    ASRParameters parameters;

    private ASRRecognizer(ASRParameters parameters) {
        this.parameters = parameters;
    }

    public static ASRRecognizer getInstance(ASRParameters parameters) {
        return new ASRRecognizer(parameters);
    }

    public void recognize(String audio, ASRListener listener, String requestId) {
        // Without a listener there is nowhere to deliver a result, so no request is made.
        if (listener == null) {
            YouDaoLog.e("translate result callback is null listener!");
            return;
        }
        Context context = YouDaoApplication.getApplicationContext();
        // A missing application context is only logged; the request still goes ahead with a null
        // context.
        if (context == null) {
            YouDaoLog.e("This application may be not init,please use YouDaoApplication init");
        }
        AsrRequest.request(audio, listener, this.parameters, context, requestId);
    }
}
