/*
 * Base activity for the held-key speech screens, which runs a listen, translate, show and play
 * cycle. keyDown starts a recognizer chosen by LanguageActivity.languageBean3, and each recognizer
 * result comes back to mHandler as a what 2 message on the main thread. Final sentences pile up in
 * input; recognition restarts while the key is held, and after release the whole text goes to
 * translate(). The subclass answers with a what 3 row, and playTts plays text with the engine that
 * the row's language names. The engine listeners drive ttsAnimation, which animates only one row
 * icon at a time, and initTts must run before any playback because it builds the shared frames.
 */
package com.valvolin.translator.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolin.iflytek.speech.online.IflytekSpeechOnline;
import com.valvolin.iflytek.speech.online.TtsOnline;
import com.valvolin.translator.R;
import com.valvolin.translator.common.BaseApplication;
import com.valvolin.translator.datasource.bean.LanguageBean;
import com.valvolin.translator.fragment.MainFragment;
import com.valvolin.translator.other.BaiduSpeech;
import com.valvolin.translator.other.BaiduTts;
import com.valvolin.wavelineview.WaveLineView;

import java.util.Map;

/**
 * What DictationActivity and MeetingActivity share: while a key is held the recognizers listen in
 * languageBean3, the sentence heard goes to translate(), and a row's text is played in its
 * language with the row's voice icon (ttsImage()) animating.
 */
abstract class SpeechActivity extends Activity {

    /**
     * Icon now animating, kept so its still image can be restored when the next playback starts or
     * this one ends.
     */
    private ImageView voiceImage;
    /**
     * One drawable shared by all rows; it is null until initTts has run.
     */
    private AnimationDrawable animationDrawable;
    protected Context mContext;
    protected TextView speech_result;
    protected View help_note, speech_result_layout;
    protected WaveLineView mWaveLineView;
    /**
     * Set on the first key-down and cleared on key-up, so auto-repeated key-down events do nothing
     * while the key is held.
     */
    private boolean isKeyDown = false;
    /**
     * Final sentences heard since the key went down; partial text is only shown and never stored
     * here.
     */
    private String input = "";

    /**
     * The voice icon of the row being spoken (the screen's static, set by its adapter).
     */
    protected abstract ImageView ttsImage();

    /**
     * Sets the languages for a press of the given key before listening.
     */
    protected abstract void chooseLanguages(int keyCode);

    /**
     * The colour of the wave while listening.
     */
    protected abstract String lineColor();

    /**
     * Translates the sentence heard; the finished row comes back as a what 3 message.
     */
    protected abstract void translate(String text);

    /**
     * Lists a finished row and plays it.
     */
    protected abstract void showRow(Map<String, Object> map);

    /**
     * Broadcasts other than "play_tts_action".
     */
    protected void onBroadcast(Intent intent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the wave view's animation once the activity is gone.
        mWaveLineView.release();
    }

