/*
 * Runs live speech recognition, shows the recognized text as it grows, and sends each finished
 * segment off to be translated from Chinese to English. The record button starts and stops the
 * recognizer. Recognizer callbacks and translation replies both come back as messages to mHandler,
 * which updates the shared strings and views on the thread that built the activity. finalString
 * keeps the finished segments and finalTranslation keeps the translations. The language toggle
 * only switches which of the two texts is visible.
 */
package com.valvolin.translator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valvolin.camera.CameraActivity;
import com.valvolin.translator.R;
import com.valvolin.translator.fragment.MainFragment;
import com.valvolin.translator.other.BaiduSpeech;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 会议记录
 */
public class RecordActivity extends Activity implements View.OnClickListener {

    private RelativeLayout back;
    private Context mContext;
    /**
     * record_result holds the transcript and result2 holds the translations; the language toggle
     * keeps exactly one of them visible.
     */
    private TextView record_result, result, result2;
    private Button record_btn;
    private TextView note_text;
    private Button language_ch;
    private TextView ch_text, us_text;
    /**
     * mHandler reads this flag to decide whether to restart after the recognizer exits; onClick
     * sets it and onDestroy clears it.
     */
    private boolean isRecording = false;
    /**
     * Only finished segments are added here; partial text never is.
     */
    private String finalString = "";
    private String finalTranslation = "";
    /**
     * Holds finalString plus the current partial text; for example, finalString "你好" and partial
     * "世" show as "你好世".
     */
    private String tempString = "";
    /**
     * True while the transcript is shown and false while the translation is shown; recognition and
     * translation stay zh to en either way.
     */
    private boolean isCN = true;
    // what 0: speech recognition result, what 1: translation result
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    baiduResult = (String) msg.obj;
                    // For example, "final:你好" becomes "你好". It is added to the transcript, and
                    // only that segment is sent to xiaoniu.
                    if (baiduResult.contains("final")) {
                        baiduResult = baiduResult.replace("final:", "");
                        finalString = finalString + baiduResult;
                        record_result.setText(finalString);
                        xiaoniu(baiduResult, "zh", "en");
                    } else if (baiduResult.contains("asr.exit")) {
                        // The recognizer exited while recording is on, so it is started again to keep
                        // listening.
                        if (isRecording) baiduSpeech();
                    } else {
                        // Rebuilt from finalString each time, so each new partial replaces the
                        // previous one instead of piling up.
                        tempString = finalString + baiduResult;
                        record_result.setText(tempString);
                    }
                    break;
                case 1:
                    // Translations are appended in the order their replies arrive, each with its own text.
                    translateResult = (String) msg.obj;
                    finalTranslation = finalTranslation + translateResult;
                    result2.setText(finalTranslation);
                    break;
            }
        }
    };
    private Intent intent;
    private String baiduResult = "";
    /**
     * True from onPause until onResume; while it is true, the camera key does nothing.
     */
    private boolean isPause = false;
    private String translateResult = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_record);
        record_result = findViewById(R.id.record_result);
        result = findViewById(R.id.result);
        result2 = findViewById(R.id.result2);
        record_btn = findViewById(R.id.record_btn);
        note_text = findViewById(R.id.note_text);
        language_ch = findViewById(R.id.language_ch);
        ch_text = findViewById(R.id.ch_text);
        us_text = findViewById(R.id.us_text);
        language_ch.setOnClickListener(this);
        record_result.setMovementMethod(ScrollingMovementMethod.getInstance());
        record_btn.setOnClickListener(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopBaiduSpeech is called only if recording is on, so a recognizer that was never
        // started is not stopped.
        if (isRecording) {
            stopBaiduSpeech();
        }
        isRecording = false;
    }

    private void baiduSpeech() {
        // The language comes from LanguageActivity.languageBeanAi, so that object must already be
        // set when recording starts.
        BaiduSpeech.getInstance(mContext).start(new BaiduSpeech.BaiduSpeechListener() {
            @Override
            public void setResult(String result) {
                // The text goes in the Message too, so each message is handled with its own text.
                baiduResult = result;
                // The Handler was created while the activity was being built, so its messages are
                // handled on that thread, and the view updates happen there rather than on the
                // callback's thread.
                Message message = mHandler.obtainMessage(0, result);
                message.what = 0;
                mHandler.sendMessage(message);
            }
        },0,LanguageActivity.languageBeanAi.getBaiduSpeech());
    }

    private void stopBaiduSpeech() {
        BaiduSpeech.getInstance(mContext).stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Both record keys open DictationActivity. Every key, handled or not, is still passed on
        // to super.
        if (keyCode == MainFragment.keyEventRecord1) {
            intent = new Intent(mContext, DictationActivity.class);
            startActivity(intent);
        } else if (keyCode == MainFragment.keyEventRecord2) {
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
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * The keyword is URL-encoded and sent in a GET query string. The call runs synchronously on a
     * new thread, and the tgt_text from the reply is posted to mHandler as what 1.
     */
    public void xiaoniu(String keyWord, String from, String to) {
        try {
            // UTF-8 percent-encoding keeps Chinese text and spaces valid in the query; for
            // example, "你好" becomes "%E4%BD%A0%E5%A5%BD".
            keyWord = URLEncoder.encode(keyWord, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "https://api.niutrans.vip/NiuTransServer/translation?from=" + from + "&to=" + to + "&apikey=YOUR_NIUTRANS_API_KEY&src_text=" + keyWord;
        // A new client is built for each segment sent.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        final Call call = okHttpClient.newCall(request);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = call.execute();
                    // Reads the tgt_text field of the JSON reply body.
                    String result = JSON.parseObject(response.body().string()).getString("tgt_text");
                    Message message = mHandler.obtainMessage(1, result);
                    message.what = 1;
                    mHandler.sendMessage(message);

                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_btn:
                // The hint is hidden on the first press, and nothing here shows it again.
                note_text.setVisibility(View.GONE);
                if (isRecording) {
                    isRecording = false;
                    record_btn.setBackgroundResource(R.drawable.record_start);
                    stopBaiduSpeech();
                } else {
                    // The recognizer is started first, and then the flag and button image are
                    // switched to the recording state.
                    baiduSpeech();

                    isRecording = true;
                    record_btn.setBackgroundResource(R.drawable.record_stop);
                }
                break;
            case R.id.language_ch:
                // Only the visibility and the colors of the two labels change; the recognizer and
                // translation settings are left as they are.
                if (isCN) {
                    isCN = false;
                    record_result.setVisibility(View.GONE);
                    us_text.setTextColor(getResources().getColor(R.color.blue));
                    ch_text.setTextColor(getResources().getColor(R.color.color_000000));
                    result2.setVisibility(View.VISIBLE);
                } else {
                    isCN = true;
                    us_text.setTextColor(getResources().getColor(R.color.color_000000));
                    ch_text.setTextColor(getResources().getColor(R.color.blue));
                    record_result.setVisibility(View.VISIBLE);
                    result2.setVisibility(View.GONE);
                }
                break;
        }
    }
}
