// Stand-in for the Baidu translate OCR SDK's OcrClientFactory (com.baidu.translate.ocr).
package com.baidu.translate.ocr;

import android.content.Context;

public class OcrClientFactory {
    public static OcrClient create(Context context, String appId, String appKey) {
        return new OcrClient(appId, appKey);
    }
}
