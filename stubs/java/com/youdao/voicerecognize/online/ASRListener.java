// Stand-in for the Youdao ASR SDK's ASRListener, as AsrRequest calls it.
package com.youdao.voicerecognize.online;

public interface ASRListener {
    /** tag is the caller's request id, q the posted audio (Base64). */
    void onResult(ASRResult result, String tag, String q);

    void onError(ASRErrorCode error, String tag);
}
