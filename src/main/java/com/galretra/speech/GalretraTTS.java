/*
 * Runs text-to-speech on its own looper thread: onStart, onFeed, playEndData, onStop and onDestroy
 * post messages to mHandler, and dispatchMessage runs the matching step there, while onPause,
 * onResume and the setters act at once on the caller's thread. Audio from the engine callback set
 * in ttsInit is copied into queue, and feed writes it to the XtkPlayer, keeping in pendingPcm
 * whatever the player did not accept. The end flag, set when synthesis ends, lets onGetData or
 * feed report play end once both buffers are empty. onInit must be called before start, because
 * ttsInit reads path and cb.
 */
package com.galretra.speech;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.util.LinkedList;
import java.util.Queue;

public class GalretraTTS extends Thread {
	Handler mHandler;
	
	/**
	 * Replaced in ttsInit by the shared engine from getEngine, which is null when native init
	 * fails.
	 */
	private TTS eng = new TTS();
	
	private XtkPlayer player = null;
	
	private String path;
	private String applicationId;
	private String secretId;
	
	private static final int STATE_TTS_UNINIT = -1;
	private static final int STATE_TTS_INIT = 0;
	private static final int STATE_TTS_START = 1;
	private static final int STATE_TTS_FEED = 2;
	private static final int STATE_TTS_PAUSE = 3;
	private static final int STATE_TTS_DESTROY = 4;
	private static final int STATE_TTS_STOP = 5;
	
	private static final int PLAY_ENDED_DATA = 6;
	
	private int tts_state = STATE_TTS_UNINIT;
	
	int playState;
	
	BufferedOutputStream stream = null;
	
	/**
	 * Bytes taken off queue that the player has not accepted yet; never null, and empty when
	 * nothing is held back.
	 */
	private byte[] pendingPcm = new byte[0];
	private Queue<byte[]> queue = new LinkedList<byte[]>(); 
	
	/**
	 * Set when synthesis ends, and cleared once onPlayEnd is reported or a new start begins.
	 */
	protected boolean end;
	
	private GalretraTTSEngineCallback cb;

	@Override
	public void run() {
		// mHandler is assigned only here, after init is queued; start() waits for it, so
		// onStart, onFeed, playEndData and onDestroy can be called as soon as start() returns.
		Looper.prepare();
		Handler handler = new Handler()
		{
			@Override
			public void dispatchMessage(Message msg) {
				switch(msg.what)
				{
				case STATE_TTS_INIT:
					ttsInit();
					break;
				case STATE_TTS_START:
					ttsStart();
					break;
				case STATE_TTS_FEED:
					ttsFeed((String) msg.obj);
					break;
				case PLAY_ENDED_DATA:
					feed((byte[]) msg.obj);
					break;
				case STATE_TTS_STOP:
					pendingPcm = new byte[0];
					queue.clear();
					break;
				case STATE_TTS_DESTROY:
					if (eng != null)
						eng.destroy();
					getLooper().quit();
					break;
				}
				super.dispatchMessage(msg);
			}
			
		};
		handler.sendEmptyMessage(STATE_TTS_INIT);
		synchronized (this) {
			mHandler = handler;
			notifyAll();
		}
		Looper.loop();
	}
	
	@Override
	public synchronized void start() {
		super.start();
		// Also stops waiting if the thread dies or the wait is interrupted, so mHandler can still
		// be null on return.
		while (mHandler == null && isAlive()) {
			try {
				wait();
			} catch (InterruptedException e) {
				break;
			}
		}
	}
	
