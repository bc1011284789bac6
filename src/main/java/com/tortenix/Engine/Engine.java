/*
 * Wraps a native library loaded as "engine": newEngine stores the handle it returns in e, and the
 * instance methods without a handle argument pass e on to the matching native call. The static
 * methods drive one shared AudioTrack and one shared AudioRecord, and pass event and audio
 * notifications on to whichever static listener is set. Each static notification and audio method
 * returns 0 except PlayWrite and RecordRead, which return the count or status from the Android
 * call. newEngine must run before the other instance wrappers, since e stays 0 until then, and
 * deleteEngine frees the native instance.
 */
package com.tortenix.Engine;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

public class Engine {
	/**
	 * Handle of the native instance, set by newEngine and passed by every wrapper that takes no
	 * handle; it stays 0 until newEngine runs.
	 */
	public long e;
	static {
		// Runs once when the class is first initialised, so the library is loaded before any
		// native method here can be reached; if it cannot be found, class initialisation fails
		// with UnsatisfiedLinkError.
		System.loadLibrary("engine");
	}
	private float volume;
	private float pitch;
	private float speed;
	private String setVolume;
	private String setPitch;
	private String setSpeed;
	/**
	 * The player and recorder are static, so every Engine instance shares the same AudioTrack and
	 * AudioRecord.
	 */
	private static AudioTrack player = null;
	private static AudioRecord recorder = null;
	/**
	 * Notified once by PlayStop and then cleared, so it must be set again for the next playback.
	 */
	public static PlayListener listener = null;
	public static WakeupListener wake = null;
	public static DirectionListener aecDirection = null;
	public static AecVadStateListener aecVadState = null;
	public static AecWaveDataListener aecWaveData = null;

	public abstract static class PlayListener {
		public abstract void stop();
	}

	public abstract static class WakeupListener {
		public abstract int WakeupNotify();
	}

	public abstract static class DirectionListener {
		public abstract int AecDirectionNotify(int direct, int angle);
	}

	public abstract static class AecVadStateListener {
		public abstract int AecVadStateNotify(int vad);
	}

	public abstract static class AecWaveDataListener {
		public abstract int AecWaveDataNotify(byte[] data, int len);
	}
	/* 同步结果缓冲 */
	public byte[] rst = new byte[1];
	/* 指令: 获取状态 */
	public String ENGINE_STATE = "{\"name\":\"stat\"}";
	/* 指令: 获取语音数据 */
	public String ENGINE_GET_WAV_DATA = "{\"name\":\"wav\"}";
	/* 指令: 停止请求 */
	public String ENGINE_STOP = "{\"name\":\"stop\"}";
	/* 指令: 开始合成 */
	public String ENGINE_TTS_START = "\"\"";
	/* 指令: 开始 */
	public String ENGINE_START = "\"\"";
	/* 指令: 设置音量、音调、语速 */
	private String str = "{\"volume\":1.0,\"pitch\":0.0,\"speed\":1.0}";
	/* 指令: 暂停播放 */
	private String pause = "{\"name\":\"pause\"}";
	/* 指令: 恢复播放 */
	private String resume = "{\"name\":\"resume\"}";
	/* 授权设置 */
	public String ttsName = "name\":\"tts\"";
	public String appid = "\"applicationId\" :";
	public String setid = " \"secretId\":";


	/* 创建引擎实例 */
	public native long newEngine(String json);

	/**
	 * Builds the JSON by string concatenation; for example, path a, id x and secret y give
	 * {"name":"tts","path":"a","applicationId" :"x", "secretId":"y"}, and the handle is kept in e
	 * as well as returned.
	 */
	public long newEngine(String assetsPath, String applicationId, String secretId) {
        e = newEngine("{" + "\"" + ttsName + "," + "\"" + "path" + "\"" + ":" + "\"" + assetsPath + "\"" + ","
                + appid + "\"" + applicationId + "\"" + "," + setid + "\"" + secretId + "\"" + "}");
        return e;
    }

	/* 释放引擎实例 */
	public native int deleteEngine(long e);

	/* 开始 */
	public native int start(long e, String json);

	/* 喂入用户音频数据 */
	public native int feed(long e, byte[] buf, int bufferOffset, int bufferLength);

	/* 获取数据 */
	public native int get(long e, String json);

	/* 设置参数 */
	public native int set(long e, String json);

	/* 重置引擎 */
	public native int reset(long e);

