// Stand-in for the Youdao OCR SDK's reply parser (obfuscated name "b", as OCRRequest calls it).
// Reply: {"errorCode":"0","Result":{"regions":[{"lines":[{"boundingBox":"..","text":"..",
// "words":[{"boundingBox":"..","word":".."}]}]}]}}. Key case is not relied on ("Result"/"result",
// "regions"/"Regions"); a boundingBox is "x,y,width,height" or the four corners "x1,y1,...,x4,y4".
package com.youdao.ocr.online.other;

import android.graphics.Point;

import com.youdao.ocr.online.Line;
import com.youdao.ocr.online.OCRResult;
import com.youdao.ocr.online.Rect_Line;
import com.youdao.ocr.online.Region;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class b {

    /** lanType decides how a line without "text" joins its words: no space for zh/ja/ko. A body that is not JSON gives errorCode -1. */
    public static OCRResult a(String body, String lanType) {
        try {
            JSONObject object = new JSONObject(body);
            int errorCode = get(object, "errorCode") == null ? -1 : object.optInt(key(object, "errorCode"), -1);
            List<Region> regions = new ArrayList<Region>();
            Object result = get(object, "Result");
            JSONArray regionArray = result instanceof JSONObject ? array((JSONObject) result, "regions") : array(object, "regions");
            String separator = lanType != null && (lanType.startsWith("zh") || lanType.startsWith("ja") || lanType.startsWith("ko")) ? "" : " ";
            for (int i = 0; i < regionArray.length(); i++) {
                JSONArray lineArray = array(regionArray.getJSONObject(i), "lines");
                List<Line> lines = new ArrayList<Line>();
                for (int j = 0; j < lineArray.length(); j++) {
                    JSONObject line = lineArray.getJSONObject(j);
                    lines.add(new Line(text(line, separator), box(String.valueOf(get(line, "boundingBox")))));
                }
                regions.add(new Region(lines));
            }
            return new OCRResult(errorCode, regions);
        } catch (JSONException e) {
            return new OCRResult(-1, new ArrayList<Region>());
        }
    }

    private static String text(JSONObject line, String separator) throws JSONException {
        Object text = get(line, "text");
        if (text != null) {
            return text.toString();
        }
        JSONArray words = array(line, "words");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < words.length(); i++) {
            Object word = get(words.getJSONObject(i), "word");
            builder.append(i > 0 ? separator : "").append(word == null ? get(words.getJSONObject(i), "text") : word);
        }
        return builder.toString();
    }

    private static Rect_Line box(String value) {
        String[] parts = value.split(",");
        int[] n = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                n[i] = (int) Double.parseDouble(parts[i].trim());
            } catch (NumberFormatException e) {
                n[i] = 0;
            }
        }
        if (n.length >= 8) {
            int left = Math.min(Math.min(n[0], n[2]), Math.min(n[4], n[6]));
            int top = Math.min(Math.min(n[1], n[3]), Math.min(n[5], n[7]));
            int right = Math.max(Math.max(n[0], n[2]), Math.max(n[4], n[6]));
            int bottom = Math.max(Math.max(n[1], n[3]), Math.max(n[5], n[7]));
            return new Rect_Line(new Point(left, top), new Point(right, bottom));
        }
        if (n.length >= 4) {
            return new Rect_Line(new Point(n[0], n[1]), new Point(n[0] + n[2], n[1] + n[3]));
        }
        return new Rect_Line(new Point(0, 0), new Point(0, 0));
    }

    private static JSONArray array(JSONObject object, String name) {
        Object value = get(object, name);
        return value instanceof JSONArray ? (JSONArray) value : new JSONArray();
    }

    private static Object get(JSONObject object, String name) {
        String key = key(object, name);
        return key == null || object.isNull(key) ? null : object.opt(key);
    }

    private static String key(JSONObject object, String name) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.equalsIgnoreCase(name)) {
                return key;
            }
        }
        return null;
    }
}
