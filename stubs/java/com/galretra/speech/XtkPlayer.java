// Stand-in for the Galretra speech SDK's XtkPlayer: plays 16-bit PCM through an AudioTrack stream.
package com.galretra.speech;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class XtkPlayer {
    private AudioTrack track;
    /** True from stop() or destroy() until the next start(). */
    private boolean end = true;

    public XtkPlayer(int sampleRate, int channels) {
        int channelConfig = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, sampleRate * channels * 2 / 10), AudioTrack.MODE_STREAM);
    }

    /** AudioTrack.PLAYSTATE_*; a destroyed player reads as stopped. */
    public synchronized int getPlayState() {
        return track == null ? AudioTrack.PLAYSTATE_STOPPED : track.getPlayState();
    }

    public synchronized void start() {
        if (track != null) {
            track.play();
            end = false;
        }
    }

    public synchronized void pause() {
        if (track != null) {
            track.pause();
        }
    }

    public synchronized void resume() {
        if (track != null) {
            track.play();
        }
    }

    public synchronized void stop() {
        end = true;
        if (track != null) {
            track.pause();
            track.flush();
            track.stop();
        }
    }

    public synchronized void destroy() {
        end = true;
        if (track != null) {
            track.release();
            track = null;
        }
    }

    public boolean isEnd() {
        return end;
    }

    /**
     * Writes the bytes and returns how many were taken, or a negative value on error. While playing
     * it waits until all are taken; while paused it takes only what fits in the buffer.
     */
    public int feed(byte[] pcm) {
        AudioTrack current = track;
        if (current == null || end) {
            return -1;
        }
        int mode = current.getPlayState() == AudioTrack.PLAYSTATE_PLAYING ? AudioTrack.WRITE_BLOCKING : AudioTrack.WRITE_NON_BLOCKING;
        return current.write(pcm, 0, pcm.length, mode);
    }
}
