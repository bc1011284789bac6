// Stand-in for the Youdao OCR SDK's OCRListener, as OCRRequest calls it.
package com.youdao.ocr.online;

public interface OCRListener {
    /** imgBase64 is the image the request posted. */
    void onResult(OCRResult result, String imgBase64);

    void onError(OcrErrorCode error);
}