    /**
     * The frames of the voice icon, and the Baidu engine.
     */
    protected void initTts() {
        // Three frames of 300 ms each make a 900 ms loop that ttsAnimation puts on the speaking
        // row.
        animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.translate_voice2), 300);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.translate_voice1), 300);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.translate_voice3), 300);
        BaiduTts.getInstance().initTts();
    }

    protected void registerBroadcast(IntentFilter filter) {
        // From Android 13 a flag marks the receiver as not exported, so only this app's broadcasts
        // reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before Android 13 a receiver is exported: only senders holding this signature permission get in.
            registerReceiver(mBroadcastReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * The speaking key pressed: listens (once per press) when the device is authorized.
     */
    protected void keyDown(int keyCode) {
        // Only the first event of a press gets through; keyUp resets the flag for the next press.
        if (!isKeyDown) {
            isKeyDown = true;
            // The result area opens even when the device is not authorized, in which case it shows
            // the toast below.
            help_note.setVisibility(View.GONE);
            speech_result_layout.setVisibility(View.VISIBLE);
            // Listening needs isAuthorize above codeAuthorize and code at 0 or more; anything else
            // shows the unauthorized toast.
            if (MainFragment.isAuthorize > MainFragment.codeAuthorize && MainFragment.code > -1) {
                // The subclass sets languageBean3 here, before speech() reads it to pick the
                // recognizer.
                chooseLanguages(keyCode);
                input = "";
                speech_result.setText("");
                // Resets the recognizer's static final flag for the new session.
                IflytekSpeechOnline.isFinal = false;
                // Stops any playback, so it is not running while the recognizer listens.
                stopTts();
                speech();
            } else {
                Toast.makeText(mContext, getResources().getString(R.string.unauthorized), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The speaking key let go.
     */
    protected void keyUp() {
        isKeyDown = false;
        // Only the isAuthorize check is repeated here, so the recognizer is stopped even when code
        // was below 0 at key-down.
        if (MainFragment.isAuthorize > MainFragment.codeAuthorize) {
            stopSpeech();
        }
    }

    /**
     * The recognizer is picked by the language's fields: IflytekSpeechOnline when its field is
     * set, otherwise BaiduSpeech. If both are empty, nothing listens but the wave still shows.
     */
    private void speech() {
        LanguageBean language = LanguageActivity.languageBean3;
        if (!TextUtils.isEmpty(language.getXunfeiSpeech())) {
            IflytekSpeechOnline.getInstance(mContext).setXunFeiSpeechListener(mXunFeiSpeechListener);
            IflytekSpeechOnline.getInstance(mContext).startOnlineVoice();
        } else if (!TextUtils.isEmpty(language.getBaiduSpeech())) {
            BaiduSpeech.getInstance(mContext).start(new BaiduSpeech.BaiduSpeechListener() {
                @Override
                public void setResult(String result) {
                    // Both recognizers post to the same what 2 path, so mHandler does not care
                    // which engine answered.
                    mHandler.obtainMessage(2, result).sendToTarget();
                }
            }, 30000, language.getBaiduSpeech());
        }
        // lineColor() must be a string that Color.parseColor accepts, or this throws
        // IllegalArgumentException.
        mWaveLineView.setLineColor(Color.parseColor(lineColor()));
        // Stopping first restarts the animation cleanly when mHandler calls speech() again for the
        // next sentence while the key is held.
        mWaveLineView.stopAnim();
        mWaveLineView.setVisibility(View.VISIBLE);
        mWaveLineView.startAnim();
    }

    /**
     * Uses the same field order as speech(), so it stops the engine that was started as long as
     * languageBean3 has not changed since.
     */
    private void stopSpeech() {
        mWaveLineView.setVisibility(View.GONE);
        mWaveLineView.stopAnim();
        if (!TextUtils.isEmpty(LanguageActivity.languageBean3.getXunfeiSpeech())) {
            IflytekSpeechOnline.getInstance(mContext).stopListen();
        } else if (!TextUtils.isEmpty(LanguageActivity.languageBean3.getBaiduSpeech())) {
            BaiduSpeech.getInstance(mContext).stop();
        }
    }

    private IflytekSpeechOnline.XunFeiSpeechListener mXunFeiSpeechListener = new IflytekSpeechOnline.XunFeiSpeechListener() {
        @Override
        public void setResult(String value) {
            // Results are handed to the handler rather than handled here, so the views are only
            // touched on the handler's thread.
            mHandler.obtainMessage(2, value).sendToTarget();
        }
    };

    /**
     * what 2: a recognizer event ("neterr", "asr.exit", "final:"+sentence or partial text);
     * what 3: a finished row.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                String result = (String) msg.obj;
                // Any text containing "neterr" counts as a network error: a toast shows and the
                // result area hides, but input is kept.
                if (result.contains("neterr")) {
                    Toast.makeText(mContext, "网络错误！", Toast.LENGTH_SHORT).show();
                    speech_result_layout.setVisibility(View.GONE);
                } else if ("asr.exit".equals(result)) {
                    // An exit hides the result area only once the key is up and no text is
                    // waiting; otherwise a later final result handles it.
                    if (!isKeyDown && TextUtils.isEmpty(input)) {
                        speech_result_layout.setVisibility(View.GONE);
                    }
                } else if (result.startsWith("final:")) {
                    // The prefix is cut and the sentence appended, for example input "hello " plus
                    // "final:world" gives "hello world". Note that replace removes every "final:"
                    // in the text, not just the first one.
                    input = input + result.replace("final:", "");
                    speech_result.setText(input);
                    // While the key is held recognition goes on; after release the sentence is
                    // translated.
                    if (isKeyDown) {
                        // The key is still down, so listening starts again and the next final
                        // sentence is added to the same input.
                        speech();
                    } else if (!TextUtils.isEmpty(input)) {
                        translate(input);
                        // Cleared after handing it on, so the next press starts from empty text.
                        input = "";
                    } else {
                        speech_result_layout.setVisibility(View.GONE);
                    }
                } else {
                    // Partial text is shown after the stored sentences, and each new partial
                    // replaces the one before it.
                    speech_result.setText(input + result);
                }
            } else if (msg.what == 3) {
                // Raw cast: translate's answer must post a Map<String, Object> as the what 3
                // object.
                showRow((Map<String, Object>) msg.obj);
            }
        }
    };

    protected void playTts(String ttsString, LanguageBean language) {
        // Nothing plays for empty text or a missing language, which includes a broadcast that
        // lacks the "languageBean" extra.
        if (TextUtils.isEmpty(ttsString) || language == null) {
            return;
        }
        // The voice field picks the engine, as in speech(): the TtsOnline voice first, then
        // BaiduTts. If both are empty, nothing plays.
        if (!TextUtils.isEmpty(language.getXunfeiVoice())) {
            // voicer is a static on TtsOnline, so it is set before each playback to that row's
            // voice.
            TtsOnline.voicer = language.getXunfeiVoice();
            // Any current utterance is stopped before the new one starts.
            TtsOnline.getInstance(BaseApplication.getInstance()).stopSpeaking();
            TtsOnline.getInstance(BaseApplication.getInstance()).playTts(ttsString, mXunFeiTtsListener);
        } else if (!TextUtils.isEmpty(language.getBaiduTtsVoice())) {
            BaiduTts.getInstance().stop();
            BaiduTts.getInstance().speak(ttsString, language.getBaiduTtsVoice(), mBaiduTtsListener);
        }
    }

    protected void stopTts() {
        // Both engines are stopped, since the caller does not know which one is playing.
        TtsOnline.getInstance(BaseApplication.getInstance()).stopSpeaking();
        BaiduTts.getInstance().stop();
    }

    /**
     * Animates the voice icon of the row being spoken, and puts the still icon back at the end.
     */
    private void ttsAnimation(final boolean isStart) {
        // All view changes run on the UI thread, whatever thread the engine listener calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The previous icon always gets its still image back first, so at most one row
                // animates, and an end event (isStart false) does only this.
                if (voiceImage != null) {
                    animationDrawable.stop();
                    voiceImage.setImageResource(R.mipmap.translate_voice3);
                    voiceImage = null;
                }
                // If the subclass has no current icon, playback runs without animation.
                if (isStart && ttsImage() != null) {
                    voiceImage = ttsImage();
                    voiceImage.setImageDrawable(animationDrawable);
                    animationDrawable.start();
                }
            }
        });
    }

    private TtsOnline.XunFeiTtsListener mXunFeiTtsListener = new TtsOnline.XunFeiTtsListener() {
        @Override
        public void setResult(boolean isStart) {
            ttsAnimation(isStart);
        }
    };

    private BaiduTts.BaiduTtsListener mBaiduTtsListener = new BaiduTts.BaiduTtsListener() {
        @Override
        public void setResult(boolean isStart) {
            ttsAnimation(isStart);
        }
    };

    /**
     * Registered through registerBroadcast; "play_tts_action" plays its "tts" extra in its
     * "languageBean" language, and every other action goes to onBroadcast.
     */
    protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("play_tts_action".equals(intent.getAction())) {
                playTts(intent.getStringExtra("tts"), (LanguageBean) intent.getSerializableExtra("languageBean"));
            } else {
                onBroadcast(intent);
            }
        }
    };
}
