package com.valvolin.iflytek.speech.online;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * iFlytek online speech synthesis with the voice in voicer. The listener of the latest playTts
 * hears true when speaking starts and false when it ends or is stopped.
 */
public class TtsOnline {
    private final static String TAG = "TtsOnline:";

    /**
     * Voice name of the next playTts, set by callers from the language's xunfeiVoice.
     */
    public static String voicer = "xiaoyan";

    private static TtsOnline mTtsOnline;

    private final SpeechSynthesizer mTts;
    private XunFeiTtsListener mXunFeiTtsListener;

    public static TtsOnline getInstance(Context context) {
        if (mTtsOnline == null)
            mTtsOnline = new TtsOnline(context);
        return mTtsOnline;
    }

    private TtsOnline(Context context) {
        mTts = SpeechSynthesizer.createSynthesizer(context, new InitListener() {
            @Override
            public void onInit(int code) {
                if (code != ErrorCode.SUCCESS) {
                    Log.e(TAG, "初始化失败，错误码：" + code);
                }
            }
        });
    }

    /**
     * Speaks the text; the listener may be null.
     */
    public void playTts(String text, XunFeiTtsListener listener) {
        mXunFeiTtsListener = listener;
        mTts.setParameter(SpeechConstant.PARAMS, null);
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        mTts.setParameter(SpeechConstant.VOICE_NAME, voicer);
        mTts.setParameter(SpeechConstant.SPEED, "50");
        mTts.setParameter(SpeechConstant.PITCH, "50");
        mTts.setParameter(SpeechConstant.VOLUME, "50");
        int code = mTts.startSpeaking(text, mSynthesizerListener);
        if (code != ErrorCode.SUCCESS) {
            Log.e(TAG, "语音合成失败，错误码：" + code);
        }
    }

    /**
     * Stops speaking; a listener whose speech is cut off hears false.
     */
    public void stopSpeaking() {
        boolean speaking = mTts.isSpeaking();
        mTts.stopSpeaking();
        if (speaking && mXunFeiTtsListener != null) {
            mXunFeiTtsListener.setResult(false);
        }
    }

    private final SynthesizerListener mSynthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            if (mXunFeiTtsListener != null) {
                mXunFeiTtsListener.setResult(true);
            }
        }

        @Override
        public void onCompleted(SpeechError error) {
            if (error != null) {
                Log.e(TAG, error.toString());
            }
            if (mXunFeiTtsListener != null) {
                mXunFeiTtsListener.setResult(false);
            }
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * true when speaking starts, false when it ends.
     */
    public interface XunFeiTtsListener {
        void setResult(boolean isSpeaking);
    }
}
