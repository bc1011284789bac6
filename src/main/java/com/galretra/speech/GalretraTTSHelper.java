/*
 * Wraps GalretraTTS for app code: onInit builds the engine thread, forwards each engine callback
 * to the listener when one is set, and starts the thread, after which the other methods forward to
 * it. onInit must run before any other playback call, since tts is null until then; the resId
 * overload first copies a raw resource into the app's files directory.
 */
package com.galretra.speech;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;

public class GalretraTTSHelper {

	Context context;
	public enum PLAY_STATE
	{
		UNSTART, // 未播放
		PLAYING, // 播放中
		PLAYPAUSE, // 播放暂停
		STOPPED, // 播放停止
	};
	
	public interface GalretraTTSListener
	{
		void init(int state);
		void playStart();
		void playPause();
		void playResume();
		void playEnd();
		void getPcmDate(byte [] pcm);
		void getMoutnInfo(byte [] mouth);
	}
	
	GalretraTTSListener listener = null;
	
	Handler handler = new Handler();
	
	private GalretraTTS tts;
	
	public GalretraTTSHelper(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Sleeps 100 ms on the caller's thread before reading; any code but paused, playing or
	 * stopped, including 0 and -1, gives UNSTART.
	 */
	public PLAY_STATE getPlayState()
	{
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		int state = tts.getPlayState();
		if(state == AudioTrack.PLAYSTATE_PAUSED)
		{
			return PLAY_STATE.PLAYPAUSE;
		}
		else if(state == AudioTrack.PLAYSTATE_PLAYING)
		{
			return PLAY_STATE.PLAYING;
		}
		else if(state == AudioTrack.PLAYSTATE_STOPPED)
		{
			return PLAY_STATE.STOPPED;
		}
		else if(state == -1)
		{
			return PLAY_STATE.UNSTART;
		}
		else
		{
			return PLAY_STATE.UNSTART;
		}
	}	
	
	public void setListener(GalretraTTSListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Copies only when no file exists at path, so an existing file is kept as is; an IOException
	 * is printed, not thrown.
	 */
	public void copyRes(String path, int resId)
	{
		try {
			if(!XtkFile.existes(path))
			{
				InputStream ins = context.getResources().openRawResource(resId);// 通过raw得到资源
				XtkFile.copyFile2(path, ins);
				ins.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public void onInit(String path, String applicationId, String secretId)
	{
		tts = new GalretraTTS();
		// listener is read on each callback, so setListener works before or after onInit.
		tts.onInit(path, applicationId, secretId, new GalretraTTS.GalretraTTSEngineCallback() {
			
			@Override
			public void onPlaying() {
				if(listener != null)
				{
					listener.playStart();
				}
			}
			
			@Override
			public void onPause() {
				if(listener != null)
				{
					listener.playPause();
				}
			}
			
			@Override
			public void onResume() {
				if(listener != null)
				{
					listener.playResume();
				}
			}
			
			@Override
			public void onPlayEnd() {
				if(listener != null)
				{
					listener.playEnd();
				}
			}
			
			@Override
			public void onInit(int state) {
				if(listener != null)
				{
					listener.init(state);
				}
			}

			@Override
			public void getPcmData(byte[] pcm) {
				if(listener != null)
				{
					listener.getPcmDate(pcm);
				}
			}

			@Override
			public void getMouthInfo(byte[] mouth) {
				if(listener != null)
				{
					listener.getMoutnInfo(mouth);
				}
			}
		});
		// Blocks until the engine thread's handler exists and the init message is queued.
		tts.start();
	}
	
	public void onInit(int resId, String applicationId, String secretId)
	{
		String path = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + "res.bin";
		copyRes(path, resId);
		onInit(path, applicationId, secretId);
	}
	
	public void setSpeed(float speed)
	{
		tts.setSpeed(speed);
	}
	
	public void setVolume(float volume)
	{
		tts.setVolume(volume);
	}
	
	public void setPitch(float pitch)
	{
		tts.setPitch(pitch);
	}
	
	/**
	 * 
	 * @param text 要播放的文本
	 * @return  0
	 */
	public int onStart(String text)
	{
		// Both messages are handled in order on the looper, so the player starts before the text
		// reaches the engine.
		tts.onStart();
		tts.onFeed(text);
		return 0;
	}
	
	public void onPause()
	{
		tts.onPause();
	}
	
	public void onResume()
	{
		tts.onResume();
	}
	
	public void onStop()
	{
		tts.onStop();
	}
	
	public void onDestroy()
	{
		// The stop message is queued ahead of the destroy message, so buffered audio is cleared
		// before the engine is destroyed.
		onStop();
		tts.onDestroy();
	}
}
