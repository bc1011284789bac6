/*
 * Sends an image file to a remote OCR endpoint as a base64, URL-encoded form body with signed
 * headers. xunfeiOcr builds a plain header map and posts an "image=" form field through
 * HttpUtil.doPost. xunfeiOcrOkHttp builds OkHttp Headers and passes only the encoded image to
 * HttpUtil.doPostOkHttp. Both header builders compute the same checksum from the API key, the
 * current time in seconds and the base64 parameter JSON, so headers are rebuilt on every call
 * rather than reused.
 */
package com.valvolin.ocrxunfei;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

public class OcrXf {

    private static final String WEBOCR_URL = "https://webapi.xfyun.cn/v1/service/v1/ocr/recognize_document";
    private static final String APPID = "YOUR_APP_ID";
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String engine_type = "recognize_document";

    /**
     * Returns the doPost response, or null if reading, encoding or posting throws.
     */
    public static String xunfeiOcr(String imgPath) {
        String result = null;
        try {
            Map<String, String> header = buildHttpHeader();
            byte[] imageByteArray = FileUtil.read(imgPath);
            // Base64 output is plain ASCII, so reading it back as UTF-8 yields the same
            // characters.
            String imageBase64 = new String(Base64.encodeBase64(imageByteArray), "UTF-8");
            // Base64 text can contain '+', '/' and '=', which carry meaning in a form body, so
            // they are percent-encoded; '+' becomes "%2B" and '=' becomes "%3D".
            String body = "image=" + URLEncoder.encode(imageBase64, "UTF-8");
            result = HttpUtil.doPost(WEBOCR_URL, header, body);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 组装http请求头
     */
    private static Map<String, String> buildHttpHeader() throws UnsupportedEncodingException {

        // Whole seconds since the epoch as a decimal string; integer division drops the
        // milliseconds, so 1234567 ms gives "1234".
        String curTime = System.currentTimeMillis() / 1000L + "";

        // Produces the JSON text {"engine_type":"recognize_document"}, which is then
        // base64-encoded for the X-Param header.
        String param = "{\"engine_type\":\"" + engine_type + "\"}";

        String paramBase64 = new String(Base64.encodeBase64(param.getBytes("UTF-8")));
        // The checksum is the 32-character lowercase hex MD5 of the key, the timestamp and the
        // encoded parameter joined with no separator, so all three must match the header values
        // exactly.
        String checkSum = DigestUtils.md5Hex(API_KEY + curTime + paramBase64);

        Map<String, String> header = new HashMap<String, String>();
        header.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        header.put("X-Param", paramBase64);
        header.put("X-CurTime", curTime);
        header.put("X-CheckSum", checkSum);
        header.put("X-Appid", APPID);

        Headers.Builder okBuilder = new Headers.Builder();
        okBuilder.add("test","12");
        okBuilder.add("test1","456");
        okBuilder.build();
        return header;
    }

    /**
     * Returns the doPostOkHttp response, or null if reading, encoding or posting throws.
     */
    public static String xunfeiOcrOkHttp(String imgPath) {
        String result = null;
        try {
            Headers header = buildOkHttpHeaders();
            byte[] imageByteArray = FileUtil.read(imgPath);
            String imageBase64 = new String(Base64.encodeBase64(imageByteArray), "UTF-8");
            // Unlike xunfeiOcr, the body carries no "image=" field name; doPostOkHttp receives
            // only the encoded image data.
            String body = URLEncoder.encode(imageBase64, "UTF-8");
            result = HttpUtil.doPostOkHttp(WEBOCR_URL, header, body);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 组装http请求头
     */
    private static Headers buildOkHttpHeaders() throws UnsupportedEncodingException {

        // Same timestamp, parameter and checksum steps as buildHttpHeader; they are recomputed
        // here because this builder returns OkHttp Headers instead of a map.
        String curTime = System.currentTimeMillis() / 1000L + "";

        String param = "{\"engine_type\":\"" + engine_type + "\"}";

        String paramBase64 = new String(Base64.encodeBase64(param.getBytes("UTF-8")));
        String checkSum = DigestUtils.md5Hex(API_KEY + curTime + paramBase64);

        // Headers.Builder.add appends rather than replaces, so each name appears once only because
        // each is added once here.
        Headers.Builder okBuilder = new Headers.Builder();
        return okBuilder.add("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                .add("X-Param", paramBase64)
                .add("X-CurTime", curTime)
                .add("X-CheckSum", checkSum)
                .add("X-Appid", APPID).build();
    }
}
