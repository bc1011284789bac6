/*
 * Sends text to the Baidu translation HTTP API and passes the first translated segment to a
 * BaiduListener. Each translate variant draws a new salt, signs appid + raw text + salt + key as a
 * lowercase MD5 hex string, and builds a GET URL from the URL-encoded text and source/target codes
 * read from static LanguageActivity beans. It then runs the blocking call on a new thread, strips
 * some English words from trans_result[0].dst and hands the text to setResult on that worker
 * thread. The listener, salt, sign and URL are instance fields that each call overwrites, and the
 * listener is read only when a response arrives.
 */
package com.valvolin.translation;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.valvolin.translator.activity.LanguageActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressLint("NewApi")
public class TranslationBaidu {

    private Context mContext;
    private BaiduListener mBaiduListener;
    private String signSource ;
    private String sign ;
    private String requestUrl;
    private final String APPID = "YOUR_BAIDU_APPID" ;// 百度appid
    private final String KEY = "YOUR_BAIDU_KEY" ;// 百度appsecret
    /**
     * Replaced with a fresh random value by every translate call before it is used in a signature.
     */
    private String salt = "1435660288";

    public TranslationBaidu(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the listener, then runs translate(strContent) off the caller's thread; translate
     * starts a second thread for the network call, so setResult runs on that inner thread, not the
     * UI thread.
     */
    public void tranThread(final String strContent, BaiduListener mBaiduListener) {//默认翻译方式
        this.mBaiduListener = mBaiduListener;
        new Thread() {
            public void run() {
                translate(strContent);
            }
        }.start();
    }

    /**
     * With isChina true it translates languageBean3 to languageBean4, with false the reverse; the
     * listener and threading work as in the two-argument form.
     */
    public void tranThread(final String strContent, BaiduListener mBaiduListener, final boolean isChina) {//isChina是否是UI语言翻译成源语言
        this.mBaiduListener = mBaiduListener;
        new Thread() {
            public void run() {
                translate(strContent, isChina);
            }
        }.start();
    }

    /**
     * Works like tranThread, but the language pair comes from languageBeanOcr1 and
     * languageBeanOcr2.
     */
    public void tranThreadOcr(final String strContent, BaiduListener mBaiduListener) {//默认翻译方式
        this.mBaiduListener = mBaiduListener;
        new Thread() {
            public void run() {
                translateOcr(strContent);
            }
        }.start();
    }

    public void translateOcr(final String content) {
        Random random = new Random();
        // Salt is a decimal string from 0 to 999, and the same string goes into both the signature
        // source and the salt query parameter.
        salt = String.valueOf(random.nextInt(1000)) ;
        // The signature covers the raw text while the URL carries the encoded text, and the parts
        // are joined in the fixed order appid, text, salt, key.
        signSource = APPID + content + salt + KEY ;
        sign = stringToMD5(signSource);
        requestUrl = "http://api.fanyi.baidu.com/api/trans/vip/translate?q=" + encodeQuery(content) ;
        requestUrl += "&from=" + LanguageActivity.languageBeanOcr1.getBaiduCode() + "&to=" + LanguageActivity.languageBeanOcr2.getBaiduCode() + "&appid=" + APPID + "&salt=" + salt + "&sign=" + sign;
        OkHttpClient client = new OkHttpClient();
        // The Call is built on the caller's thread, but execute() blocks, so it is run on the
        // worker thread below.
        final Call call = client.newCall(new Request.Builder().url(requestUrl).get().build());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = call.execute();
                    // body().string() reads the whole reply and may throw IOException, which is
                    // caught below; parseTranslation yields an empty string when trans_result is
                    // absent.
                    String res = parseTranslation(response.body().string());
                    // The longer phrase goes first, because stripping "Translation" first would
                    // leave " semantic extraction =" behind; each replace is case-sensitive, hence
                    // both capitalisations.
                    String result = res.replace("Translation semantic extraction =", "");
                    result = result.replace("Translation", "");
                    result = result.replace("translation", "");

                    if (mBaiduListener != null) {
                        mBaiduListener.setResult(result);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void translate(final String content, boolean isChina) {
        Random random = new Random();
        salt = String.valueOf(random.nextInt(1000)) ;
        signSource = APPID + content + salt + KEY ;
        sign = stringToMD5(signSource);
        requestUrl = "http://api.fanyi.baidu.com/api/trans/vip/translate?q=" + encodeQuery(content) ;
        // isChina picks the direction: true sends languageBean3 to languageBean4, false sends
        // languageBean4 to languageBean3.
        if (isChina) { // 是否是UI语音翻译成源语言
            requestUrl += "&from=" + LanguageActivity.languageBean3.getBaiduCode() + "&to=" + LanguageActivity.languageBean4.getBaiduCode() + "&appid=" + APPID + "&salt=" + salt + "&sign=" + sign;
        } else {
            requestUrl += "&from=" + LanguageActivity.languageBean4.getBaiduCode() + "&to=" + LanguageActivity.languageBean3.getBaiduCode() + "&appid=" + APPID + "&salt=" + salt + "&sign=" + sign;
        }
        OkHttpClient client = new OkHttpClient();
        final Call call = client.newCall(new Request.Builder().url(requestUrl).get().build());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = call.execute();
                    String res = parseTranslation(response.body().string());
                    String result = res.replace("Translation semantic extraction =", "");
                    result = result.replace("Translation", "");
                    result = result.replace("translation", "");
                    if (mBaiduListener != null) {
                        mBaiduListener.setResult(result);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Always translates languageBean3 to languageBean4; otherwise it matches translate(content,
     * true).
     */
    public void translate(final String content) {
        Random random = new Random();
        salt = String.valueOf(random.nextInt(1000)) ;
        signSource = APPID + content + salt + KEY ;
        sign = stringToMD5(signSource);
        requestUrl = "http://api.fanyi.baidu.com/api/trans/vip/translate?q=" + encodeQuery(content) ;
        requestUrl += "&from=" + LanguageActivity.languageBean3.getBaiduCode() + "&to=" + LanguageActivity.languageBean4.getBaiduCode() + "&appid=" + APPID + "&salt=" + salt + "&sign=" + sign;
        OkHttpClient client = new OkHttpClient();
        final Call call = client.newCall(new Request.Builder().url(requestUrl).get().build());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = call.execute();
                    String res = parseTranslation(response.body().string());
                    String result = res.replace("Translation semantic extraction =", "");
                    result = result.replace("Translation", "");
                    result = result.replace("translation", "");
                    if (mBaiduListener != null) {
                        mBaiduListener.setResult(result);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 对查询文本做URL编码，避免"&"、"#"等字符破坏请求参数
    private static String encodeQuery(String content) {
        // Null passes through unchanged, so the URL then carries q=null.
        if (content == null) {
            return content;
        }
        try {
            // Form encoding turns "a&b c" into "a%26b+c", so reserved characters cannot split the
            // query and spaces travel as plus signs.
            return URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return content;
        }
    }

    /**
     * Only the first trans_result element is read and any further entries are ignored; the element
     * is parsed again from its JSON text to read dst.
     */
    private String parseTranslation(String json) {
        String dst = "";
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            JSONArray transResult = jsonObject.getJSONArray("trans_result");
            if (transResult != null) {
                JSONObject first = JSON.parseObject(transResult.getString(0));
                dst = first.getString("dst");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dst;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, or null if MD5 or UTF-8 is
     * unavailable.
     */
    private static String stringToMD5(String plainText) {
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("MD5").digest(plainText.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder md5code = new StringBuilder(2 * secretBytes.length);
        for (int i = 0; i < secretBytes.length; i++) {
            // Masking maps the signed byte to 0..255, so byte -1 becomes 255 and prints "ff";
            // values under 16 get a leading zero, so 0x0A prints "0a", which keeps two digits per
            // byte.
            int tmp = 0xFF & secretBytes[i];
            if (tmp < 0x10) {
                md5code.append("0");
            }
            md5code.append(Integer.toHexString(tmp));
        }
        return md5code.toString();
    }

    /**
     * Callback for a finished translation; it is invoked from a background thread, so any UI work
     * inside it has to be posted to the main thread.
     */
    public interface BaiduListener {
        void setResult(String result);
    }

}
