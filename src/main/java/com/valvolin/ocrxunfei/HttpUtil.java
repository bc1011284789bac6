/*
 * Sends a string body by POST and returns the response body as text. doPost uses HttpURLConnection
 * with headers from a Map, and doPostOkHttp uses OkHttp with a Headers object. Both return null on
 * an I/O failure. For an error status both still return the server's text, so callers must check
 * the content, not only null.
 */
package com.valvolin.ocrxunfei;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Form POSTs for the iFlytek OCR web API.
 */
public class HttpUtil {

    /**
     * POSTs the body with the headers and returns the response text, or null when the request
     * fails.
     */
    public static String doPost(String url, Map<String, String> header, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Each limit is 20 seconds and applies on its own: one to connecting, the other to
            // each read.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            for (Map.Entry<String, String> e : header.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // For codes 400 and above, getInputStream throws, so the error stream is read instead.
            // That stream may be null, which the loop guard and the close check handle.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while (in != null && (n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            if (in != null) {
                in.close();
            }
            // The bytes are always decoded as UTF-8, whatever charset the response declares.
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                // Runs after the return and after exceptions, so the connection is always
                // disconnected.
                conn.disconnect();
            }
        }
    }

    /**
     * The same POST through OkHttp with OkHttp headers; the response text, or null on failure.
     */
    public static String doPostOkHttp(String url, Headers headers, String body) {
        String type = headers.get("Content-Type");
        RequestBody requestBody = RequestBody.create(
                MediaType.parse(type != null ? type : "application/x-www-form-urlencoded; charset=utf-8"), body);
        Request request = new Request.Builder().url(url).headers(headers).post(requestBody).build();
        // try-with-resources closes the response. A new OkHttpClient is built on each call.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
