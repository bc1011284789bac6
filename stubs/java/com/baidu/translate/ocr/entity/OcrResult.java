// Stand-in for the Baidu translate OCR SDK's OcrResult (com.baidu.translate.ocr.entity): error code
// (0 = ok) and the recognised, translated text pieces.
package com.baidu.translate.ocr.entity;

import java.util.List;

public class OcrResult {
    private final int error;
    private final List<OcrContent> contents;

    public OcrResult(int error, List<OcrContent> contents) {
        this.error = error;
        this.contents = contents;
    }

    public int getError() {
        return error;
    }

    public List<OcrContent> getContents() {
        return contents;
    }
}
