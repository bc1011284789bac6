// Stand-in for the Baidu speech SDK's EventManagerFactory (com.baidu.speech). The "asr" manager
// stands for microphone plus cloud recogniser: on "asr.start" it hears the text this run provides
// (stubs.Heard: System property "stub.heard", else the file stubs/heard.txt) and reports,
// on the main looper, "asr.partial" events (partial_result, growing), then a final_result, then
// "asr.finish" and "asr.exit". The final result comes when "asr.stop" is sent or after the
// vad.endpoint-timeout of silence (default 800 ms); with timeout 0 (long speech) only "asr.stop"
// ends the session. "asr.cancel" drops the session without further events. Nothing heard gives
// asr.finish/asr.exit with error 7 (no match).
package com.baidu.speech;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.Heard;
import stubs.Timeline;

public class EventManagerFactory {

    public static EventManager create(Context context, String name) {
        return new Recognizer();
    }

    private static final String SUCCESS = "{\"error\":0,\"desc\":\"Speech Recognize success.\"}";

    private static class Recognizer implements EventManager {
        private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        private Timeline session;
        private boolean endQueued;

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if ("asr.start".equals(name)) {
                start(params);
            } else if ("asr.stop".equals(name)) {
                if (session != null) {
                    if (!endQueued) end(session, 0, SUCCESS);
                    session.finishNow();
                }
            } else if ("asr.cancel".equals(name)) {
                if (session != null) session.cancel();
                session = null;
            }
        }

        private void start(String params) {
            if (session != null) session.cancel();
            int endpoint = 800;
            try {
                endpoint = new JSONObject(params == null ? "{}" : params).optInt("vad.endpoint-timeout", 800);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String text = Heard.text();
            Timeline t = session = new Timeline();
            endQueued = false;
            long spoken = Heard.duration(text);
            if (text.isEmpty()) {
                end(t, spoken, "{\"error\":7,\"desc\":\"No recognition result match\",\"sub_error\":7001}");
                return;
            }
            t.at(spoken / 2, result(Heard.part(text, 2, 1), "partial_result"));
            t.at(spoken, result(text, "partial_result"));
            t.at(spoken + (endpoint > 0 ? endpoint : 800), result(text, "final_result"));
            // A long-speech session (endpoint 0) keeps listening until asr.stop.
            if (endpoint > 0) end(t, spoken + endpoint, SUCCESS);
        }

        private void end(Timeline t, long at, String status) {
            endQueued = true;
            t.at(at, event("asr.finish", status));
            t.at(at, event("asr.exit", status));
        }

        private Runnable result(String text, String type) {
            try {
                JSONObject json = new JSONObject();
                json.put("results_recognition", new JSONArray().put(text));
                json.put("result_type", type);
                json.put("best_result", text);
                return event("asr.partial", json.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private Runnable event(final String name, final String params) {
            return new Runnable() {
                @Override
                public void run() {
                    for (EventListener l : listeners) l.onEvent(name, params, null, 0, 0);
                }
            };
        }
    }
}
