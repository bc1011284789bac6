// Stand-in for the Baidu translate OCR SDK's OcrCallback (com.baidu.translate.ocr).
package com.baidu.translate.ocr;

import com.baidu.translate.ocr.entity.OcrResult;

public interface OcrCallback {
    void onOcrResult(OcrResult result);
}
