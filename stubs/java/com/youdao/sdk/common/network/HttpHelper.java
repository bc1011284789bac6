// Stand-in for the Youdao SDK's HttpHelper: posts a form on a worker thread and reports the body
// (or the failure) to the listener on that thread.
package com.youdao.sdk.common.network;

import com.youdao.sdk.app.HttpErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpHelper {

    public interface HttpJsonListener {
        void onResult(String body);

        void onError(HttpErrorCode code);
    }

    public static void postRequest(final String url, final Map<String, String> params, final HttpJsonListener listener, final int timeoutMs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    body = post(url, params, timeoutMs);
                } catch (IOException e) {
                    listener.onError(HttpErrorCode.NETWORK_ERROR);
                    return;
                }
                if (body == null) {
                    listener.onError(HttpErrorCode.HTTP_STATUS_ERROR);
                } else {
                    listener.onResult(body);
                }
            }
        }).start();
    }

    /** Returns the body, or null when the status is not 2xx. */
    private static String post(String url, Map<String, String> params, int timeoutMs) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
