// Stand-in for the Youdao SDK's TranslateErrorCode (only the code callers use).
package com.youdao.sdk.ydtranslate;

public enum TranslateErrorCode {
    HTTP_REQUEST_ERROR(1);

    private final int code;

    TranslateErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
