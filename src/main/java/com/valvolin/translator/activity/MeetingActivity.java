package com.valvolin.translator.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valvolin.camera.CameraActivity;
import com.valvolin.iflytek.speech.online.IflytekSpeechOnline;
import com.valvolin.iflytek.speech.online.TtsOnline;
import com.valvolin.translator.R;
import com.valvolin.translator.adapter.SmsMeetingAdapter;
import com.valvolin.translator.common.BaseApplication;
import com.valvolin.translator.datasource.bean.LanguageBean;
import com.valvolin.translator.fragment.MainFragment;
import com.valvolin.translator.other.BaiduSpeech;
import com.valvolin.translator.other.BaiduTts;
import com.valvolin.utils.PreferencesUtil;
import com.valvolin.wavelineview.WaveLineView;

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
public class MeetingActivity extends Activity implements View.OnClickListener {

    /**
     * The voice icon of the row being spoken; SmsMeetingAdapter points it at the tapped or last row.
     */
    public static ImageView ttsImage;
    private ImageView voiceImage;
    private AnimationDrawable animationDrawable;
    private Context mContext;
    private TextView languge_text, speech_result;
    private View help_note, speech_result_layout;
    private WaveLineView mWaveLineView;
    private ListView sms_list;
    private SmsMeetingAdapter adapter;
    private List<Map<String, Object>> data = new ArrayList<>();
    private boolean isKeyDown = false;
    private boolean isPause = false;
    private String input = "";
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_meeting);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.languge_layout).setOnClickListener(this);
        languge_text = (TextView) findViewById(R.id.languge_text);
        help_note = findViewById(R.id.help_note);
        speech_result_layout = findViewById(R.id.speech_result_layout);
        speech_result = (TextView) findViewById(R.id.speech_result);
        mWaveLineView = (WaveLineView) findViewById(R.id.waveLineView);
        sms_list = (ListView) findViewById(R.id.sms_list);
        adapter = new SmsMeetingAdapter(mContext, data);
        sms_list.setAdapter(adapter);

        // Until a meeting language is picked (slot 4), the last one picked or the dictation right
        // side is used.
        if (TextUtils.isEmpty(LanguageActivity.languageBeanChatSend.getXianiuCode())) {
            ArrayList<LanguageBean> talk = PreferencesUtil.getInstance().getTalk(mContext);
            LanguageActivity.languageBeanChatSend = (talk != null && !talk.isEmpty()) ? talk.get(0) : LanguageActivity.languageBean2;
            MainFragment.sendLanguage = LanguageActivity.languageBeanChatSend.getXianiuCode();
        }
        languge_text.setText(LanguageActivity.languageBeanChatSend.getLanguageName2());

        animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.translate_voice2), 300);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.translate_voice1), 300);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.translate_voice3), 300);
        BaiduTts.getInstance().initTts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction("play_tts_action");
        filter.addAction("del_data_action");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        unregisterReceiver(mBroadcastReceiver);
        stopTts();
        LanguageActivity.languageBean3 = LanguageActivity.languageBean1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWaveLineView.release();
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
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == MainFragment.keyEventMeeting) {
            if (!isKeyDown) {
                isKeyDown = true;
                help_note.setVisibility(View.GONE);
                speech_result_layout.setVisibility(View.VISIBLE);
                if (MainFragment.isAuthorize > MainFragment.codeAuthorize && MainFragment.code > -1) {
                    // The recognizers listen in languageBean3.
                    LanguageActivity.languageBean3 = LanguageActivity.languageBeanChatSend;
                    input = "";
                    speech_result.setText("");
                    IflytekSpeechOnline.isFinal = false;
                    stopTts();
                    speech();
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.unauthorized), Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == MainFragment.keyEventMeeting) {
            isKeyDown = false;
            if (MainFragment.isAuthorize > MainFragment.codeAuthorize) {
                stopSpeech();
            }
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

    private void speech() {
        LanguageBean l = LanguageActivity.languageBean3;
        if (!TextUtils.isEmpty(l.getXunfeiSpeech())) {
            IflytekSpeechOnline.getInstance(mContext).setXunFeiSpeechListener(mXunFeiSpeechListener);
            IflytekSpeechOnline.getInstance(mContext).startOnlineVoice();
        } else if (!TextUtils.isEmpty(l.getBaiduSpeech())) {
            BaiduSpeech.getInstance(mContext).start(new BaiduSpeech.BaiduSpeechListener() {
                @Override
                public void setResult(String result) {
                    mHandler.obtainMessage(2, result).sendToTarget();
                }
            }, 30000, l.getBaiduSpeech());
        }
        mWaveLineView.setLineColor(Color.parseColor("#ff0aabbd"));
        mWaveLineView.stopAnim();
        mWaveLineView.setVisibility(View.VISIBLE);
        mWaveLineView.startAnim();
    }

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
            mHandler.obtainMessage(2, value).sendToTarget();
        }
    };

    /**
     * what 2: a recognizer event ("neterr", "asr.exit", "final:"+sentence or partial text);
     * what 3: a finished row.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                String result = (String) msg.obj;
                if (result.contains("neterr")) {
                    Toast.makeText(mContext, "网络错误！", Toast.LENGTH_SHORT).show();
                    speech_result_layout.setVisibility(View.GONE);
                } else if ("asr.exit".equals(result)) {
                    if (!isKeyDown && TextUtils.isEmpty(input)) {
                        speech_result_layout.setVisibility(View.GONE);
                    }
                } else if (result.startsWith("final:")) {
                    input = input + result.replace("final:", "");
                    speech_result.setText(input);
                    if (isKeyDown) {
                        speech();
                    } else if (!TextUtils.isEmpty(input)) {
                        translate(input);
                        input = "";
                    } else {
                        speech_result_layout.setVisibility(View.GONE);
                    }
                } else {
                    speech_result.setText(input + result);
                }
            } else if (msg.what == 3) {
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                data.add(map);
                adapter.notifyDataSetChanged();
                sms_list.setSelection(data.size() - 1);
                speech_result_layout.setVisibility(View.GONE);
                String row = (String) map.get("input");
                playTts(row.substring(row.indexOf("@") + 1), (LanguageBean) map.get("languageBean"));
            }
        }
    };

    /**
     * Translates with NiuTrans from MainFragment.sendLanguage to receiveLanguage; the row is played
     * in languageBeanAi, the device's own language.
     */
    private void translate(final String text) {
        final String name = LanguageActivity.languageBeanChatSend.getLanguageName2();
        String url;
        try {
            url = "https://api.niutrans.vip/NiuTransServer/translation?from=" + MainFragment.sendLanguage
                    + "&to=" + MainFragment.receiveLanguage + "&apikey=YOUR_NIUTRANS_API_KEY&src_text=" + URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return;
        }
        final Call call = new OkHttpClient().newCall(new Request.Builder().url(url).get().build());
        new Thread(new Runnable() {
            @Override
            public void run() {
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

    private void playTts(String ttsString, LanguageBean l) {
        if (TextUtils.isEmpty(ttsString) || l == null) {
            return;
        }
        if (!TextUtils.isEmpty(l.getXunfeiVoice())) {
            TtsOnline.voicer = l.getXunfeiVoice();
            TtsOnline.getInstance(BaseApplication.getInstance()).stopSpeaking();
            TtsOnline.getInstance(BaseApplication.getInstance()).playTts(ttsString, mXunFeiTtsListener);
        } else if (!TextUtils.isEmpty(l.getBaiduTtsVoice())) {
            BaiduTts.getInstance().stop();
            BaiduTts.getInstance().speak(ttsString, l.getBaiduTtsVoice(), mBaiduTtsListener);
        }
    }

    private void stopTts() {
        TtsOnline.getInstance(BaseApplication.getInstance()).stopSpeaking();
        BaiduTts.getInstance().stop();
    }

    /**
     * Animates the voice icon of the row being spoken, and puts the still icon back at the end.
     */
    private void ttsAnimation(final boolean isStart) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (voiceImage != null) {
                    animationDrawable.stop();
                    voiceImage.setImageResource(R.mipmap.translate_voice3);
                    voiceImage = null;
                }
                if (isStart && ttsImage != null) {
                    voiceImage = ttsImage;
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

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("play_tts_action".equals(intent.getAction())) {
                playTts(intent.getStringExtra("tts"), (LanguageBean) intent.getSerializableExtra("languageBean"));
            } else if ("del_data_action".equals(intent.getAction())) {
                int position = intent.getIntExtra("position", -1);
                if (position >= 0 && position < data.size()) {
                    data.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
}
