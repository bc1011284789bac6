// Stand-in for the Youdao OCR SDK's Line: one recognised line and its box in the image.
package com.youdao.ocr.online;

public class Line {
    private final String text;
    private final Rect_Line boundingBox;

    public Line(String text, Rect_Line boundingBox) {
        this.text = text;
        this.boundingBox = boundingBox;
    }

    public String getText() {
        return text;
    }

    public Rect_Line getBoundingBox() {
        return boundingBox;
    }
}
