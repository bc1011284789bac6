/*
 * Wraps Baidu speech recognition as one shared instance: getInstance records the latest Context,
 * and either start overload lazily creates the "asr" EventManager with that Context, registers
 * mEventListener once, and sends "asr.start" with parameters serialized to JSON. Recognition
 * events come back through mEventListener, which turns them into plain strings for the listener
 * passed to the most recent start. stop and cancel send their commands only after start has
 * created the manager, so getInstance must have supplied a Context before the first start.
 */
package com.valvolin.translator.other;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.valvolin.translator.activity.RecordShortActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度语音识别module
 */
public class BaiduSpeech {

    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    private static BaiduSpeech mBaiduSpeech;

    /**
     * Static, so each getInstance call overwrites it for every caller; only the Context held when
     * asr is first created reaches EventManagerFactory.
     */
    private static Context mContext;

    /**
     * The Context is replaced even when the instance already exists, so the last caller's Context
     * is the one initPermission and a first start would use.
     */
    public static BaiduSpeech getInstance(Context mContext) {
        BaiduSpeech.mContext = mContext;
        if (mBaiduSpeech == null) {
            mBaiduSpeech = new BaiduSpeech();
        }
        return mBaiduSpeech;
    }

    /**
     * Static and created once, so later start calls reuse the same manager and its single
     * registered listener.
     */
    private static EventManager asr;//语音识别服务

    private final String TAG = "BaiduSpeech";

    /**
     * While false, neither start overload adds the "decoder" parameter.
     */
    private boolean enableOffline = false; // 测试离线命令词，需要改成true

    /**
     * Every outcome arrives as a string: "neterr", "asr.exit", "final:" plus text, or bare text;
     * see mEventListener.
     */
    public interface BaiduSpeechListener {
        void setResult(String result);
    }

    /**
     * Only the listener from the latest start receives events; an earlier caller's listener is
     * replaced, not kept alongside.
     */
    private BaiduSpeechListener mBaiduSpeechListener;

    /**
     * 开启识别
     *
     * @param mBaiduSpeechListener
     * @param time 单位：毫秒
     * @param pid
     */
    public void start(BaiduSpeechListener mBaiduSpeechListener, final int time, String pid) {
        this.mBaiduSpeechListener = mBaiduSpeechListener;
        // Creating and registering only when null keeps mEventListener from being registered again
        // on each start.
        if (asr == null) {
            asr = EventManagerFactory.create(mContext, "asr");
            asr.registerListener(mEventListener);
        }

        // LinkedHashMap keeps insertion order, so the JSON keys appear in the order they are put.
        Map<String, Object> params = new LinkedHashMap<String, Object>();

        params.put("pid", pid);
        params.put("accept-audio-volume", false);// 此处控制onVolumeChange回调的输出频率

        params.put("vad", "dnn");
        if (enableOffline) {
            params.put("decoder", 2);
        }

        params.put("vad.endpoint-timeout", time);

        String json = null; //可以替换成自己的json

        // JSONObject writes the Boolean and Integer values as JSON booleans and numbers, not
        // strings.
        json = new JSONObject(params).toString(); // 这里可以替换成你需要测试的json

        // No audio buffer accompanies the start command, so data is null and offset and length are
        // zero.
        asr.send("asr.start", json, null, 0, 0);
    }

    /**
     * 开启识别
     *
     * @param mBaiduSpeechListener
     * @param time 单位：毫秒
     * @param pid
     */
    public void start(BaiduSpeechListener mBaiduSpeechListener, final int time, String pid, String outFileName) {
        // Same setup as the other overload; this one also asks the engine to save the captured
        // audio.
        this.mBaiduSpeechListener = mBaiduSpeechListener;
        if (asr == null) {
            asr = EventManagerFactory.create(mContext, "asr");
            asr.registerListener(mEventListener);
        }

        Map<String, Object> params = new LinkedHashMap<String, Object>();

        params.put("pid", pid);
        params.put("accept-audio-volume", false);// 此处控制onVolumeChange回调的输出频率

        params.put("vad", "dnn");
        if (enableOffline) {
            params.put("decoder", 2);
        }

        params.put("vad.endpoint-timeout", time);

        String json = null; //可以替换成自己的json

        // Repeats a key already set above; the map keeps a single entry, still false.
        params.put("accept-audio-volume", false);
        //识别过程中的录音和音频回调,设置outfile后,音频数据自动保存到本地文件。
        params.put("accept-audio-data", true);
        // The path joins RecordShortActivity.recordDirectory and outFileName with a slash, e.g.
        // directory "/rec" and name "clip1" give "/rec/clip1".
        params.put("outfile", RecordShortActivity.recordDirectory + "/" + outFileName);

        json = new JSONObject(params).toString(); // 这里可以替换成你需要测试的json
        asr.send("asr.start", json, null, 0, 0);
    }

    /**
     * 结束识别
     */
    public void stop() {
        // A no-op when start was never called, because asr is still null.
        if (asr != null) asr.send("asr.stop", null, null, 0, 0);
    }

    /**
     * 取消识别
     * 取消本次识别，取消后将不会回调识别结果
     */
    public void cancel() {
        if (asr != null) asr.send("asr.cancel", "{}", null, 0, 0);
    }

    /**
     * 回调监听
     */
    EventListener mEventListener = new EventListener() {
        // Events whose params are null or empty are dropped before any check, even when the name
        // is asr.exit.
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            String logTxt = "name: " + name + "  params:" + params;

            if (params != null && !params.isEmpty()) {
                // Checked before the event name, so any event whose params carry this text reports
                // "neterr".
                if (params.contains("Network is not available")) {
                    if (mBaiduSpeechListener != null) mBaiduSpeechListener.setResult("neterr");
                } else if (name != null && name.contains("asr.exit")) {
                    if (mBaiduSpeechListener != null) mBaiduSpeechListener.setResult("asr.exit");
                } else {
                    logTxt += " ;params :" + params;
                    try {
                        // If best_result or result_type is missing, getString throws
                        // JSONException, which is caught and printed, so that event produces no
                        // callback.
                        JSONObject json = new JSONObject(params);
                        String best_result = json.getString("best_result");
                        String result_type = json.getString("result_type");
                        // Only an exact "final_result" gets the "final:" prefix; e.g. best_result
                        // "hello" gives "final:hello", while "partial_result" or any other type
                        // passes "hello" unchanged.
                        if (result_type.contains("final_result") || result_type.contains("partial_result")) {
                            if (result_type.equals("final_result")) {
                                if (mBaiduSpeechListener != null)
                                    mBaiduSpeechListener.setResult("final:" + best_result);
                            } else {
                                if (mBaiduSpeechListener != null)
                                    mBaiduSpeechListener.setResult(best_result);
                            }
                        } else {
                            if (mBaiduSpeechListener != null)
                                mBaiduSpeechListener.setResult(best_result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * 收集尚未授予的权限
     */
    private static void initPermission() {
        String permissions[] = {Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        ArrayList<String> toApplyList = new ArrayList<String>();

        // Checks each listed permission against mContext and gathers the ones not yet granted into
        // a local list.
        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(mContext, perm)) {
                toApplyList.add(perm);
            }
        }
    }
}
