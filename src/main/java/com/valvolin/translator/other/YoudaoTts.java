/*
 * Speaks text through Youdao's online TTS API. playTts builds a signed GET URL and
 * requestTTSorHttp runs it on a new background thread. When the response is audio/mp3, the body is
 * read fully, written to youdaotts.mp3 in external storage and played through a new MP3Player
 * carrying the stored completion listener. stopTts stops and releases the last player created. The
 * static helpers md5, getUrlWithQueryString and encode build the sign and query string.
 */
package com.valvolin.translator.other;

import android.media.MediaPlayer;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class YoudaoTts {

    /**
     * Holds the last downloaded audio; it is written from the request thread.
     */
    byte[] result = null;

    /**
     * Null until the first audio download has been saved; stopTts checks it before use.
     */
    MP3Player mp3Player;

    MediaPlayer.OnCompletionListener listener;

    public void stopTts(){
        if (mp3Player != null) {
            mp3Player.stop();
            mp3Player.destroy();
        }
    }

    /**
     * 播放语音
     *
     * @param playString 播放语音的文字
     * @param listener
     * @param langType 语种
     */
    public void playTts(String playString, MediaPlayer.OnCompletionListener listener, String langType) {
        // Stored because byte2File creates the player later, on the request thread.
        this.listener = listener;
        Map<String, String> params = new HashMap<>();
        params.put("appKey", "YOUR_APP_KEY");
        params.put("q", playString);
        params.put("langType", langType);
        params.put("salt", "123");
        // The sign is the uppercase hex MD5 of appKey, q, salt and the secret concatenated in that
        // order; the secret itself is not added to the query.
        String sign = md5(params.get("appKey") + params.get("q") + params.get("salt") + "YOUR_APP_SECRET");
        params.put("sign", sign);
        String url = "https://openapi.youdao.com/ttsapi";
        // Parameter order in the URL follows HashMap iteration order, not the order of the put
        // calls.
        url = getUrlWithQueryString(url, params);
        requestTTSorHttp(url, playString);
    }

    /**
     * Overwrites fileName with data and then plays it even if the write failed, since
     * MP3Player.init catches the failure; each call creates a new MP3Player, which releases the
     * previous shared player.
     */
    private void byte2File(byte[] data, String fileName) {

        File file = new File(fileName);
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            output.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        mp3Player = new MP3Player(listener);
        mp3Player.init(fileName);
    }

    public void requestTTSorHttp(String url, String playString) {

        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(url).get().build();
        final Call call = okHttpClient.newCall(request);
        (new Thread(new Runnable() {
            public void run() {
                // try-with-resources closes the response; the content type must equal "audio/mp3"
                // exactly, so any other body, such as one with a charset suffix, is skipped
                // without playback.
                try (Response response = call.execute()) {
                    if ("audio/mp3".equals(response.body().contentType().toString())) {
                        InputStream is = response.body().byteStream();
                        result = read(is);
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/youdaotts.mp3";
                        byte2File(result, path);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        })).start();
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, e.g. a 2500-byte stream takes 1024, 1024
     * and 452; the stream is closed in finally even when reading throws.
     */
    public static byte[] read(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            return outputStream.toByteArray();
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * 工具方法：字符串MD5加密
     * @param q 编码字符串
     * @return
     */
    public static String md5(String q) {
        if (q == null) {
            return null;
        } else {
            char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
            // getBytes uses the platform default charset, so the digest depends on that encoding
            // for non-ASCII text.
            byte[] strTemp = q.getBytes();

            try {
                MessageDigest mdTemp = MessageDigest.getInstance("MD5");
                mdTemp.update(strTemp);
                byte[] md = mdTemp.digest();
                int j = md.length;
                char str[] = new char[j * 2];
                int k = 0;

                // 每个字节转为两位大写十六进制字符
                for (int i = 0; i < j; i++) {
                    byte byte0 = md[i];
                    // The mask is needed because the byte is sign-extended before the shift: byte
                    // -1 becomes int -1, -1 >>> 4 & 0xf is 15, giving "FF"; a 16-byte digest
                    // yields 32 characters.
                    str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                    str[k++] = hexDigits[byte0 & 0xf];
                }

                return new String(str);
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        }
    }

    /**
     * 工具方法：URL拼接参数处理
     *
     * @param url 请求链接
     * @param params 请求参数
     * @return
     */
    public static String getUrlWithQueryString(String url, Map<String, String> params) {
        // A null map returns the URL unchanged, with no separator added.
        if (params == null) {
            return url;
        } else {
            StringBuilder builder = new StringBuilder(url);
            // Appends after an existing query string with "&", otherwise starts one with "?".
            if (url.contains("?")) {
                builder.append("&");
            } else {
                builder.append("?");
            }

            int i = 0;

            for (String key : params.keySet()) {
                String value = params.get(key);
                // Null values are skipped, and i counts written pairs so "&" goes only between
                // them; keys are not encoded. E.g. {a="1", b=null, c="x y"} on "u" gives
                // "u?a=1&c=x+y", in HashMap order.
                if (value != null) {
                    if (i != 0) {
                        builder.append('&');
                    }

                    builder.append(key);
                    builder.append('=');
                    builder.append(encode(value));
                    ++i;
                }
            }

            return builder.toString();
        }
    }

    /**
     * 工具方法：将设定的字符集编码成Url的字符串
     *
     * @param input 需要编码的字符串
     * @return
     */
    public static String encode(String input) {
        if (input == null) {
            return "";
        } else {
            try {
                // URLEncoder applies form encoding, turning a space into "+"; if UTF-8 is
                // unsupported, the input is returned unencoded.
                return URLEncoder.encode(input, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return input;
            }
        }
    }
}
