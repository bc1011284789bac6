// Stand-in for the iFlytek MSC SDK's SpeechError (com.iflytek.cloud): an error code and its text;
// toString carries the code, as callers look for codes in it.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int code;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    @Override
    public String toString() {
        return getMessage() + ".(错误码:" + code + ")";
    }
}
