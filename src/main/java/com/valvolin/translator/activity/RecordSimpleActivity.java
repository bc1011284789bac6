/*
 * Runs continuous speech-to-text. The record button toggles a BaiduSpeech recognizer, and its
 * listener posts each result string to mHandler on the main thread. There, final text is appended
 * to finalString and partial text is shown after it. isRecording is shared by the button, the
 * handler and onDestroy; while it is true, an asr.exit result restarts recognition, so recording
 * goes on until the button or onDestroy clears the flag. Hardware keys open other screens, and the
 * camera key acts only while isPause is false.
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

import com.valvolin.camera.CameraActivity;
import com.valvolin.translator.R;
import com.valvolin.translator.fragment.MainFragment;
import com.valvolin.translator.other.BaiduSpeech;

/**
 * 录音转写界面
 */
public class RecordSimpleActivity extends Activity
{

    //百度识别结果
    private TextView record_result;
    private TextView result;
    private Button record_btn;
    private RelativeLayout back;
    private Context mContext;
    private boolean isRecording = false;
    /**
     * Committed recognition text. It is only ever appended to, so stopping and restarting
     * recording keeps the earlier text on screen.
     */
    private String finalString = "";
    /**
     * Display buffer holding finalString plus the latest partial result. It is rebuilt from
     * finalString each time, so partial results never pile up.
     */
    private String tempString = "";
    /**
     * Created on the main thread while the activity is built, so handleMessage runs there and may
     * touch the views. Each message carries its result text, which is put in baiduResult when the
     * message is handled.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            if (msg.what == 0)
            {
                baiduResult = (String) msg.obj;
                // Text holding "final" is appended to finalString for good. Any other text, except
                // asr.exit, is shown only as a tail after it and is replaced by the next partial.
                // Example: finalString "ab" with partial "c" shows "abc", then "final:cd" makes
                // finalString "abcd". An asr.exit result while recording starts recognition again.
                if (baiduResult.contains("final"))
                {
                    baiduResult = baiduResult.replace("final:", "");

                    finalString = finalString + baiduResult;
                    record_result.setText(finalString);
                }
                else if (baiduResult.contains("asr.exit"))
                {
                    //识别退出后重新启动识别
                    if (isRecording) baiduSpeech();
                }
                else
                {
                    tempString = finalString + baiduResult;
                    record_result.setText(tempString);
                }
            }
        }
    };
    /**
     * Last result string. Both the listener and handleMessage write it, but handleMessage takes
     * its text from msg.obj, not from this field.
     */
    private String baiduResult = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_record_simple);
        record_result = findViewById(R.id.record_result);
        result = findViewById(R.id.result);
        record_btn = findViewById(R.id.record_btn);
        // Lets the result view scroll once the accumulated text grows past its height.
        record_result.setMovementMethod(ScrollingMovementMethod.getInstance());

        record_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击开始录音，停止录音
                if(isRecording){
                    // Clearing isRecording here also stops a later asr.exit result from restarting
                    // recognition.
                    isRecording=false;
                    record_btn.setText("开始录音");
                    stopBaiduSpeech();
                }else{
                    // Starting calls baiduSpeech before setting the flag. This works because
                    // results are handled on the main thread only after this click handler
                    // returns, so the handler already sees isRecording as true.
                    baiduSpeech();
                    isRecording=true;
                    record_btn.setText("停止录音");
                }
            }
        });
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the recognizer only if this screen is recording. It then clears isRecording so a
        // result still queued in mHandler cannot restart recognition through asr.exit.
        if(isRecording){
            stopBaiduSpeech();
        }
        isRecording=false;
    }

    /**
     * 百度语音识别服务
     */
    private void baiduSpeech()
    {
        // Each start passes a new listener. setResult wraps the text in a what-0 message so that
        // handleMessage does the view work on the main thread. The language is read from the
        // static LanguageActivity.languageBeanAi at every start.
        BaiduSpeech baiduSpeech = BaiduSpeech.getInstance(mContext);
        baiduSpeech.start(new BaiduSpeech.BaiduSpeechListener()
        {
            @Override
            public void setResult(String str)
            {
                baiduResult = str;
                Message msg = mHandler.obtainMessage(0, str);
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
        }, 0, LanguageActivity.languageBeanAi.getBaiduSpeech());
    }

    /**
     * 停止百度语音识别服务
     */
    private void stopBaiduSpeech()
    {
        // Looks up the recognizer through the same getInstance call that baiduSpeech uses, then
        // stops it.
        BaiduSpeech baiduSpeech = BaiduSpeech.getInstance(mContext);
        baiduSpeech.stop();
    }

    //按键
    private Intent intent;
    /**
     * True between onPause and onResume; the camera key is ignored while it is set.
     */
    private boolean isPause = false;

    @Override
    protected void onResume()
    {
        super.onResume();
        isPause = false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Both record keys open DictationActivity, the AI key opens AiActivity, and the camera key
        // opens CameraActivity unless the screen is paused. Every key, handled or not, is still
        // passed to super.onKeyUp.
        if (keyCode == MainFragment.keyEventRecord1)
        {
            intent = new Intent(mContext, DictationActivity.class);
            startActivity(intent);
        }
        else if (keyCode == MainFragment.keyEventRecord2)
        {
            intent = new Intent(mContext, DictationActivity.class);
            startActivity(intent);
        }
        else if (keyCode == MainFragment.keyEventAi)
        {
            intent = new Intent(mContext, AiActivity.class);
            startActivity(intent);
        }
        else if (keyCode == MainFragment.keyEventCamera)
        {
            if (!isPause)
            {
                intent = new Intent(mContext, CameraActivity.class);
                startActivity(intent);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        isPause = true;
    }
}
