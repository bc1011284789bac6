/*
 * Speaks text in the catherine voice through the shared TtsOnline instance, first stopping any
 * current speech. killTTS stops only after play has run at least once.
 */
package com.evvito.allenglish.util;

import android.content.Context;

import com.valvolin.iflytek.speech.online.TtsOnline;

/**
 * Pronounces English words through TtsOnline; killTTS stops what it is saying.
 */
public class PlayAudio {
    private TtsOnline mTtsOnline;

    public void play(Context context, String text) {
        TtsOnline.voicer = "catherine";
        mTtsOnline = TtsOnline.getInstance(context.getApplicationContext());
        mTtsOnline.stopSpeaking();
        mTtsOnline.playTts(text, null);
    }

    public void killTTS() {
        if (mTtsOnline != null) {
            mTtsOnline.stopSpeaking();
        }
    }
}
