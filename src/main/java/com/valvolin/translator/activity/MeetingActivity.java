/*
 * Runs meeting translation on top of SpeechActivity: only the meeting key records, and
 * chooseLanguages makes languageBeanChatSend the spoken language. translate calls NiuTrans over
 * HTTP on a worker thread and posts a single-string row to mHandler as message 3. showRow appends
 * that row and plays the part after '@'. A del_data_action broadcast removes a row by its
 * position. The languages live in static fields of LanguageActivity and MainFragment, which other
 * screens also read and change.
 */
package com.valvolin.translator.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valvolin.camera.CameraActivity;
import com.valvolin.translator.R;
import com.valvolin.translator.adapter.SmsMeetingAdapter;
import com.valvolin.translator.datasource.bean.LanguageBean;
import com.valvolin.translator.fragment.MainFragment;
import com.valvolin.utils.PreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 实时会议翻译：按住会议键用第4个语言位的语言（sendLanguage）说话，译成 receiveLanguage 并播报。
 * 每条记录为 "说话语言:原文@译文"
 */
public class MeetingActivity extends SpeechActivity implements View.OnClickListener {

    /**
     * The voice icon of the row being spoken; SmsMeetingAdapter points it at the tapped or last row.
     */
    public static ImageView ttsImage;
    private TextView languge_text;
    private ListView sms_list;
    private SmsMeetingAdapter adapter;
    /**
     * Rows oldest first; each map holds "input" as one string and "languageBean" for playback.
     */
    private List<Map<String, Object>> data = new ArrayList<>();
    private boolean isPause = false;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_meeting);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.languge_layout).setOnClickListener(this);
        languge_text = findViewById(R.id.languge_text);
        help_note = findViewById(R.id.help_note);
        speech_result_layout = findViewById(R.id.speech_result_layout);
        speech_result = findViewById(R.id.speech_result);
        mWaveLineView = findViewById(R.id.waveLineView);
        sms_list = findViewById(R.id.sms_list);
        adapter = new SmsMeetingAdapter(mContext, data);
        sms_list.setAdapter(adapter);

        // Until a meeting language is picked (slot 4), the last one picked or the dictation right
        // side is used.
        if (TextUtils.isEmpty(LanguageActivity.languageBeanChatSend.getXianiuCode())) {
            ArrayList<LanguageBean> talk = PreferencesUtil.getInstance().getTalk(mContext);
            // Example: a saved talk list starting with French gives French; a null or empty list
            // falls back to languageBean2.
            LanguageActivity.languageBeanChatSend = (talk != null && !talk.isEmpty()) ? talk.get(0) : LanguageActivity.languageBean2;
            // Keeps sendLanguage, which translate puts in the request, in step with the chosen
            // language.
            MainFragment.sendLanguage = LanguageActivity.languageBeanChatSend.getXianiuCode();
        }
        languge_text.setText(LanguageActivity.languageBeanChatSend.getLanguageName2());

        initTts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction("play_tts_action");
        filter.addAction("del_data_action");
        // Both actions go to one receiver, which onPause unregisters.
        registerBroadcast(filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        unregisterReceiver(mBroadcastReceiver);
        stopTts();
        // Gives languageBean3 back its usual value, languageBean1, since chooseLanguages pointed
        // it at the meeting language.
        LanguageActivity.languageBean3 = LanguageActivity.languageBean1;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.languge_layout) {
            // The picker opens a new meeting screen with the chosen language (slot 4).
            intent = new Intent(mContext, LanguageActivity.class);
            intent.putExtra("isOcr", false);
            intent.putExtra("intLanguage", 4);
            startActivity(intent);
            // Finishing here lets the picker's new meeting screen replace this one, so the current
            // rows are dropped.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the meeting key records here; the record keys instead open DictationActivity on key
        // up.
        if (keyCode == MainFragment.keyEventMeeting) {
            keyDown(keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The recognizers listen in languageBean3.
     */
    @Override
    protected void chooseLanguages(int keyCode) {
        LanguageActivity.languageBean3 = LanguageActivity.languageBeanChatSend;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == MainFragment.keyEventMeeting) {
            keyUp();
            return true;
        } else if (keyCode == MainFragment.keyEventRecord1 || keyCode == MainFragment.keyEventRecord2) {
            intent = new Intent(mContext, DictationActivity.class);
            startActivity(intent);
        } else if (keyCode == MainFragment.keyEventAi) {
            intent = new Intent(mContext, AiActivity.class);
            startActivity(intent);
        } else if (keyCode == MainFragment.keyEventCamera) {
            if (!isPause) {
                intent = new Intent(mContext, CameraActivity.class);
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
        return "#ff0aabbd";
    }

    @Override
    protected void showRow(Map<String, Object> map) {
        // Rows are appended, and the list scrolls to the last one.
        data.add(map);
        adapter.notifyDataSetChanged();
        sms_list.setSelection(data.size() - 1);
        speech_result_layout.setVisibility(View.GONE);
        String row = (String) map.get("input");
        // Example: "English:hello@你好" has '@' at index 13, so substring(14) plays "你好" in the
        // row's languageBean.
        playTts(row.substring(row.indexOf("@") + 1), (LanguageBean) map.get("languageBean"));
    }

    /**
     * Translates with NiuTrans from MainFragment.sendLanguage to receiveLanguage; the row is played
     * in languageBeanAi, the device's own language.
     */
    @Override
    protected void translate(final String text) {
        // Read before the thread starts, so the row is labelled with the language in use at this
        // press.
        final String name = LanguageActivity.languageBeanChatSend.getLanguageName2();
        String url;
        try {
            // Only the text is URL-encoded; the two language codes are placed in the query as they
            // are.
            url = "https://api.niutrans.vip/NiuTransServer/translation?from=" + MainFragment.sendLanguage
                    + "&to=" + MainFragment.receiveLanguage + "&apikey=YOUR_NIUTRANS_API_KEY&src_text=" + URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this early return is not
            // expected to be reached.
            return;
        }
        // Each translation builds its own client and call; execute runs synchronously on the
        // thread below.
        final Call call = new OkHttpClient().newCall(new Request.Builder().url(url).get().build());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays empty on any failure or a missing tgt_text, so a row still appears with
                // the original text and an empty translation.
                String result = "";
                try {
                    Response response = call.execute();
                    String tgt = JSON.parseObject(response.body().string()).getString("tgt_text");
                    if (tgt != null) {
                        result = tgt;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Map<String, Object> map = new HashMap<>();
                map.put("input", name + ":" + text + "@" + result);
                map.put("languageBean", LanguageActivity.languageBeanAi);
                mHandler.obtainMessage(3, map).sendToTarget();
            }
        }).start();
    }

    @Override
    protected void onBroadcast(Intent intent) {
        // The position defaults to -1 when absent, and the range check ignores any index outside
        // the current list.
        if ("del_data_action".equals(intent.getAction())) {
            int position = intent.getIntExtra("position", -1);
            if (position >= 0 && position < data.size()) {
                data.remove(position);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
