package com.galretra.speech;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.Queue;

/**
 * setParm must be called before start() and before any message is handled, since player, eng and
 * callback are used without null checks.
 */
public class GalretraTTSPlayer extends Thread {

	private XtkPlayer player;
	private TTS eng;
	private GalretraTTSPlayerCallback callback;
	MyHandler h;
	private boolean isNeedStop = false;
	
	private static final int STATE_START = 0;
	private static final int STATE_DATA = 1;
	private static final int STATE_STOP = 2;
	
	public interface GalretraTTSPlayerCallback
	{
		void onPlayEnd();
		void onPlaying();
	}
	
	private byte[] stdata = new byte[0];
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
		// h exists only after this thread runs, and the MyHandler methods that post messages
		// depend on it; start() waits for it, so callers can use h as soon as start() returns.
		h = new MyHandler();
		synchronized (this) {
			notifyAll();
		}
		
		Looper.loop();
	}
	
	@Override
	public synchronized void start() {
		super.start();
		while (h == null && isAlive()) {
			try {
				wait();
			} catch (InterruptedException e) {
				break;
			}
		}
	}
	
	private void run_proc()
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
			case STATE_STOP:
				// Stop drops pending audio and reports play end without waiting for the buffers to
				// drain.
				stdata = new byte[0];
		    	queue.clear();
		    	onplayerEnd();
		    	break;
			}
			super.dispatchMessage(msg);
		}
		
		
		private void feed2(byte[] pcm2)
		{
			int numberFrame = 0;
			if(!player.isEnd())
			{
				if(pcm2 != null)
				{
					byte[] bytes = new byte[stdata.length + pcm2.length];
					System.arraycopy(stdata, 0, bytes, 0, stdata.length);
					System.arraycopy(pcm2, 0, bytes,stdata.length, pcm2.length);
					stdata = bytes;
				}
	        	if(stdata.length > 0)
	    		{
	    			numberFrame = player.feed(stdata); //写入一帧数据
	    		}
	        	// A negative return or a full write discards the buffer. Otherwise the unwritten
	        	// tail is kept for the next call.
	        	if (numberFrame < 0 || numberFrame >= stdata.length) //播放出错或数据已全部写入
	           	{
	        		stdata = new byte[0];
	           	} 
	        	else 
	        	{
	        		byte[] bytes = new byte[stdata.length - numberFrame];
	    			System.arraycopy(stdata, numberFrame, bytes, 0, stdata.length - numberFrame);
	    			stdata = bytes;
	        	}
			}
		}
		
		private void feed(byte[] pcm2)
		{
			if(pcm2 != null && pcm2.length > 0)
			{
				byte[] audiodatas = new byte[pcm2.length];
				System.arraycopy(pcm2, 0, audiodatas, 0, pcm2.length);
				queue.add(audiodatas);
			}
			
			while(queue.isEmpty() == false || stdata.length > 0)
			{
				if(stdata.length > 0)
				{
					feed2(null);
				}
				else
				{
					feed2(queue.remove());
				}
				if(stdata.length > 0)
				{
					break;
				}
			}
			// Whenever both buffers are empty, the player is stopped and play end is reported,
			// with no end-of-synthesis flag involved.
			if(queue.isEmpty() && stdata.length == 0)
			{
				player.stop();
				onplayerEnd();
			}
		}
		
		private void onFeed(byte[] data)
		{
			Message msg = h.obtainMessage();
			msg.what = STATE_DATA;
			msg.obj = data;
			h.sendMessage(msg);
		}
		
		public void onPause()
		{
			player.pause();
		}
		
		public void onStop()
		{
			isNeedStop = true;
			player.stop();
			h.sendEmptyMessage(STATE_STOP);
		}
		
		private void onplayerEnd()
		{
			if(callback != null)
			{
				callback.onPlayEnd();
			}
		}
		
		public void onDestroy()
		{
			onStop();
			player.destroy();
		}
		
		public void onStart() {
			isNeedStop = false;
			h.sendEmptyMessage(STATE_START);
		}
		
		public void ttsPlayerStart() {
			// Discards audio left from the previous playback before starting.
			queue.clear();
			stdata = new byte[0];
			player.start();//打开播放器
			if(callback != null)
			{
				callback.onPlaying();
			}
			run_proc();
		}
	}
}
