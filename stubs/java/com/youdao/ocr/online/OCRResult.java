// Stand-in for the Youdao OCR SDK's OCRResult: the reply's errorCode and text regions.
package com.youdao.ocr.online;

import java.util.List;

public class OCRResult {
    private final int errorCode;
    private final List<Region> regions;

    public OCRResult(int errorCode, List<Region> regions) {
        this.errorCode = errorCode;
        this.regions = regions;
    }

    public boolean success() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<Region> getRegions() {
        return regions;
    }
}
