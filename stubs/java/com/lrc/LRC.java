// Stand-in for the com.lrc lyric library's LRC timeline: lyric lines sorted by start time;
// getLine(time, offset) gives the line sung at that time (offset 0), the one before (-1) or after (+1).
package com.lrc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LRC {

    private static class Line {
        int time;
        final String text;

        Line(int time, String text) {
            this.time = time;
            this.text = text;
        }
    }

    private final List<Line> lines = new ArrayList<>();

    void add(int time, String text) {
        lines.add(new Line(time, text));
    }

    /** Sorts by time; a positive [offset:] makes lines show earlier. */
    void sort(int offset) {
        for (Line line : lines) line.time -= offset;
        Collections.sort(lines, new Comparator<Line>() {
            @Override
            public int compare(Line a, Line b) {
                return a.time < b.time ? -1 : (a.time == b.time ? 0 : 1);
            }
        });
    }

    /** "" when there is no such line; before the first line only the next one (the first) exists. */
    public String getLine(int time, int offset) {
        int current = -1;
        for (int i = 0; i < lines.size() && lines.get(i).time <= time; i++) current = i;
        int index = current + offset;
        return index >= 0 && index < lines.size() ? lines.get(index).text : "";
    }
}
