/*
 * Wraps a native speech engine loaded from the tts library: getEngine keeps one shared instance
 * holding the native handle in tts, and the other methods pass that handle to the native calls.
 * The static onDataNotify and onMouthInfo forward data to the single static callback.
 */
package com.galretra.speech;

import android.util.Log;

public class TTS {

	static {
		System.loadLibrary("tts");
	}
	
	interface TTSCallback
	{
		void mouthInfo(byte [] audiodata);
		void onGetData(byte [] audiodata, boolean isEnd);
	}
	
	/**
	 * Native handle; 0 means no engine, and feed skips the native call then.
	 */
	private long tts;
	
	public void setCallback(TTSCallback cb)
	{
		this.cb = cb;
	}
	
	private static TTSCallback cb;
	
	protected void setSpeed(float speed)
	{
		setSpeed(tts,speed);
	}

	protected void setVolume(float volume)
	{
		setVolume(tts,volume);
	}
	
	protected void setPitch(float pitch)
	{
		setPitch(tts,pitch);
	}
	private static TTS instance;
	/**
	 * On a zero handle it logs, returns null and leaves instance unset, so the next call tries
	 * again.
	 */
	public static TTS getEngine(String path)
	{
		synchronized (TTS.class) {
			if (instance == null) {
				instance = new TTS();
				long handle = instance.init(path);
				if (handle != 0) {
					instance.tts = handle;
				} else {
					Log.e("GalretraTTSError", "tts engine initial failed");
					instance=null;
				}
			}
		}
		return instance;
	}

	protected int feed(String text){
		int ret = 0;
		if (tts != 0) {
			ret = feed(tts,text);
			if (ret < 0) {
				Log.e("GalretraTTSError", "tts engine tts text failed");
			}
		}
		return ret;
	}
	
	protected int start() {
		return 0;
	}

	protected int pause() {
		return pause(tts);
	}
	
	protected int resume() {
		return resume(tts);
	}
	
	protected int reset() {
		return reset(tts);
	}
	
	protected int stop() {
		return stop(tts);
	}
	
	/**
	 * Clearing instance makes the next getEngine build a new engine.
	 */
	protected void destroy() {
		delele(tts);
		tts = 0;
		instance = null;
	}

	private native long init(String path);
	private native int feed(long engine, String text);
	private native int pause(long engine);
	private native int resume(long engine);
	private native int reset(long engine);
	private native int stop(long engine);
	private native void delele(long engine);

	private native void setSpeed(long engine, float speed);
	private native void setVolume(long engine, float volume);
	private native void setPitch(long engine, float pitch);
	
    static void onMouthInfo(byte [] audiodata)
    {
    	if(cb != null)
    	{
    		cb.mouthInfo(audiodata);
    	}
    }
	
	/**
	 * Only eos equal to 1 marks the last call; any other value is ordinary data.
	 */
	static void onDataNotify(byte[] audiodata, int eos) {
		if(cb != null)
		{
			if(eos == 1)
			{
				cb.onGetData(audiodata, true);
			}
			else
			{
				cb.onGetData(audiodata, false);
			}
		}
	}
}