	/* 暂停播放 */
	public native int pause(long e);

	/* 恢复播放 */
	public native int resume(long e);

	public int start( String json) {
		return start(e, json);
	}

	public int feed(byte[] buf, int bufferOffset, int bufferLength) {
		return feed(e, buf, bufferOffset, bufferLength);
	}

	/**
	 * Same call as get; only the name differs.
	 */
	public int getWav(String json) {
		return get(e, json);
	}

	public int get(String json) {
		return get(e, json);
	}

	public int set(String json) {
		return set(e, json);
	}

	public int reset() {
		return reset(e);
	}

	public int deleteEngine() {
		return deleteEngine(e);
	}

	/**
	 * Pause and resume send their JSON commands through set instead of calling the native
	 * pause(long) and resume(long).
	 */
	public int pause() {
		return set(e, pause);
	}

	public int resume() {
		return set(e, resume);
	}

	/**
	 * Each notifier ignores the listener's return value, returns 0, and does nothing when no
	 * listener is set.
	 */
	public static int AecDirectionNotify(int direction, int angle) {
		if (aecDirection != null) {
			aecDirection.AecDirectionNotify(direction, angle);
		}

		return 0;
	}

	public static int AecVadStateNotify(int vad) {
		if (aecVadState != null) {
			aecVadState.AecVadStateNotify(vad);
		}

		return 0;
	}

	public static int AecWaveDataNotify(byte[] data, int len) {
		if (aecWaveData != null) {
			aecWaveData.AecWaveDataNotify(data, len);
		}

		return 0;
	}

	public static int WakeupNotify() {
		if (wake != null) {
			wake.WakeupNotify();
		}

		return 0;
	}

	/**
	 * The track is built only on the first call, so later calls keep its first sample rate and
	 * channel layout and ignore the new arguments; channel 1 picks mono and any other value picks
	 * stereo.
	 */
	public static int PlayStart(int sample_rate, int channel, int time) {
		if (player == null) {
			// Example: time 100 at 16000 Hz mono gives 1600 frames of 2 bytes, 3200 bytes.
			int bufSize = time * sample_rate / 1000 * channel * 2;
			int config = AudioFormat.CHANNEL_OUT_STEREO;
			if (channel == 1)
				config = AudioFormat.CHANNEL_OUT_MONO;
			player = new AudioTrack(AudioManager.STREAM_MUSIC, sample_rate, config,
					AudioFormat.ENCODING_PCM_16BIT, bufSize, AudioTrack.MODE_STREAM);
		}
		// Runs on every call, so a track stopped by PlayStop is restarted here.
		player.play();

		return 0;
	}

	/**
	 * Returns the AudioTrack.write result (bytes written or an error code), or 0 when no track
	 * exists.
	 */
	public static int PlayWrite(byte[] data, int len) {
		if (player != null) {
			return player.write(data, 0, len);
		}
		return 0;
	}

	public static int PlayStop() {
		if (player != null) {
			// Flush drops queued audio that has not played yet; the track is stopped but not
			// released, so PlayStart can reuse it.
			player.flush();
			player.stop();
			if (listener != null) {
				listener.stop();
				listener = null;
			}
		}
		return 0;
	}

	/**
	 * Example: 16000 Hz and time 100 give 16000*16*2*100/1000 = 51200 bytes, raised to
	 * getMinBufferSize if that is larger.
	 */
	public static int RecordStart(int sample_rate, int time) {
		if (recorder == null) {
			int minBuffer = AudioRecord.getMinBufferSize(sample_rate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			int bufSize = sample_rate * 16 * 2 * time / 1000;
			if (minBuffer > bufSize) {
				bufSize = minBuffer;
			}
			recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sample_rate,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufSize);
		}
		recorder.startRecording();
		return 0;
	}

	public static int RecordStop() {
		if (recorder != null) {
			recorder.stop();
			// Unlike PlayStop, the recorder is released and cleared, so the next RecordStart
			// builds a new one.
			recorder.release();
			recorder = null;
		}
		return 0;
	}

	/**
	 * Reads up to rst.length bytes into the caller's array, not into the rst field, and returns
	 * the count or error code from AudioRecord.read, or 0 when not recording.
	 */
	public static int RecordRead(byte[] rst) {
		if (recorder != null) {
			return recorder.read(rst, 0, rst.length);
		}
		return 0;
	}
}
