// Stand-in for the Youdao OCR SDK's Region: a block of text lines.
package com.youdao.ocr.online;

import java.util.List;

public class Region {
    private final List<Line> lines;

    public Region(List<Line> lines) {
        this.lines = lines;
    }

    public List<Line> getLines() {
        return lines;
    }
}
