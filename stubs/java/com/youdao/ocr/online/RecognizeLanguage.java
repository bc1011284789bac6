// Stand-in for the Youdao OCR SDK's RecognizeLanguage (the value OCRParameters falls back to).
package com.youdao.ocr.online;

public enum RecognizeLanguage {
    AUTO("auto");

    private final String code;

    RecognizeLanguage(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
