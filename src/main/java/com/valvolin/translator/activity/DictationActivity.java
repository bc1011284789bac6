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

import com.valvolin.camera.CameraActivity;
import com.valvolin.iflytek.speech.online.IflytekSpeechOnline;
import com.valvolin.iflytek.speech.online.TtsOnline;
import com.valvolin.translation.TranslationBaidu;
import com.valvolin.translator.R;
import com.valvolin.translator.adapter.SmsContentAdapter;
import com.valvolin.translator.common.BaseApplication;
import com.valvolin.translator.datasource.bean.LanguageBean;
import com.valvolin.translator.fragment.MainFragment;
import com.valvolin.translator.other.BaiduSpeech;
import com.valvolin.translator.other.BaiduTts;
import com.valvolin.utils.PreferencesUtil;
import com.valvolin.wavelineview.WaveLineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 语音翻译：按住录音键1说左边的语言，按住录音键2说右边的语言，松开后翻译成另一边的语言并播报
 */
public class DictationActivity extends Activity implements View.OnClickListener {

    /**
     * The voice icon of the row being spoken; SmsContentAdapter points it at the tapped row.
     */
    public static ImageView ttsImage;
    private ImageView voiceImage;
    private AnimationDrawable animationDrawable;
    private Context mContext;
    private TextView languge_text1, languge_text2, speech_result;
    private View help_note, speech_result_layout;
    private WaveLineView mWaveLineView;
    private ListView sms_list;
    private SmsContentAdapter adapter;
    private List<Map<String, Object>> data = new ArrayList<>();
    private TranslationBaidu mTranslationBaidu;
    private boolean isKeyDown = false;
    private boolean isPause = false;
    private int keyEventInt = MainFragment.keyEventRecord1;
    private String input = "";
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
        languge_text1 = (TextView) findViewById(R.id.languge_text1);
        languge_text2 = (TextView) findViewById(R.id.languge_text2);
        help_note = findViewById(R.id.help_note);
        speech_result_layout = findViewById(R.id.speech_result_layout);
        speech_result = (TextView) findViewById(R.id.speech_result);
        mWaveLineView = (WaveLineView) findViewById(R.id.waveLineView);
        sms_list = (ListView) findViewById(R.id.sms_list);
        adapter = new SmsContentAdapter(mContext, data);
        sms_list.setAdapter(adapter);

        // The last languages picked for the two sides (LanguageActivity keeps the latest first).
        ArrayList<LanguageBean> left = PreferencesUtil.getInstance().getDictationLeft(mContext);
        if (left != null && !left.isEmpty()) {
            LanguageActivity.languageBean1 = left.get(0);
        }
        ArrayList<LanguageBean> right = PreferencesUtil.getInstance().getDictationRight(mContext);
        if (right != null && !right.isEmpty()) {
            LanguageActivity.languageBean2 = right.get(0);
        }

        animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.translate_voice2), 300);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.translate_voice1), 300);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.translate_voice3), 300);
        mTranslationBaidu = new TranslationBaidu(mContext);
        BaiduTts.getInstance().initTts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        languge_text1.setText(LanguageActivity.languageBean1.getLanguageName2());
        languge_text2.setText(LanguageActivity.languageBean2.getLanguageName2());
        IntentFilter filter = new IntentFilter("play_tts_action");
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
        // The key handling points languageBean3/4 at the speaking side; give the other screens
        // their usual pair back.
        LanguageActivity.languageBean3 = LanguageActivity.languageBean1;
        LanguageActivity.languageBean4 = LanguageActivity.languageBean2;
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
        } else if (v.getId() == R.id.languge_layout1) {
            setLanguage(1);
        } else if (v.getId() == R.id.languge_layout2) {
            setLanguage(2);
        }
    }

    private void setLanguage(int intLanguage) {
        intent = new Intent(mContext, LanguageActivity.class);
        intent.putExtra("isOcr", false);
        intent.putExtra("intLanguage", intLanguage);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == MainFragment.keyEventRecord1 || keyCode == MainFragment.keyEventRecord2) {
            if (!isKeyDown) {
                isKeyDown = true;
                help_note.setVisibility(View.GONE);
                speech_result_layout.setVisibility(View.VISIBLE);
                if (MainFragment.isAuthorize > MainFragment.codeAuthorize && MainFragment.code > -1) {
                    // languageBean3 is the spoken language (the recognizers read it) and
                    // languageBean4 the one it is translated into.
                    boolean isLeft = keyCode == MainFragment.keyEventRecord1;
                    LanguageActivity.languageBean3 = isLeft ? LanguageActivity.languageBean1 : LanguageActivity.languageBean2;
                    LanguageActivity.languageBean4 = isLeft ? LanguageActivity.languageBean2 : LanguageActivity.languageBean1;
                    keyEventInt = keyCode;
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
        if (keyCode == MainFragment.keyEventRecord1 || keyCode == MainFragment.keyEventRecord2) {
            isKeyDown = false;
            if (MainFragment.isAuthorize > MainFragment.codeAuthorize) {
                stopSpeech();
            }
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

    private void speech() {
        LanguageBean l = LanguageActivity.languageBean3;
        if (!TextUtils.isEmpty(l.getXunfeiSpeech())) {
            IflytekSpeechOnline.getInstance(mContext).setXunFeiSpeechListener(mXunFeiSpeechListener);
            IflytekSpeechOnline.getInstance(mContext).startOnlineVoice();
        } else if (!TextUtils.isEmpty(l.getBaiduSpeech())) {
            BaiduSpeech.getInstance(mContext).start(new BaiduSpeech.BaiduSpeechListener() {
                @Override
                public void setResult(String result) {
                    postResult(result);
                }
            }, 30000, l.getBaiduSpeech());
        }
        mWaveLineView.setLineColor(Color.parseColor(keyEventInt == MainFragment.keyEventRecord1 ? "#ff0aabbd" : "#ffb33648"));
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

    private void postResult(String result) {
        Message message = mHandler.obtainMessage();
        message.what = 2;
        message.obj = result;
        mHandler.sendMessage(message);
    }

    private IflytekSpeechOnline.XunFeiSpeechListener mXunFeiSpeechListener = new IflytekSpeechOnline.XunFeiSpeechListener() {
        @Override
        public void setResult(String value) {
            postResult(value);
        }
    };

    /**
     * what 2: a recognizer event ("neterr", "asr.exit", "final:"+sentence or partial text);
     * what 3: a finished translation row.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                String baiduResult = (String) msg.obj;
                if (baiduResult.contains("neterr")) {
                    Toast.makeText(mContext, "网络错误！", Toast.LENGTH_SHORT).show();
                    speech_result_layout.setVisibility(View.GONE);
                } else if ("asr.exit".equals(baiduResult)) {
                    if (!isKeyDown && TextUtils.isEmpty(input)) {
                        speech_result_layout.setVisibility(View.GONE);
                    }
                } else if (baiduResult.startsWith("final:")) {
                    input = input + baiduResult.replace("final:", "");
                    speech_result.setText(input);
                    // While the key is held recognition goes on; after release the sentence is
                    // translated.
                    if (isKeyDown) {
                        speech();
                    } else if (!TextUtils.isEmpty(input)) {
                        translate(input);
                        input = "";
                    } else {
                        speech_result_layout.setVisibility(View.GONE);
                    }
                } else {
                    speech_result.setText(input + baiduResult);
                }
            } else if (msg.what == 3) {
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                data.add(0, map);
                adapter.notifyDataSetChanged();
                sms_list.setSelection(0);
                speech_result_layout.setVisibility(View.GONE);
                playTts((String) map.get("output"), (LanguageBean) map.get("languageBean"));
            }
        }
    };

    /**
     * Translates from languageBean3 to languageBean4; the row keeps the target language for
     * playing the translation.
     */
    private void translate(final String text) {
        final LanguageBean to = LanguageActivity.languageBean4;
        mTranslationBaidu.tranThread(text, new TranslationBaidu.BaiduListener() {
            @Override
            public void setResult(String result) {
                Map<String, Object> map = new HashMap<>();
                map.put("input", text);
                map.put("output", result);
                map.put("languageBean", to);
                mHandler.obtainMessage(3, map).sendToTarget();
            }
        });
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
            }
        }
    };
}
