// Stand-in for the Youdao ASR SDK's ASRListener, as AsrRequest calls it.
package com.youdao.voicerecognize.online;

public interface ASRListener {
    /** q is the posted audio (Base64), tag the caller's request id. */
    void onResult(ASRResult result, String q, String tag);

    void onError(ASRErrorCode error, String tag);
}
