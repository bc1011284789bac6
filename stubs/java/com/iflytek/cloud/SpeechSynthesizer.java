// Stand-in for the iFlytek MSC SDK's SpeechSynthesizer (com.iflytek.cloud), standing for cloud TTS
// plus the speaker: startSpeaking reports, on the main looper, onBufferProgress, onSpeakBegin,
// onSpeakProgress in tenths and onCompleted(null), timed from the text's length and the "speed"
// parameter (0-100, default 50: 120 ms a character). stopSpeaking ends it without further
// callbacks.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import stubs.Timeline;

public class SpeechSynthesizer {
    private static SpeechSynthesizer instance;

    private final Map<String, String> params = new HashMap<>();
    private Timeline session;

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener initListener) {
        if (instance == null) instance = new SpeechSynthesizer();
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return instance;
    }

    /** Key "params" with a null value clears every parameter. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) params.clear();
        else params.put(key, value);
        return true;
    }

    public int startSpeaking(final String text, final SynthesizerListener l) {
        stopSpeaking();
        final Timeline t = session = new Timeline();
        int speed = 50;
        try {
            speed = Integer.parseInt(params.get(SpeechConstant.SPEED));
        } catch (NumberFormatException e) {
            // default speed
        }
        long perChar = 12000L / (50 + Math.max(0, Math.min(100, speed)));
        final int length = text == null ? 0 : text.length();
        t.at(50, new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onBufferProgress(100, 0, length, null);
            }
        });
        t.at(100, new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onSpeakBegin();
            }
        });
        for (int tenth = 1; tenth <= 10; tenth++) {
            final int percent = tenth * 10;
            t.at(100 + perChar * length * tenth / 10, new Runnable() {
                @Override
                public void run() {
                    if (l != null) l.onSpeakProgress(percent, 0, length * percent / 100);
                }
            });
        }
        t.at(100 + perChar * length, new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onCompleted(null);
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
        if (session != null) session.cancel();
    }

    public boolean isSpeaking() {
        return session != null && session.isRunning();
    }

}
