// Stand-in for the Baidu translate OCR SDK's OcrContent (com.baidu.translate.ocr.entity): one piece
// of recognised text: its place in the picture, its line count and its translation.
package com.baidu.translate.ocr.entity;

import android.graphics.Rect;

public class OcrContent {
    private final Rect rect;
    private final int lineCount;
    private final String dst;

    public OcrContent(Rect rect, int lineCount, String dst) {
        this.rect = rect;
        this.lineCount = lineCount;
        this.dst = dst;
    }

    public Rect getRect() {
        return rect;
    }

    public int getLineCount() {
        return lineCount;
    }

    public String getDst() {
        return dst;
    }
}
