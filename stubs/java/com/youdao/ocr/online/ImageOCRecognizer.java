// Stand-in for the Youdao OCR SDK's ImageOCRecognizer: hands the image to OCRRequest.
package com.youdao.ocr.online;

import com.youdao.ocr.online.other.OCRRequest;
import com.youdao.sdk.app.YouDaoApplication;

public class ImageOCRecognizer {
    private final OCRParameters parameters;

    private ImageOCRecognizer(OCRParameters parameters) {
        this.parameters = parameters;
    }

    public static ImageOCRecognizer getInstance(OCRParameters parameters) {
        return new ImageOCRecognizer(parameters);
    }

    public void recognize(String imgBase64, OCRListener listener) {
        OCRRequest.recognize(imgBase64, listener, parameters, YouDaoApplication.getApplicationContext());
    }
}
