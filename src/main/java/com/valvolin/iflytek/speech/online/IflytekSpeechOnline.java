/*
 * Turns microphone speech or a WAV file into text through a cloud speech recognizer, held as one
 * lazily created shared instance. startOnlineVoice or wavSpeech resets per-session state, creates
 * the recognizer on first use, applies setParam and starts listening with mRecognizerListener.
 * Each partial result goes through printResult, which keys segments by their "sn" field and
 * re-joins them in arrival order before passing the running text to the registered listener. Text
 * prefixed "final:" is sent once speech has ended or the last segment arrives, and isFinal keeps
 * that from happening twice. Register the listener before starting, because the last-segment path
 * calls it directly.
 */
package com.valvolin.iflytek.speech.online;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.valvolin.iflytek.speech.util.FucUtil;
import com.valvolin.iflytek.speech.util.JsonParser;
import com.valvolin.translator.activity.LanguageActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class IflytekSpeechOnline {
    private final static  String TAG = "IflytekSpeechOnline:";

    private static Context mContext;

    private SpeechRecognizer mIat;// 语音听写对象
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String> ();// 用HashMap存储听写结果
    private String mEngineType = "cloud";// 引擎类型
    private int oldVolume = 0;
    private int intTimes = 0;
    private boolean isSpeaking = false;
    private int intSpeakingTimes = 0;
    private int minVolume = 10;
    private int commonVolume = 15;
    private int callbackVolume = 0;
    private int volumeChangedTimes = 0;
    private static Timer timer;
    boolean isBeginOfSpeech = false;
    private boolean isEndOfSpeech = false;
    private long speakTime;

    private XunFeiSpeechListener mXunFeiSpeechListener;

    private static IflytekSpeechOnline mIflytekSpeechOnline;

    /**
     * Returns one shared instance created on the first call; contexts passed to later calls are
     * ignored.
     */
    public static IflytekSpeechOnline getInstance(Context context) {
        if (mIflytekSpeechOnline == null)
            mIflytekSpeechOnline = new IflytekSpeechOnline(context);
        return mIflytekSpeechOnline;
    }

    /**
     * The context goes into a static field, so every instance shares the most recently passed one.
     */
    public IflytekSpeechOnline(Context mContext) {
        this.mContext = mContext;
    }

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
        }
    };

    /**
     * Holds the result of the latest startListening call; if that call throws, the value from the
     * previous session is what gets checked.
     */
    int errorCode = 0;

    /**
     * Clears the text, the final flag and the stored segments before starting, so results from an
     * earlier session never leak into this one.
     */
    public void startOnlineVoice() {
        xunfeiResult = "";
        isFinal = false;

        isEndOfSpeech = false;
        speakTime = System.currentTimeMillis();
        // Setting this makes the first volume callback reset volumeChangedTimes to zero for the
        // new session.
        isBeginOfSpeech = true;

        mIatResults.clear();//清除数据
        // The recognizer is built once and reused; destroy does not clear the field.
        if (mIat == null) {
            mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
        }
        // setParam writes to mIat, so it must run after the recognizer exists.
        setParam();
        volumeChangedTimes = 0;
        try {
            errorCode = mIat.startListening(mRecognizerListener);
        }catch (Exception e){
            Log.e(TAG, "听写失败：" + e);
        }
        if (errorCode != ErrorCode.SUCCESS) {
            Log.e(TAG, "听写失败,错误码：" + errorCode);
        } else {
            Log.e(TAG, "开始识别...");
        }
    }

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            isBeginOfSpeech = true;

        }

        @Override
        public void onEndOfSpeech() {
            Log.d(TAG, "在线录音结束");
            isEndOfSpeech = true;
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {

            // A result containing "ls":true is the last segment, so its words are added to the
            // gathered text and emitted as final. This is skipped if printResult already did so,
            // as flagged by isFinal.
            if (results.getResultString().contains("\"ls\":true")) {
                if (!isFinal) {
                    mXunFeiSpeechListener.setResult("final:" + xunfeiResult + JsonParser.parseIatResult(results.getResultString()));
                }
            } else {
                printResult(results);
            }
            RecorderSpeech.isRecord = false;
        }

        // Errors whose text contains one of the listed codes are reported as "final:neterr"; any
        // other error reports the text gathered so far as final. Both paths mark speech as ended,
        // and nothing is sent if no listener is set.
        @Override
        public void onError(SpeechError error) {
            Log.e(TAG, "识别失败=" + error + "是否说话=" + isSpeaking);
            if(error.toString().contains("20002") || error.toString().contains("20001") || error.toString().contains("10200") || error.toString().contains("10202")
                    || error.toString().contains("10204") || error.toString().contains("12000") || error.toString().contains("10405")
                    || error.toString().contains("10214") || error.toString().contains("10212") || error.toString().contains("10123")
                    || error.toString().contains("10114") || error.toString().contains("10108") || error.toString().contains("10205")){
                if(mXunFeiSpeechListener != null){
                    isEndOfSpeech = true;
                    mXunFeiSpeechListener.setResult("final:neterr");
                }
            }else {
                if(mXunFeiSpeechListener != null){
                    isEndOfSpeech = true;
                    mXunFeiSpeechListener.setResult("final:"+xunfeiResult);
                }
            }


        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) { }

        // Tracks loudness per session: with commonVolume 15, a callback at volume 16 raises
        // intSpeakingTimes, and the sixth such callback (6 > 5) sets isSpeaking, which is only
        // read in the error log.
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            callbackVolume = volume;
            volumeChangedTimes++;
            if (isBeginOfSpeech) {
                isBeginOfSpeech = false;
                volumeChangedTimes = 0;
            }
            // Thresholds are reassigned on every callback, so changes made elsewhere between
            // callbacks do not last.
            minVolume = 10;
            commonVolume = 15;
                if (volume >= commonVolume) {
                    intTimes = 0;
                }
                // oldVolume keeps the session's peak volume; setParam resets it to zero.
                if (volume > oldVolume) {
                    oldVolume = volume;
                }
                if (volume > commonVolume) {
                    intSpeakingTimes++;

                    if (intSpeakingTimes > 5){
                        isSpeaking = true;
                    }
                }
        }
    };

    private String xunfeiResult;

    /**
     * Parses one partial result and rebuilds the full text from every segment stored this session,
     * e.g. sn "1" → "hello" and sn "2" → "world" join to "helloworld".
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        Log.i(TAG, "识别结果：" + text);

        // If the JSON cannot be parsed, sn stays null and the text is stored under a null key.
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A repeated sn replaces its earlier text but keeps its original position, since
        // re-inserting into a LinkedHashMap does not change order.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        xunfeiResult = resultBuffer.toString();
        // Once speech has ended, the text goes out as final with "。" appended, and isFinal tells
        // onResult's last-segment path not to send it again.
        if (mXunFeiSpeechListener != null && isEndOfSpeech) {
            isFinal = true;
            mXunFeiSpeechListener.setResult("final:" + xunfeiResult + "。");
        } else {
            if(mXunFeiSpeechListener != null)
            mXunFeiSpeechListener.setResult(resultBuffer.toString());
        }
        RecorderSpeech.isRecord = false;
    }

    /**
     * Only logs initialization failures; a failed init is noticed later through startListening's
     * error code.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                Log.e(TAG, "初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * Marks speech as ended so the next printResult sends its text as final.
     */
    public void stopListen() {
        if (mIat != null) {
            mIat.stopListening();
            isEndOfSpeech = true;
        }
    }

    /**
     * Clears RecorderSpeech.isRecord even when no recognizer has been created yet.
     */
    public void cancel() {
        RecorderSpeech.isRecord = false;
        if (mIat != null) {
            mIat.cancel();
        }
    }// 取消识别

    public void destroy() {
        if (mIat != null) {
            mIat.destroy();
        }
    }

    public boolean isListening() {
        if (mIat != null) {
            return mIat.isListening();
        }
        return false;
    }

    /**
     * Receives either the running partial text or a string prefixed "final:"; the error path can
     * send "final:neterr".
     */
    public interface XunFeiSpeechListener{
        void setResult(String value);
    }

    /**
     * Static, so the flag is shared across instances and reset at the start of each session.
     */
    public static boolean isFinal;

    public void setXunFeiSpeechListener(XunFeiSpeechListener mXunFeiSpeechListener) {
        this.mXunFeiSpeechListener = mXunFeiSpeechListener;
    }

    /**
     * Resets the volume counters and reapplies every recognizer parameter; it reads
     * LanguageActivity.languageBean3, which must be set before any session starts.
     */
    public void setParam(){
        intTimes = 0;
        oldVolume = 0;
        intSpeakingTimes = 0;
        isSpeaking = false;
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        String accent = "";
        // A language of "zh_cn" maps to accent "mandarin"; any other language value is also used
        // as the accent.
        if("zh_cn".equals(LanguageActivity.languageBean3.getXunfeiSpeech())){
            accent = "mandarin";
        }else{
            accent = LanguageActivity.languageBean3.getXunfeiSpeech();
        }
        // 设置语言
        mIat.setParameter("language", LanguageActivity.languageBean3.getXunfeiSpeech());
        // 设置语言区域
        mIat.setParameter("accent", accent);
        mIat.setParameter("speech_timeout", "10000");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "10000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "10000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");
        // 设置音频保存路径及格式
        mIat.setParameter("audio_format","wav");
        // Each session's captured audio is saved as msc/iat.wav under external storage.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");

    }

    /**
     * Recognizes a WAV file instead of the microphone: the whole file is written in one call, then
     * stopListening makes the recognizer finish and deliver results through the same listener.
     */
    public void wavSpeech(String wavPath){
        xunfeiResult = "";
        isEndOfSpeech = false;
        isFinal = false;
        mIatResults.clear();
        if (mIat == null) {
            mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
        }
        setParam();
        //外部音频流输入音频源（writeAudio方式输入）
        mIat.setParameter("audio_source", "-1");

        //设置音频采样率
        mIat.setParameter("sample_rate", "8000");
            mIat.setParameter("vad_bos", "10000");
            // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
            mIat.setParameter("vad_eos", "10000");
        // Unlike in startOnlineVoice, an exception thrown here propagates to the caller.
        errorCode = mIat.startListening(mRecognizerListener);
        Log.i(TAG, "开始录音识别");
        if (errorCode != ErrorCode.SUCCESS) {
            Log.i(TAG, "识别失败,错误码：" + errorCode);
        } else {
            byte[] audioData = FucUtil.readSdcardFile(mContext,wavPath);
            if (audioData != null) {
                //开始识别
                mIat.writeAudio(audioData, 0, audioData.length);
                //写入音频结束，识别库内部结束录音
                mIat.stopListening();
            } else {
                // If the file could not be read, the session is cancelled and the only feedback is
                // a log line.
                mIat.cancel();
                Log.e(TAG, "读取音频流失败");
            }
        }
    }
}
