/*
 * Runs Baidu online text-to-speech through one shared instance around the SDK's SpeechSynthesizer.
 * initTts must run first: it creates the callback listener, binds the synthesizer to the
 * application context with the app id and keys, applies default parameters for speaker "0" and
 * initializes in ttsMode. speak reapplies parameters for the requested speaker, with the speed
 * chosen from MainFragment.speed, and hands the text to the synthesizer. Playback start reports
 * true and playback finish reports false to the listener given to the latest speak. pause, resume,
 * speak and destroy call mSpeechSynthesizer directly, so they depend on initTts having set it.
 */
package com.valvolin.translator.other;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.valvolin.translator.common.BaseApplication;
import com.valvolin.translator.fragment.MainFragment;

import java.util.HashMap;
import java.util.Map;

public class BaiduTts {

    private static BaiduTts mBaiduTts;

    public static BaiduTts getInstance() {
        if (mBaiduTts == null) {
            mBaiduTts = new BaiduTts();
        }
        return mBaiduTts;
    }

    private final String TAG = "BaiduTts";

    // ================== 初始化参数设置开始 ==========================
    protected String appId = "YOUR_APP_ID";

    protected String appKey = "YOUR_API_KEY";

    protected String secretKey = "YOUR_SECRET_KEY";

    /**
     * Passed to initTts, so synthesis runs in online mode.
     */
    protected TtsMode ttsMode = TtsMode.ONLINE;

    protected String offlineVoice = "M";

    static final int PRINT = 0;
    static final int UI_CHANGE_INPUT_TEXT_SELECTION = 1;
    static final int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;

    /**
     * Static strings on the SDK's 0 to 9 scale, shared by every caller; speed is rewritten by
     * getParams on each call.
     */
    public static String pitch = "5";
    public static String volume = "5";
    public static String speed = "5";
    /**
     * Holds the text of the most recent speak call.
     */
    public static String ttsString;

    static final int INIT_SUCCESS = 2;// 初始化成功

    protected Handler mainHandler;
    // ================控制初始化流程=============================
    protected SpeechSynthesizer mSpeechSynthesizer;

    /**
     * 初始化TTS
     */
    public void initTts() {
        // Built with no Looper argument, so it binds to the Looper of the thread calling initTts;
        // on a thread without one the Handler constructor throws.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handle(msg);
            }

        };

        SpeechSynthesizerListener listener = new SpeechSynthesizerListener() {
            @Override
            public void onSynthesizeStart(String utteranceId) {
                Log.i(TAG, utteranceId);
            }

            @Override
            public void onSynthesizeFinish(String utteranceId) {
                Log.i(TAG, utteranceId);
            }

            @Override
            public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {
                Log.i(TAG, utteranceId);
            }

            // Speech start reports true and speech finish reports false; onError only logs, so an
            // error reaches no listener.
            @Override
            public void onSpeechStart(String utteranceId) {
                Log.i(TAG, utteranceId);
                if (mBaiduTtsListener != null) mBaiduTtsListener.setResult(true);
            }

            @Override
            public void onSpeechProgressChanged(String utteranceId, int progress) {
                Log.i(TAG, utteranceId);
            }

            @Override
            public void onSpeechFinish(String utteranceId) {
                Log.i(TAG, utteranceId);
                if (mBaiduTtsListener != null) mBaiduTtsListener.setResult(false);
                finishTTS();
            }

            @Override
            public void onError(String utteranceId, SpeechError error) {
                Log.e(TAG, utteranceId);
            }
        };

        // The synthesizer comes from the SDK's getInstance and gets the application context rather
        // than an activity's.
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(BaseApplication.getInstance().getBaseContext());
        mSpeechSynthesizer.setSpeechSynthesizerListener(listener);
        mSpeechSynthesizer.setAppId(appId);

        // 设置授权 apiKey 和 secretKey
        mSpeechSynthesizer.setApiKey(appKey, secretKey);

        // 默认发音人。
        setParams(getParams("0"));

        // 初始化tts
        int result = mSpeechSynthesizer.initTts(ttsMode);

        // A nonzero code is only logged; the synthesizer stays assigned and later calls still go
        // to it.
        if (result != 0) {
            Log.e(TAG, "【error】initTts 初始化失败 + errorCode：" + result);
        }
    }

    public SpeechSynthesizer getSpeechSynthesizer() {
        return mSpeechSynthesizer;
    }

    /**
     * 修改与发音人有关的参数
     *
     * @param params 发音人及有关参数
     */
    public void setParams(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                mSpeechSynthesizer.setParam(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * 获取所有参数 可根据实际情况进行修改
     *
     * @return
     */
    protected Map<String, String> getParams(String speaker) {
        // A fresh map on every call, so no entries carry over between calls.
        Map<String, String> params = new HashMap<>();
        // 以下参数均为选填
        params.put(SpeechSynthesizer.PARAM_SPEAKER, speaker);
        // 设置合成的音量，0-9 ，默认 5
        params.put(SpeechSynthesizer.PARAM_VOLUME, volume);

        // MainFragment.speed 1, 2 and 3 map to "5", "7" and "3"; any other value keeps the last
        // speed, e.g. 2 and then 4 leaves "7".
        if (MainFragment.speed == 1) {
            speed = "5";
        } else if (MainFragment.speed == 2) {
            speed = "7";
        } else if (MainFragment.speed == 3) {
            speed = "3";
        }

        // 设置合成的语速，0-9 ，默认 5
        params.put(SpeechSynthesizer.PARAM_SPEED, speed);
        // 设置合成的语调，0-9 ，默认 5
        params.put(SpeechSynthesizer.PARAM_PITCH, pitch);

        // Sets the SDK's default mix mode constant on every call.
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        return params;
    }

    /************************** 百度语音合成 **********************************/
    private BaiduTtsListener mBaiduTtsListener;

    public interface BaiduTtsListener {
        void setResult(boolean result);
    }

    /**
     * 语音合成
     * @param ttsString 合成内容
     * @param speaker 发音人
     */
    public void speak(String ttsString, String speaker, BaiduTtsListener mBaiduTtsListener) {
        // The listener is stored before speaking so the start and finish callbacks for this text
        // reach it.
        this.mBaiduTtsListener = mBaiduTtsListener;
        BaiduTts.ttsString = ttsString;

        // Parameters are rebuilt on every call, so a change to MainFragment.speed takes effect at
        // the next speak.
        setParams(getParams(speaker));

        mSpeechSynthesizer.speak(ttsString);
    }

    /*********************** 暂停、恢复、停止*******************************/
    /**
     * 暂停播放。仅调用speak()后生效
     */
    public void pause() {
        mSpeechSynthesizer.pause();
    }

    /**
     * 继续播放。仅调用speak()后生效，调用pause()生效
     */
    public void resume() {
        mSpeechSynthesizer.resume();
    }

    /**
     * 停止合成引擎。即停止播放，合成，清空内部合成队列。
     */
    public void stop() {
        finishTTS();
        // The null check lets stop run even before initTts has created the synthesizer.
        if (mSpeechSynthesizer != null) mSpeechSynthesizer.stop();

    }

    private void finishTTS() {
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // Releases the SDK resources; the field still refers to the released synthesizer
        // afterward.
        mSpeechSynthesizer.release();
    }

    /**
     *
     * UI 日志相关
     *
     * @param msg
     */
    protected void handle(Message msg) {
        switch (msg.what) {

        }
    }
}
