/*
 * Plays PCM chunks on its own looper thread: setParm supplies the XtkPlayer, TTS engine and
 * callback, and the MyHandler methods post start, data and stop messages that dispatchMessage
 * handles on that thread. Chunks are queued and written as in GalretraTTS, but here the player is
 * stopped and onPlayEnd reported whenever a feed leaves queue and pendingPcm both empty. Starting
 * also swaps the engine callback for one that drops output. setParm must come before any message
 * is handled, because player and eng are used without null checks.
 */
package com.galretra.speech;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.Queue;

public class GalretraTTSPlayer extends Thread {

	private XtkPlayer player;
	private TTS eng;
	private GalretraTTSPlayerCallback callback;
	MyHandler handler;
	private boolean isNeedStop = false;
	
	private static final int STATE_START = 0;
	private static final int STATE_DATA = 1;
	private static final int STATE_STOP = 2;
	
	public interface GalretraTTSPlayerCallback
	{
		void onPlayEnd();
		void onPlaying();
	}
	
	private byte[] pendingPcm = new byte[0];
	private Queue<byte[]> queue = new LinkedList<byte[]>(); 
	
	public void setParm(XtkPlayer _player, TTS _eng, GalretraTTSPlayerCallback _callback)
	{
		this.player = _player;
		this.eng = _eng;
		this.callback = _callback;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		// handler exists only after this thread runs, and the MyHandler methods that post messages
		// depend on it; start() waits for it, so callers can use handler as soon as start() returns.
		handler = new MyHandler();
		synchronized (this) {
			notifyAll();
		}
		
		Looper.loop();
	}
	
	@Override
	public synchronized void start() {
		super.start();
		while (handler == null && isAlive()) {
			try {
				wait();
			} catch (InterruptedException e) {
				break;
			}
		}
	}
	
	private void discardEngineOutput()
	{
		// TTS keeps its callback in a static field, so this replaces the callback for every TTS
		// user, including GalretraTTS. Synthesized data and mouth info are then discarded.
		eng.setCallback(new TTS.TTSCallback () {
			@Override
			public void mouthInfo(byte[] audiodata) {
			}
			@Override
			public void onGetData(byte [] audiodata, boolean isEnd) {
			}
		});
	}
	
	/**
	 * Created in run, so its messages are handled on this thread; its public methods may be called
	 * from any thread.
	 */
	class MyHandler extends Handler
	{
		
		@Override
		public void dispatchMessage(Message msg) {
			switch(msg.what)
			{
			case STATE_START:
				ttsPlayerStart();
				break;
			case STATE_DATA:
				feed((byte[]) msg.obj);
				break;
			// Stop drops buffered audio and still reports play end, so every stop ends with
			// onPlayEnd.
			case STATE_STOP:
				pendingPcm = new byte[0];
		    	queue.clear();
		    	onplayerEnd();
		    	break;
			}
			super.dispatchMessage(msg);
		}
		
		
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
		 * Unlike GalretraTTS.feed, no end flag is needed: a chunk fully accepted in one call, say
		 * 3200 of 3200 bytes, leaves both buffers empty and so stops the player and reports play
		 * end right away.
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
			if(queue.isEmpty() && pendingPcm.length == 0)
			{
				player.stop();
				onplayerEnd();
			}
		}
		
		/**
		 * feed copies the array only when this message is handled, so the caller must not change
		 * it before then.
		 */
		private void onFeed(byte[] data)
		{
			Message msg = handler.obtainMessage();
			msg.what = STATE_DATA;
			msg.obj = data;
			handler.sendMessage(msg);
		}
		
		public void onPause()
		{
			player.pause();
		}
		
		public void onStop()
		{
			isNeedStop = true;
			player.stop();
			handler.sendEmptyMessage(STATE_STOP);
		}
		
		private void onplayerEnd()
		{
			if(callback != null)
			{
				callback.onPlayEnd();
			}
		}
		
		/**
		 * The player is destroyed on the caller's thread, possibly before the stop message is
		 * handled; the looper is not quit.
		 */
		public void onDestroy()
		{
			onStop();
			player.destroy();
		}
		
		public void onStart() {
			isNeedStop = false;
			handler.sendEmptyMessage(STATE_START);
		}
		
		/**
		 * Clears leftovers of an earlier run before the player starts.
		 */
		public void ttsPlayerStart() {
			queue.clear();
			pendingPcm = new byte[0];
			player.start();//打开播放器
			if(callback != null)
			{
				callback.onPlaying();
			}
			discardEngineOutput();
		}
	}
}
