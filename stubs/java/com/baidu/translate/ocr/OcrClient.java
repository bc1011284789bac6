// Stand-in for the Baidu translate OCR SDK's OcrClient (com.baidu.translate.ocr): photo translation.
// getOcrResult sends the picture (JPEG, base64 form field "image") to the OCR host the app names,
// webapi.xfyun.cn (answered by the stand-in server), reads its lines and boxes, translates each line
// with the Baidu translate API the app uses (api.fanyi.baidu.com, signed with the app id and key
// given to the factory) and reports the result on the main looper. A failed request gives error 1
// and no contents; a failed line translation leaves that line untranslated.
package com.baidu.translate.ocr;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.baidu.translate.ocr.entity.OcrContent;
import com.baidu.translate.ocr.entity.OcrResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OcrClient {
    private static final String OCR_URL = "https://webapi.xfyun.cn/v1/service/v1/ocr/recognize_document";
    private static final String TRANSLATE_URL = "http://api.fanyi.baidu.com/api/trans/vip/translate";

    private final String appId;
    private final String appKey;

    OcrClient(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void getOcrResult(final String from, final String to, Bitmap bitmap, final OcrCallback callback) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        final String image = Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final OcrResult result = recognize(image, from, to);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onOcrResult(result);
                    }
                });
            }
        }).start();
    }

    private OcrResult recognize(String image, String from, String to) {
        List<OcrContent> contents = new ArrayList<>();
        try {
            JSONObject answer = new JSONObject(request(OCR_URL, "image=" + URLEncoder.encode(image, "UTF-8")));
            if (!"0".equals(answer.optString("code"))) return new OcrResult(1, contents);
            JSONArray blocks = answer.getJSONObject("data").getJSONObject("document").getJSONArray("blocks");
            for (int b = 0; b < blocks.length(); b++) {
                JSONArray lines = blocks.getJSONObject(b).getJSONArray("lines");
                for (int l = 0; l < lines.length(); l++) {
                    JSONObject line = lines.getJSONObject(l);
                    JSONObject location = line.getJSONObject("location");
                    JSONObject tl = location.getJSONObject("top_left");
                    JSONObject rb = location.getJSONObject("right_bottom");
                    String src = line.getString("text");
                    contents.add(new OcrContent(new Rect(tl.getInt("x"), tl.getInt("y"), rb.getInt("x"), rb.getInt("y")),
                            1, translate(src, from, to)));
                }
            }
            return new OcrResult(0, contents);
        } catch (Exception e) {
            e.printStackTrace();
            return new OcrResult(1, contents);
        }
    }

    private String translate(String text, String from, String to) {
        try {
            String salt = String.valueOf(new Random().nextInt(1000));
            String sign = md5(appId + text + salt + appKey);
            String url = TRANSLATE_URL + "?q=" + URLEncoder.encode(text, "UTF-8") + "&from=" + from + "&to=" + to
                    + "&appid=" + appId + "&salt=" + salt + "&sign=" + sign;
            return new JSONObject(request(url, null)).getJSONArray("trans_result").getJSONObject(0).getString("dst");
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }

    /** GET, or POST of a form body when one is given; the answer as text. */
    private static String request(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        in.close();
        return body.toString("UTF-8");
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
