// Stand-in for the Youdao ASR SDK's ASRResult: the reply's errorCode and recognised texts.
package com.youdao.voicerecognize.online;

import java.util.List;

public class ASRResult {
    private final int errorCode;
    private final List<String> result;

    public ASRResult(int errorCode, List<String> result) {
        this.errorCode = errorCode;
        this.result = result;
    }

    public boolean success() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<String> getResult() {
        return result;
    }
}
