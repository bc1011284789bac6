// Stand-in for the Baidu TTS SDK's SpeechSynthesizer (com.baidu.tts.client), standing for cloud TTS
// plus the speaker. speak queues an utterance (ids "0", "1", ...); each reports, on the main looper,
// onSynthesizeStart/DataArrived/Finish, onSpeechStart, onSpeechProgressChanged (characters spoken)
// and onSpeechFinish, timed from the text's length and PARAM_SPEED (0-9, default 5: 120 ms a
// character). pause/resume hold the timing; stop drops the current and queued utterances silently.
package com.baidu.tts.client;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import stubs.Timeline;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";

    private static SpeechSynthesizer instance;

    private final Map<String, String> params = new HashMap<>();
    private final ArrayDeque<String> queue = new ArrayDeque<>();
    private SpeechSynthesizerListener listener;
    private Timeline current;
    private int nextId;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) instance = new SpeechSynthesizer();
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    public int speak(String text) {
        queue.add(text == null ? "" : text);
        if (current == null) next();
        return 0;
    }

    private void next() {
        final String text = queue.poll();
        if (text == null) return;
        final String id = String.valueOf(nextId++);
        int speed = 5;
        try {
            speed = Integer.parseInt(params.get(PARAM_SPEED));
        } catch (NumberFormatException e) {
            // default speed
        }
        // Speech is timed here, not played. 1200 / (5 + speed) gives 240 ms a character at speed 0
        // and 85 ms at speed 9, and speeds outside 0-9 are clamped.
        long perChar = 1200L / (5 + Math.max(0, Math.min(9, speed)));
        Timeline t = current = new Timeline();
        t.at(50, new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onSynthesizeStart(id);
                // Hands over an empty byte array where the SDK delivers synthesized audio, and
                // reports the whole text length as progress at once.
                listener.onSynthesizeDataArrived(id, new byte[0], text.length());
                listener.onSynthesizeFinish(id);
            }
        });
        t.at(100, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onSpeechStart(id);
            }
        });
        for (int i = 1; i <= text.length(); i++) {
            final int spoken = i;
            t.at(100 + perChar * i, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onSpeechProgressChanged(id, spoken);
                }
            });
        }
        t.at(100 + perChar * text.length(), new Runnable() {
            @Override
            public void run() {
                current = null;
                if (listener != null) listener.onSpeechFinish(id);
                if (current == null) next();
            }
        });
    }

    public int pause() {
        if (current != null) current.pause();
        return 0;
    }

    public int resume() {
        if (current != null) current.resume();
        return 0;
    }

    public int stop() {
        queue.clear();
        if (current != null) current.cancel();
        current = null;
        return 0;
    }

    public int release() {
        stop();
        instance = null;
        return 0;
    }
}
