/*
 * Plays audio files through one static MediaPlayer shared by all instances: each constructor stops
 * and releases the previous player, then creates a new one with its completion listener. init
 * loads, prepares and starts a file and records its duration in milliseconds.
 */
package com.valvolin.translator.other;

import android.media.MediaPlayer;
import android.os.Environment;

public class MP3Player {

	public static MediaPlayer mp;
	private int length;
	private String path;
	
	public MP3Player(MediaPlayer.OnCompletionListener listener) {
		try{
			if(mp!=null){
				mp.stop();
				mp.release();
				mp=null;
			}
		}catch (Exception e){e.getStackTrace();}

		mp=new MediaPlayer();
		mp.setOnCompletionListener(listener);
		path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tts";
	}

	public int getPosition(){
		return mp.getCurrentPosition();
	}
	
	public int getLength(){
		return length;
	}
	
	/**
	 * 播放指定路径的音频文件
	 */
	public void init(String path){

		try {
			if (mp != null) {
				// reset returns a used player to the idle state so setDataSource can be called
				// again.
				mp.reset();
				mp.setDataSource(path);
				mp.prepare();
				length = mp.getDuration();
				mp.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void play(){
		mp.start();
	}
	
	public void pause(){

		if(mp.isPlaying()){
			mp.pause();
		}
	}
	
	public void stop(){
		try{
			mp.stop();
		}catch (Exception e){e.getStackTrace();}
	}

	public void destroy(){
		try{
			mp.release();
		}catch (Exception e){e.getStackTrace();}
	}
}
