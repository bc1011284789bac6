// Stand-in for the iFlytek MSC SDK's SpeechRecognizer (com.iflytek.cloud), standing for microphone
// plus cloud dictation. startListening hears the text this run provides (stubs.Heard: System
// property "stub.heard", else the file stubs/heard.txt; audio given to writeAudio is not
// recognised) and reports on the main looper: onBeginOfSpeech, partial results (sn 1, 2, "ls":false)
// while it is "said", then onEndOfSpeech and the last result ("ls":true, the punctuation when
// asr_ptt is not "0") once vad_eos ms (default 1800) of silence pass, or at once on stopListening,
// after one more partial with the words not yet reported; nothing follows the last result.
// cancel drops the session silently. Nothing heard gives onError 10118.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import stubs.Heard;
import stubs.Timeline;

public class SpeechRecognizer {
    private final Map<String, String> params = new HashMap<>();
    private Timeline session;
    private RecognizerListener listener;
    private String heard = "";
    private int said, sn;

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return new SpeechRecognizer();
    }

    /** Key "params" with a null value clears every parameter. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) params.clear();
        else params.put(key, value);
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        if (session != null) session.cancel();
        final Timeline t = session = new Timeline();
        this.listener = listener;
        String text = heard = Heard.text();
        said = sn = 0;
        long spoken = Heard.duration(text);
        t.at(100, new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });
        if (text.isEmpty()) {
            t.at(spoken + eos(), new Runnable() {
                @Override
                public void run() {
                    listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
                }
            });
            return ErrorCode.SUCCESS;
        }
        String first = Heard.part(text, 2, 1);
        t.at(spoken / 2, result(first, false));
        t.at(spoken, result(text.substring(first.length()), false));
        end(t, spoken + eos());
        return ErrorCode.SUCCESS;
    }

    private void end(Timeline t, long at) {
        t.at(at, new Runnable() {
            @Override
            public void run() {
                listener.onEndOfSpeech();
            }
        });
        t.at(at, result("0".equals(params.get("asr_ptt")) ? "" : "。", true));
    }

    private long eos() {
        try {
            return Long.parseLong(params.get("vad_eos"));
        } catch (NumberFormatException e) {
            return 1800;
        }
    }

    private Runnable result(final String words, final boolean last) {
        return new Runnable() {
            @Override
            public void run() {
                if (!last) said += words.length();
                final String json;
                try {
                    json = new JSONObject().put("sn", ++sn).put("ls", last).put("bg", 0).put("ed", 0)
                            .put("ws", new JSONArray().put(new JSONObject().put("bg", 0)
                                    .put("cw", new JSONArray().put(new JSONObject().put("sc", 0).put("w", words)))))
                            .toString();
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onVolumeChanged(last ? 0 : 20, new byte[0]);
                listener.onResult(new RecognizerResult(json), last);
            }
        };
    }

    /** Takes audio for audio_source -1; the stand-in still hears the run's text. */
    public int writeAudio(byte[] buffer, int offset, int length) {
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        if (session == null || !session.isRunning() || heard.isEmpty()) {
            if (session != null) session.finishNow();
            return;
        }
        session.cancel();
        Timeline t = session = new Timeline();
        if (said < heard.length()) t.at(0, result(heard.substring(said), false));
        end(t, 0);
    }

    public void cancel() {
        if (session != null) session.cancel();
    }

    public boolean isListening() {
        return session != null && session.isRunning();
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
