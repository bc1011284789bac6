/*
 * Hosts a SpeechEvaluateFragment and turns screen clicks and hardware keys into calls on it. A
 * note button asks the fragment whether the current words are already saved, toggles them with
 * addWords or cancelWords, relabels itself and shows a full-screen popup for one second. The
 * record keys drive a press-and-hold cycle: onKeyDown starts speech once per press, guarded by the
 * fragment's isKeyDown, and onKeyUp clears the guard and stops speech. Other keys open the AI,
 * camera or meeting screens, the last two only when the fragment is not paused.
 */
package com.valvolin.translator.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolin.camera.CameraActivity;
import com.valvolin.iflytek.speech.online.IflytekSpeechOnline;
import com.valvolin.translator.R;
import com.valvolin.translator.common.base.BaseActivity;
import com.valvolin.translator.common.util.ActivityUtil;
import com.valvolin.translator.fragment.MainFragment;
import com.valvolin.translator.fragment.SpeechEvaluateFragment;

public class SpeechEvaluateActivity extends BaseActivity implements View.OnClickListener
{

    private RelativeLayout mBackLayout;
    private SpeechEvaluateFragment mFragment;
    /**
     * Note button label. onClick sets it to match the state after each toggle.
     */
    public TextView mFuntionText;
    private RelativeLayout mRtlAll;//PopupWindow显示时的依附控件
    private LinearLayout ll_back_to_funtion;
    /**
     * initView makes this layout visible.
     */
    public LinearLayout funtionLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_common_speech_back);

        mFragment = (SpeechEvaluateFragment) getSupportFragmentManager().findFragmentByTag(SpeechEvaluateFragment.class.getSimpleName());
        if (mFragment == null)
        {
            mFragment = new SpeechEvaluateFragment();
            mFragment.setArguments(getIntent().getExtras());
        }

        ActivityUtil.addFragmentToActivity(getSupportFragmentManager(), mFragment, R.id.main_content, SpeechEvaluateFragment.class.getSimpleName());
        // initView runs after the fragment is added. The click handler that uses mFragment only
        // fires later, once the views are on screen.
        initView();
    }

    /**
     * 初始化控件，以及设置监听事件
     */
    private void initView()
    {
        mBackLayout = findViewById(R.id.back);
        mBackLayout.setOnClickListener(this);
        // funtionLayout and ll_back_to_funtion are both found by R.id.ll_back_to_funtion, so they
        // refer to the same view; one reference is made visible and the other gets the click
        // listener.
        funtionLayout = findViewById(R.id.ll_back_to_funtion);
        funtionLayout.setVisibility(View.VISIBLE);
        mFuntionText = findViewById(R.id.tv_back_to_funtion);
        mRtlAll = findViewById(R.id.rtl_all);
        ll_back_to_funtion = findViewById(R.id.ll_back_to_funtion);
        ll_back_to_funtion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back://点击返回按钮，退回
                finish();
                break;
            case R.id.ll_back_to_funtion:
                //记笔记
                if (mFragment.judgeWordsExist())
                {
                    //取消笔记
                    mFragment.cancelWords();
                    // After cancelling, the label returns to the take-note text; after adding, it
                    // shows the noted text. Which branch runs depends only on judgeWordsExist, not
                    // on what the label currently shows.
                    mFuntionText.setText("记笔记");
                    cancelWordsAndPopWindow();
                }
                else
                {
                    mFragment.addWords();
                    mFuntionText.setText("已记下");
                    addWordsAndPopWindow();
                }
                break;
        }
    }

    /**
     * 点击后弹出添加成功的提示，1秒后消失
     */
    public void addWordsAndPopWindow()
    {
        View viewPopupWindow = LayoutInflater.from(this).inflate(R.layout.pop_note_add, null, false);
        // A popup filling the parent; the last argument makes it focusable. window is final so
        // that the delayed runnable can dismiss it.
        final PopupWindow window = new PopupWindow(viewPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.floor_color)));
        window.setOutsideTouchable(true);// 设置外部可点击
        // 设置popupWindow可触摸
        window.setTouchable(true);
        // 在指定位置显示
        window.showAtLocation(mRtlAll, Gravity.CENTER, 0, 0);
        // The Handler is created on the main thread that called this method, so both its run and
        // the runOnUiThread body execute there about 1000 ms after the popup is shown.
        new Handler().postDelayed(new Runnable()
        {

            @Override
            public void run()
            {

                runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        window.dismiss();

                    }
                });

            }
        }, 1000);// 1秒后执行
    }

    /**
     * 点击后弹出取消成功的提示，1秒后消失
     */
    public void cancelWordsAndPopWindow()
    {
        View viewPopupWindow = LayoutInflater.from(this).inflate(R.layout.pop_note_cancel, null, false);
        // Same popup setup as addWordsAndPopWindow, differing only in the pop_note_cancel layout.
        final PopupWindow window = new PopupWindow(viewPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.floor_color)));
        window.setOutsideTouchable(true);// 设置外部可点击
        // 设置popupWindow可触摸
        window.setTouchable(true);
        // 在指定位置显示
        window.showAtLocation(mRtlAll, Gravity.CENTER, 0, 0);
        new Handler().postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        window.dismiss();
                    }
                });
            }
        }, 1000);// 1秒后执行
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Releasing a record key clears isKeyDown, so the next press is taken, and stops speech
        // only when authorized, the same check onKeyDown uses before starting.
        if (keyCode == MainFragment.keyEventRecord1)
        {
            mFragment.isKeyDown = false;
            if (MainFragment.isAuthorize > MainFragment.codeAuthorize)
            {
                mFragment.stopSpeech();
            }
        }
        else if (keyCode == MainFragment.keyEventRecord2)
        {
            mFragment.isKeyDown = false;
            if (MainFragment.isAuthorize > MainFragment.codeAuthorize)
            {
                mFragment.stopSpeech();
            }
        }
        else if (keyCode == MainFragment.keyEventAi)
        {
            // The AI key always opens AiActivity; the camera and meeting keys first check the
            // fragment's isPause.
            Intent intent = new Intent(this, AiActivity.class);
            startActivity(intent);
        }
        else if (keyCode == MainFragment.keyEventCamera)
        {
            if (!mFragment.isPause)
            {
                Intent intent = new Intent(this, CameraActivity.class);
                startActivity(intent);
            }
        }
        else if (keyCode == MainFragment.keyEventMeeting)
        {
            if (!mFragment.isPause)
            {
                Intent intent = new Intent(this, MeetingActivity.class);
                startActivity(intent);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == MainFragment.keyEventRecord1)
        {
            // isKeyDown stays true until onKeyUp clears it, so repeated key-down events while the
            // key is held start speech only once.
            if (!mFragment.isKeyDown)
            {
                mFragment.isKeyDown = true;
                // Starting needs isAuthorize above codeAuthorize and code of at least 0. Otherwise
                // getAuth is called and a toast is shown, while isKeyDown stays set until the key
                // is released.
                if (MainFragment.isAuthorize > MainFragment.codeAuthorize && MainFragment.code > -1)
                {
                    // Key 1 marks dictation 1 and copies languageBean1 into languageBean3 and
                    // languageBean2 into languageBean4. input is emptied and
                    // IflytekSpeechOnline.isFinal is reset before speech, so no text or final flag
                    // from the previous press carries over.
                    mFragment.isDictation1 = true;
                    mFragment.isDictation2 = false;
                    LanguageActivity.languageBean3 = LanguageActivity.languageBean1;
                    LanguageActivity.languageBean4 = LanguageActivity.languageBean2;
                    mFragment.input = "";
                    mFragment.keyEventInt = keyCode;
                    IflytekSpeechOnline.isFinal = false;
                    mFragment.speech(keyCode);
                }
                else
                {
                    mFragment.getAuth();
                    Toast.makeText(this, getResources().getString(R.string.unauthorized), Toast.LENGTH_SHORT).show();
                }
            }
        }
        else if (keyCode == MainFragment.keyEventRecord2)
        {
            if (!mFragment.isKeyDown)
            {
                mFragment.isKeyDown = true;
                if (MainFragment.isAuthorize > MainFragment.codeAuthorize && MainFragment.code > -1)
                {
                    // Mirror of the key 1 branch with the language pair reversed: languageBean2
                    // goes to languageBean3 and languageBean1 to languageBean4.
                    mFragment.isDictation1 = false;
                    mFragment.isDictation2 = true;
                    LanguageActivity.languageBean3 = LanguageActivity.languageBean2;
                    LanguageActivity.languageBean4 = LanguageActivity.languageBean1;
                    mFragment.input = "";
                    mFragment.keyEventInt = keyCode;
                    IflytekSpeechOnline.isFinal = false;
                    mFragment.speech(keyCode);
                }
                else
                {
                    mFragment.getAuth();
                    Toast.makeText(this, getResources().getString(R.string.unauthorized), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Every key goes on to super, which tracks the back key so that its release goes back.
        return super.onKeyDown(keyCode, event);
    }
}
