/*
 * Holds the settings an ExtAudioRecorder reads: the failure listener, the Handler that failures
 * are posted on, and the uncompressed flag. Values are gathered in Builder and copied once by
 * builder().
 */
package com.youdao.voicerecognize.demo;

import android.os.Handler;

/**
 * Settings of an ExtAudioRecorder: who hears failures (on which Handler), and whether to record
 * uncompressed 16 kHz mono 16-bit WAV (true) or compressed AMR.
 */
public class AuditRecorderConfiguration {
    /**
     * Sample rate in Hz, used both to open the AudioRecord and to write the WAV header, so the two
     * always agree.
     */
    public static final int SAMPLE_RATE = 16000;

    final ExtAudioRecorder.RecorderListener listener;
    final Handler handler;
    final boolean uncompressed;

    private AuditRecorderConfiguration(Builder builder) {
        listener = builder.listener;
        handler = builder.handler;
        uncompressed = builder.uncompressed;
    }

    public static class Builder {
        private ExtAudioRecorder.RecorderListener listener;
        private Handler handler;
        /**
         * Defaults to false, so a Builder whose uncompressed is never called yields AMR recording.
         */
        private boolean uncompressed;

        public Builder recorderListener(ExtAudioRecorder.RecorderListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder handler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public Builder uncompressed(boolean uncompressed) {
            this.uncompressed = uncompressed;
            return this;
        }

        /**
         * Named builder() but builds the configuration; changing the Builder afterwards does not
         * alter a configuration already built.
         */
        public AuditRecorderConfiguration builder() {
            return new AuditRecorderConfiguration(this);
        }
    }
}
