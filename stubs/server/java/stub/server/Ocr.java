package stub.server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * OCR of the stand-in server: hands the image to Debian's tesseract ("tesseract IMAGE stdout tsv")
 * and groups the words it finds into lines, and the lines into blocks.
 */
class Ocr {
    static class Word {
        String text;
        int[] box;  // left, top, right, bottom
    }

    static class Line {
        final List<Word> words = new ArrayList<>();
        int[] box;

        String text() {
            StringBuilder text = new StringBuilder();
            for (Word w : words) text.append(text.length() > 0 ? " " : "").append(w.text);
            return text.toString();
        }
    }

    /** The lines of each block, in reading order. */
    static Map<String, List<Line>> read(byte[] image) throws Exception {
        File in = File.createTempFile("stub-ocr", ".img");
        try {
            Files.write(in.toPath(), image);
            Process tesseract = new ProcessBuilder("tesseract", in.getPath(), "stdout", "tsv").start();
            String tsv = new String(StubServer.readAll(tesseract.getInputStream()), StandardCharsets.UTF_8);
            tesseract.waitFor();
            Map<String, List<Line>> blocks = new LinkedHashMap<>();
            Map<String, Line> lines = new HashMap<>();
            // Columns: level page block paragraph line word left top width height conf text; level 5 is a word.
            for (String row : tsv.split("\n")) {
                String[] c = row.split("\t");
                if (c.length < 12 || !c[0].equals("5") || c[11].trim().isEmpty()) continue;
                Word w = new Word();
                w.text = c[11].trim();
                int left = Integer.parseInt(c[6]), top = Integer.parseInt(c[7]);
                w.box = new int[]{left, top, left + Integer.parseInt(c[8]), top + Integer.parseInt(c[9])};
                String key = c[2] + "." + c[3] + "." + c[4];
                Line line = lines.get(key);
                if (line == null) {
                    lines.put(key, line = new Line());
                    if (!blocks.containsKey(c[2])) blocks.put(c[2], new ArrayList<Line>());
                    blocks.get(c[2]).add(line);
                }
                line.words.add(w);
                line.box = union(line.box, w.box);
            }
            return blocks;
        } finally {
            in.delete();
        }
    }

    static int[] union(int[] a, int[] b) {
        if (a == null) return b;
        return new int[]{Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[2], b[2]), Math.max(a[3], b[3])};
    }
}
