// Stand-in for the Youdao OCR SDK's Rect_Line: a line's box as its top-left and bottom-right corners.
package com.youdao.ocr.online;

import android.graphics.Point;

public class Rect_Line {
    private final Point leftTop;
    private final Point rightBottom;

    public Rect_Line(Point leftTop, Point rightBottom) {
        this.leftTop = leftTop;
        this.rightBottom = rightBottom;
    }

    public Point getLeftTop() {
        return leftTop;
    }

    public Point getRightBottom() {
        return rightBottom;
    }
}
