/*
 * Records the microphone to outputFile in one of two ways, chosen by config.uncompressed:
 * AudioRecord with a background thread writing a WAV file, or MediaRecorder producing AMR. Calls
 * go setOutputFile, prepare, start, stop, release. prepare leaves at most one of audioRecord or
 * mediaRecorder set, none after a failure, and start and stop branch on which one it is. recording
 * and payloadSize are volatile because the writer thread reads and updates them while stop runs on
 * the caller's thread. Failures in prepare and in writing go to fail instead of being thrown.
 */
package com.youdao.voicerecognize.demo;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Microphone recorder for speech recognition and evaluation. Uncompressed it writes a 16 kHz mono
 * 16-bit PCM WAV file, otherwise an AMR file. Failures reach the configuration's listener: 0 when
 * the microphone cannot be opened (usually no permission), 1 for any other error.
 */
public class ExtAudioRecorder {
    public interface RecorderListener {
        void recordFailed(int errorCode);
    }

    private static final int ERROR_NO_MIC = 0;
    private static final int ERROR_OTHER = 1;

    private final AuditRecorderConfiguration config;
    private String outputFile;
    private AudioRecord audioRecord;
    private MediaRecorder mediaRecorder;
    private Thread thread;
    private volatile boolean recording;
    private volatile int payloadSize;

    public ExtAudioRecorder(AuditRecorderConfiguration config) {
        this.config = config;
    }

    public void setOutputFile(String path) {
        outputFile = path;
    }

    public void prepare() {
        try {
            if (config.uncompressed) {
                // getMinBufferSize may return a negative error code; Math.max then falls back to
                // 4096, and otherwise keeps the platform minimum when it is larger.
                int size = AudioRecord.getMinBufferSize(AuditRecorderConfiguration.SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, AuditRecorderConfiguration.SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 4096));
                // An AudioRecord that did not initialise is released and reported with the no-mic
                // code, and audioRecord stays null, so start does nothing.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    audioRecord.release();
                    audioRecord = null;
                    fail(ERROR_NO_MIC);
                }
            } else {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                // In this branch outputFile must be set before prepare; the PCM branch needs it
                // only once the writer thread opens it.
                mediaRecorder.setOutputFile(outputFile);
                mediaRecorder.prepare();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            audioRecord = null;
            mediaRecorder = null;
            fail(e instanceof SecurityException ? ERROR_NO_MIC : ERROR_OTHER);
        }
    }

    public void start() {
        if (mediaRecorder != null) {
            mediaRecorder.start();
            recording = true;
            return;
        }
        if (audioRecord == null) {
            return;
        }
        // Both are set before the thread starts, so the loop in writeWav sees recording true on
        // its first check and counts from zero.
        payloadSize = 0;
        recording = true;
        audioRecord.startRecording();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                writeWav();
            }
        });
        thread.start();
    }

    private void writeWav() {
        // Truncates any older file at the path and reserves 44 zero bytes for the header. It then
        // streams PCM chunks until recording turns false, and seeks back to write the real header,
        // since the data size is known only at the end.
        try (RandomAccessFile out = new RandomAccessFile(outputFile, "rw")) {
            out.setLength(0);
            out.write(new byte[44]);
            byte[] buffer = new byte[2048];
            while (recording) {
                // Counts of zero or below are skipped. Once stop has stopped the AudioRecord, read
                // returns and the loop ends at its next check of recording.
                int n = audioRecord.read(buffer, 0, buffer.length);
                if (n > 0) {
                    out.write(buffer, 0, n);
                    payloadSize += n;
                }
            }
            out.seek(0);
            out.write(wavHeader(payloadSize));
        } catch (IOException e) {
            e.printStackTrace();
            fail(ERROR_OTHER);
        }
    }

    /**
     * Builds the 44-byte little-endian RIFF header for 16-bit mono PCM. With 32000 data bytes (one
     * second at 16000 Hz times 2 bytes), the RIFF size field is 36 + 32000 = 32036, and the byte
     * rate field is also 32000.
     */
    private static byte[] wavHeader(int dataSize) {
        int rate = AuditRecorderConfiguration.SAMPLE_RATE;
        int byteRate = rate * 2;
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        putInt(h, 4, 36 + dataSize);
        put(h, 8, "WAVEfmt ");
        putInt(h, 16, 16);
        h[20] = 1; // PCM
        h[22] = 1; // mono
        putInt(h, 24, rate);
        putInt(h, 28, byteRate);
        h[32] = 2; // block align
        h[34] = 16; // bits per sample
        put(h, 36, "data");
        putInt(h, 40, dataSize);
        return h;
    }

    private static void put(byte[] h, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            h[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] h, int at, int v) {
        for (int i = 0; i < 4; i++) {
            // Byte i takes bits 8i to 8i+7, so 16000 (0x3E80) is stored as 0x80, 0x3E, 0, 0.
            h[at + i] = (byte) (v >> (8 * i));
        }
    }

    /**
     * Ends the recording; returns the bytes of sound recorded (0 when nothing was).
     */
    public int stop() {
        // Without a started recording, including after a failed prepare, nothing is stopped and 0
        // is returned.
        if (!recording) {
            return 0;
        }
        recording = false;
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            // For AMR the result is the whole file length, container header included.
            return (int) new File(outputFile).length();
        }
        // Stopping the AudioRecord lets the writer's read return. join then waits until the header
        // is written, so payloadSize is final when returned. If the wait is interrupted, the flag
        // is restored and the value may still be growing.
        audioRecord.stop();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return payloadSize;
    }

    public void release() {
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Delivers the code on config.handler when one is set; otherwise it calls the listener
     * directly on the current thread, which for a writeWav failure is the writer thread.
     */
    private void fail(final int errorCode) {
        if (config.listener == null) {
            return;
        }
        Runnable report = new Runnable() {
            @Override
            public void run() {
                config.listener.recordFailed(errorCode);
            }
        };
        if (config.handler != null) {
            config.handler.post(report);
        } else {
            report.run();
        }
    }
}