	/**
	 * Passes AudioTrack's paused, playing and stopped codes through and gives 0 for any other
	 * value; player is null until ttsInit runs.
	 */
	public int getPlayState()
	{
		int state = player.getPlayState();
		if(state == AudioTrack.PLAYSTATE_PAUSED)
		{
			return AudioTrack.PLAYSTATE_PAUSED;
		}
		else if(state == AudioTrack.PLAYSTATE_PLAYING)
		{
			return AudioTrack.PLAYSTATE_PLAYING;
		}
		else if(state == AudioTrack.PLAYSTATE_STOPPED)
		{
			return AudioTrack.PLAYSTATE_STOPPED;
		}
		else if(state == AudioTrack.PLAYSTATE_STOPPED)
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	
	/**
	 * onPause and onResume are called on whatever thread called GalretraTTS.onPause or onResume;
	 * onInit and onPlaying run on the looper thread.
	 */
	interface GalretraTTSEngineCallback
	{
		void onInit(int state);
		void onPause();
		void onPlayEnd();
		void onResume();
		void onPlaying();
		void getPcmData(byte [] pcm);
		void getMouthInfo(byte [] mouth);
	}

	private void ttsInit() {
		player = new XtkPlayer(16000, 1);
		eng = eng.getEngine(path);
		if (eng != null) {
			eng.setCallback(new TTS.TTSCallback() {
				@Override
				public void onGetData(byte [] audiodata, boolean isEnd) {
					// End of synthesis reports play end at once, and only once, when nothing is
					// queued or left over. Otherwise feed reports it after the buffers drain.
					if(isEnd)
					{
						end = true;
						if(cb != null && queue.size() < 1 && pendingPcm.length == 0)
						{
							cb.onPlayEnd();
							end = false;
						}
					}
					else
					{
						if(cb != null)
						{
							cb.getPcmData(audiodata);
						}
						feed(audiodata);
					}
				}
				@Override
				public void mouthInfo(byte[] audiodata) {
					if(cb != null)
					{
						cb.getMouthInfo(audiodata);
					}
					
				}
			});
		}
		if(cb != null)
		{
			if (eng == null || player == null) {
				cb.onInit(STATE_TTS_UNINIT);
				return;
			}
			cb.onInit(STATE_TTS_INIT);
			tts_state = STATE_TTS_INIT;
		}
			
	}
	
	private void ttsFeed(String text) {
		if (eng != null) {
			eng.feed(text);
		}
		
	}

	/**
	 * The null check shares the lock with releasePlayer, and a player released there is not
	 * replaced, because the field keeps its value.
	 */
	private void ttsStart(){
		synchronized (this) {
			if(player == null)
			{
				player = new XtkPlayer(16000, 1);//创建实例
			}
		}
		player.start();//打开播放器
		if(cb != null)
		{
			cb.onPlaying();
		}
	}
	
	public void onInit(String path, String applicationId, String secretId, GalretraTTSEngineCallback _cb)
	{
		cb = _cb;
		this.path = path;
		this.applicationId = applicationId;
		this.secretId = secretId;
	}
	
	/**
	 * Clearing end keeps a stale end-of-synthesis from the last text from ending the next one
	 * early.
	 */
	public void onStart()
	{
		if(end)
			end = false;
		mHandler.sendEmptyMessage(STATE_TTS_START);
	}

	public void onFeed(String data)
	{
		Message msg = mHandler.obtainMessage();
		msg.what = STATE_TTS_FEED;
		msg.obj = data;
		mHandler.sendMessage(msg);
	}
	
	public void playEndData(byte [] data)
	{
		Message msg = mHandler.obtainMessage();
		msg.what = PLAY_ENDED_DATA;
		msg.obj = data;
		mHandler.sendMessage(msg);
	}
	
	public void onPause()
	{
		tts_state = STATE_TTS_PAUSE;
		eng.pause();
		player.pause();//暂停播放
		if(cb != null)
		{
			cb.onPause();
		}
	}
	
	public void onResume()
	{
		player.resume();
		eng.resume();
		// If synthesis ended while paused, an empty playEndData makes feed run on the looper,
		// drain what is left and then report play end.
		if(end)
		{
			playEndData(new byte [0]);
		}
		if(cb != null)
		{
			cb.onResume();
		}
	}
	
	public void onStop()
	{
		// The buffers are cleared on this thread's looper, where feed drains them.
		mHandler.sendEmptyMessage(STATE_TTS_STOP);
		if (eng != null) {
			if(tts_state == STATE_TTS_PAUSE)
			{
				eng.resume();
			}
			eng.stop();
			player.stop();
		}
	}
	
	public void onDestroy()
	{
		// The player is destroyed at once on the caller's thread, while the engine is destroyed
		// and the looper quit later, when the message is handled.
		player.destroy();
		tts_state = STATE_TTS_DESTROY;
		Message msg = mHandler.obtainMessage();
		msg.what = STATE_TTS_DESTROY;
		mHandler.sendMessage(msg);
	}
	
	public void setPitch(float value)
	{
		eng.setPitch(value);
	}
	
	public void setVolume(float value)
	{
		eng.setVolume(value);
	}
	
	public void setSpeed(float speed)
	{
		eng.setSpeed(speed);
	}
	
	/**
	 * Appends pcm to pending bytes and writes them, keeping only what the player did not accept.
	 * For example, 3200 pending bytes with 1000 accepted leaves 2200. Nothing happens once
	 * player.isEnd() is true.
	 */
	private void writePending(byte[] pcm)
	{
		int written = 0;
		if(!player.isEnd())
		{
			if(pcm != null)
			{
				byte[] bytes = new byte[pendingPcm.length + pcm.length];
				System.arraycopy(pendingPcm, 0, bytes, 0, pendingPcm.length);
				System.arraycopy(pcm, 0, bytes,pendingPcm.length, pcm.length);
				pendingPcm = bytes;
			}
        	if(pendingPcm.length > 0)
    		{
    			written = player.feed(pendingPcm); //写入一帧数据
    		}
        	if (written < 0 || written >= pendingPcm.length) //播放出错或数据已全部写入
           	{
        		pendingPcm = new byte[0];
           	} 
        	else 
        	{
        		byte[] bytes = new byte[pendingPcm.length - written];
    			System.arraycopy(pendingPcm, written, bytes, 0, pendingPcm.length - written);
    			pendingPcm = bytes;
        	}
		}
	}
	
	/**
	 * Copies pcm, then writes queued chunks in order until the player takes only part of one. For
	 * example, chunks of 3200 and 3200 bytes with 3200 then 1000 accepted leave pendingPcm at 2200
	 * and queue empty; the loop stops and the rest waits for the next feed. Once player.isEnd() is
	 * true, each queued chunk is removed without being written.
	 */
	private void feed(byte[] pcm)
	{
		if(pcm != null && pcm.length > 0)
		{
			byte[] copy = new byte[pcm.length];
			System.arraycopy(pcm, 0, copy, 0, pcm.length);
			queue.add(copy);
		}
		
		while(queue.isEmpty() == false || pendingPcm.length > 0)
		{
			if(pendingPcm.length > 0)
			{
				writePending(null);
			}
			else
			{
				writePending(queue.remove());
			}
			if(pendingPcm.length > 0)
			{
				break;
			}
		}
		if(cb != null && end)
		{
			if(queue.isEmpty() && pendingPcm.length == 0)
			{
				cb.onPlayEnd();
				end = false;
			}
		}
	}
	
	public void releasePlayer()
	{
		synchronized (this) {
			if(player != null)
				player.destroy();
		}
	}
}
