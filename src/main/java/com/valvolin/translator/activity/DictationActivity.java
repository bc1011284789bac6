/*
 * Runs two-sided voice translation on top of SpeechActivity, which takes over the two record keys
 * through keyDown and keyUp. Each press first calls chooseLanguages with the key code, which
 * points languageBean3 and languageBean4 at the spoken and target sides. translate sends the
 * recognized text to Baidu and posts the finished row to mHandler as message 3. showRow then puts
 * the row at the top of the list and plays the translation. The left and right languages are the
 * static LanguageActivity.languageBean1 and languageBean2, shared with the picker and the other
 * screens. onCreate seeds them from preferences, and onResume shows them again.
 */
package com.valvolin.translator.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvolin.camera.CameraActivity;
import com.valvolin.translation.TranslationBaidu;
import com.valvolin.translator.R;
import com.valvolin.translator.adapter.SmsContentAdapter;
import com.valvolin.translator.datasource.bean.LanguageBean;
import com.valvolin.translator.fragment.MainFragment;
import com.valvolin.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 语音翻译：按住录音键1说左边的语言，按住录音键2说右边的语言，松开后翻译成另一边的语言并播报
 */
public class DictationActivity extends SpeechActivity implements View.OnClickListener {

    /**
     * The voice icon of the row being spoken; SmsContentAdapter points it at the tapped row.
     */
    public static ImageView ttsImage;
    private TextView languge_text1, languge_text2;
    private ListView sms_list;
    private SmsContentAdapter adapter;
    /**
     * Rows of the list, newest first; each map holds "input", "output" and "languageBean" as built
     * in translate.
     */
    private List<Map<String, Object>> data = new ArrayList<>();
    private TranslationBaidu mTranslationBaidu;
    /**
     * True from onPause to onResume; while it is set, the camera and meeting keys do nothing.
     */
    private boolean isPause = false;
    /**
     * The record key of the latest press; lineColor reads it, and before any press it gives the
     * left-side color.
     */
    private int keyEventInt = MainFragment.keyEventRecord1;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_dictation);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.languge_layout1).setOnClickListener(this);
        findViewById(R.id.languge_layout2).setOnClickListener(this);
        languge_text1 = findViewById(R.id.languge_text1);
        languge_text2 = findViewById(R.id.languge_text2);
        help_note = findViewById(R.id.help_note);
        speech_result_layout = findViewById(R.id.speech_result_layout);
        speech_result = findViewById(R.id.speech_result);
        mWaveLineView = findViewById(R.id.waveLineView);
        sms_list = findViewById(R.id.sms_list);
        // The adapter reads this same list, so showRow only has to call notifyDataSetChanged after
        // changing it.
        adapter = new SmsContentAdapter(mContext, data);
        sms_list.setAdapter(adapter);

        // The last languages picked for the two sides (LanguageActivity keeps the latest first).
        ArrayList<LanguageBean> left = PreferencesUtil.getInstance().getDictationLeft(mContext);
        // With no saved history, languageBean1 keeps whatever value it already had; the same holds
        // for the right side below.
        if (left != null && !left.isEmpty()) {
            LanguageActivity.languageBean1 = left.get(0);
        }
        ArrayList<LanguageBean> right = PreferencesUtil.getInstance().getDictationRight(mContext);
        if (right != null && !right.isEmpty()) {
            LanguageActivity.languageBean2 = right.get(0);
        }

        mTranslationBaidu = new TranslationBaidu(mContext);
        initTts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // Read again on every resume because LanguageActivity changes these statics while this
        // screen is paused.
        languge_text1.setText(LanguageActivity.languageBean1.getLanguageName2());
        languge_text2.setText(LanguageActivity.languageBean2.getLanguageName2());
        // The receiver registered here is unregistered in onPause, so the two calls must stay
        // paired across the lifecycle.
        registerBroadcast(new IntentFilter("play_tts_action"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        unregisterReceiver(mBroadcastReceiver);
        stopTts();
        // The key handling points languageBean3/4 at the speaking side; give the other screens
        // their usual pair back.
        LanguageActivity.languageBean3 = LanguageActivity.languageBean1;
        LanguageActivity.languageBean4 = LanguageActivity.languageBean2;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.languge_layout1) {
            setLanguage(1);
        } else if (v.getId() == R.id.languge_layout2) {
            setLanguage(2);
        }
    }

    /**
     * intLanguage 1 or 2 tells LanguageActivity which side to set; isOcr false keeps it on the
     * speech languages.
     */
    private void setLanguage(int intLanguage) {
        intent = new Intent(mContext, LanguageActivity.class);
        intent.putExtra("isOcr", false);
        intent.putExtra("intLanguage", intLanguage);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both record keys are consumed on key down, so super never sees them.
        if (keyCode == MainFragment.keyEventRecord1 || keyCode == MainFragment.keyEventRecord2) {
            keyDown(keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * languageBean3 is the spoken language (the recognizers read it) and languageBean4 the one it
     * is translated into.
     */
    @Override
    protected void chooseLanguages(int keyCode) {
        // Example: record key 1 means languageBean1 is spoken and translated into languageBean2;
        // record key 2 gives the reverse pair.
        boolean isLeft = keyCode == MainFragment.keyEventRecord1;
        LanguageActivity.languageBean3 = isLeft ? LanguageActivity.languageBean1 : LanguageActivity.languageBean2;
        LanguageActivity.languageBean4 = isLeft ? LanguageActivity.languageBean2 : LanguageActivity.languageBean1;
        keyEventInt = keyCode;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Record keys end the recording; the other keys open their screen and still fall through
        // to super.
        if (keyCode == MainFragment.keyEventRecord1 || keyCode == MainFragment.keyEventRecord2) {
            keyUp();
            return true;
        } else if (keyCode == MainFragment.keyEventAi) {
            intent = new Intent(mContext, AiActivity.class);
            startActivity(intent);
        } else if (keyCode == MainFragment.keyEventCamera) {
            if (!isPause) {
                intent = new Intent(mContext, CameraActivity.class);
                startActivity(intent);
            }
        } else if (keyCode == MainFragment.keyEventMeeting) {
            if (!isPause) {
                intent = new Intent(mContext, MeetingActivity.class);
                startActivity(intent);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected ImageView ttsImage() {
        return ttsImage;
    }

    @Override
    protected String lineColor() {
        // The first color is used for record key 1, the second for any other key stored in
        // keyEventInt.
        return keyEventInt == MainFragment.keyEventRecord1 ? "#ff0aabbd" : "#ffb33648";
    }

    @Override
    protected void showRow(Map<String, Object> map) {
        // New rows go in at index 0, and the list scrolls to the top so the latest row stays
        // visible.
        data.add(0, map);
        adapter.notifyDataSetChanged();
        sms_list.setSelection(0);
        speech_result_layout.setVisibility(View.GONE);
        // Plays the row's own target language rather than the current languageBean4, which a later
        // press may already have changed.
        playTts((String) map.get("output"), (LanguageBean) map.get("languageBean"));
    }

    /**
     * Translates from languageBean3 to languageBean4; the row keeps the target language for
     * playing the translation.
     */
    @Override
    protected void translate(final String text) {
        // Captured at call time, so the row keeps this press's target even if another press
        // changes languageBean4 before Baidu answers.
        final LanguageBean to = LanguageActivity.languageBean4;
        mTranslationBaidu.tranThread(text, new TranslationBaidu.BaiduListener() {
            @Override
            public void setResult(String result) {
                Map<String, Object> map = new HashMap<>();
                map.put("input", text);
                map.put("output", result);
                map.put("languageBean", to);
                // The row goes to mHandler with what 3 instead of touching the views inside the
                // callback.
                mHandler.obtainMessage(3, map).sendToTarget();
            }
        });
    }
}
