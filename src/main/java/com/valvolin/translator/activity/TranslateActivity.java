/*
 * Translates typed text and opens the voice, camera and AI screens from buttons or hardware keys.
 * A click on translate sends the input either to TranslationBaidu or to a single-word lookup
 * request queued on VolleySingleton, and both paths write into translate_result. Only the
 * TranslationBaidu path stores its text in resultEglish, which the speech button reads, so speech
 * plays the last TranslationBaidu result and nothing else. isPause, kept by onPause and onResume,
 * blocks the camera key while the screen is not in the foreground.
 */
package com.valvolin.translator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvito.allenglish.bean.BaseWord;
import com.evvito.allenglish.bean.DetailedWord;
import com.evvito.allenglish.util.GsonRequest;
import com.evvito.allenglish.util.VolleySingleton;
import com.valvolin.camera.CameraActivity;
import com.valvolin.iflytek.speech.online.TtsOnline;
import com.valvolin.translation.TranslationBaidu;
import com.valvolin.translator.R;
import com.valvolin.translator.common.BaseApplication;
import com.valvolin.translator.fragment.MainFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends plain Activity rather than BaseActivity, so none of the base screen setup the list
 * screens use applies here.
 */
public class TranslateActivity extends Activity implements View.OnClickListener{

    private RelativeLayout  back;
    private Button voice_translate_btn,camera_translate_btn,translate_btn,tts_btn;
    private TextView translate_result;
    private EditText input_text;

    /**
     * Holds this activity, used as the Context for every Intent it builds and for
     * TranslationBaidu.
     */
    private Context mContext;
    /**
     * Reused by every navigation path; each path overwrites it before calling startActivity.
     */
    private Intent intent;
    private int intClick=0;

    private TranslationBaidu mTranslationBaidu;
    /**
     * Text of the latest TranslationBaidu result; reset to empty on each translate click so a
     * stale result is not spoken.
     */
    private String resultEglish;
    private boolean isPause=false;
    private long timeClick;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        setContentView(R.layout.activity_translate);
        back=findViewById(R.id.back);
        voice_translate_btn=findViewById(R.id.voice_translate_btn);
        camera_translate_btn=findViewById(R.id.camera_translate_btn);
        translate_btn=findViewById(R.id.translate_btn);
        translate_result=findViewById(R.id.translate_result);
        input_text=findViewById(R.id.input_text);
        tts_btn=findViewById(R.id.tts_btn);
        camera_translate_btn.setOnClickListener(this);
        voice_translate_btn.setOnClickListener(this);
        translate_btn.setOnClickListener(this);
        back.setOnClickListener(this);
        tts_btn.setOnClickListener(this);
        // These TelephonyManager calls need the READ_PHONE_STATE permission (from Android 10 only
        // system apps may read the ids) and throw SecurityException otherwise; the ids stay as they were.
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // These write static fields on MainFragment, so the ids become shared state for any
            // other code that reads them.
            MainFragment.imei = tm.getDeviceId();
            MainFragment.imsi = tm.getSubscriberId();
            MainFragment.iccid = tm.getSimSerialNumber();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        //百度翻译
        mTranslationBaidu = new TranslationBaidu(mContext);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voice_translate_btn:
                intent=new Intent(mContext,DictationActivity.class);
                startActivity(intent);
                break;
            case R.id.camera_translate_btn://拍照翻译

                intent=new Intent(mContext,CameraActivity.class);
                startActivity(intent);

                break;
            case R.id.translate_btn:
                // Routing example: "你好" contains a CJK character and goes to TranslationBaidu with
                // isChinese true; "good morning" has a space and goes with false; "hello." has
                // neither, so "hello" is looked up as a single word.
                String en_text=input_text.getText().toString();
                resultEglish="";
                //翻译英文并显示音标
                if(containsChinese(en_text)){
                    baiduTranslate(en_text,true);
                }else{
                    if(en_text.contains(" ")){
                        baiduTranslate(en_text,false);
                    }else{
                        getDetailedWord(en_text.replace(".",""));
                    }
                }
                break;
            case R.id.tts_btn:
                // Does nothing when no TranslationBaidu result has arrived since the last
                // translate click, including after a single-word lookup.
                if (!TextUtils.isEmpty(resultEglish)){
                    playTts(resultEglish);
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void playTts(String text){
        // The voice is set on a static TtsOnline field before the instance plays, so it also
        // applies to any later playback elsewhere until changed.
        TtsOnline.voicer = "catherine";
        TtsOnline.getInstance(BaseApplication.getInstance()).playTts(text,null);
    }

    //百度翻译
    private void baiduTranslate(String word,boolean isChinese){
        mTranslationBaidu.tranThread(word, new TranslationBaidu.BaiduListener() {
            @Override
            public void setResult(final String s) {
                // The result is applied through runOnUiThread, which posts to the UI thread or
                // runs at once if already there, so resultEglish and the TextView are always
                // updated on that thread, where onClick also reads them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resultEglish = s;
                        translate_result.setText(s);
                    }
                });
            }
        }, isChinese);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //听力快捷键接线1
        if (keyCode == MainFragment.keyEventRecord1) {
            intent=new Intent(mContext,DictationActivity.class);
            startActivity(intent);
        } else if (keyCode == MainFragment.keyEventRecord2) {//听力快捷键接线2
            intent=new Intent(mContext,DictationActivity.class);
            startActivity(intent);
        }else if (keyCode == MainFragment.keyEventAi) {//ai快捷键
            intent=new Intent(mContext,AiActivity.class);
            startActivity(intent);
        } else if (keyCode == MainFragment.keyEventCamera && !isPause){//camera快捷键
            intent=new Intent(mContext,CameraActivity.class);
            startActivity(intent);
        }

        // super is called for every key, matched or not, so default key handling still runs.
        return super.onKeyUp(keyCode, event);
    }
    @Override
    protected void onPause() {
        super.onPause();
        isPause=true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        isPause=false;
    }
    //判断字符串是否有中文
    public boolean containsChinese(String text) {

        // The class covers U+4E00 to U+9FA5, the common CJK ideograph range; find succeeds if any
        // one character falls in it, so "abc中" returns true.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(text);

        if (m.find()) {
            return true;
        }
        return false;
    }
	//单词音标获取
    public void getDetailedWord(String word) {
        // The word is URI-encoded, so characters such as spaces or & cannot break the query, and
        // the appended millisecond timestamp makes each request URL different.
        String urlDetailedWord = "http://www.iciba.com/index.php?a=getWordMean&c=search&list=1&word=" + Uri.encode(word)+"&_="+System.currentTimeMillis();
        GsonRequest<DetailedWord> gsonRequest =new GsonRequest<DetailedWord>(
                urlDetailedWord,
                DetailedWord.class,
                null,
                null,
                new Response.Listener<DetailedWord>() {
                    @Override
                    public void onResponse(DetailedWord detailedWord) {
                        // A null response, or one with no baesInfo, shows the same error text as a
                        // failed request.
                        if(detailedWord !=null && detailedWord.baesInfo != null){
                            final BaseWord baseWord = new BaseWord();
                            baseWord.word = detailedWord.baesInfo.word_name;

                            // The guard checks only that the first symbol and its first part
                            // exist, and the loop below walks every part of that first symbol.
                            if(detailedWord.baesInfo.symbols != null && !detailedWord.baesInfo.symbols.isEmpty() && detailedWord.baesInfo.symbols.get(0) != null && detailedWord.baesInfo.symbols.get(0).parts != null && !detailedWord.baesInfo.symbols.get(0).parts.isEmpty() && detailedWord.baesInfo.symbols.get(0).parts.get(0) != null) {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (DetailedWord.BaesInfoEntity.SymbolsEntity.PartsEntity part : detailedWord.baesInfo.symbols.get(0).parts) {
                                    // For parts n. ["hello", "greeting"] and v. ["greet"] this
                                    // builds "n.hello, greeting\nv.greet\n".
                                    stringBuilder.append(part.part);
                                    stringBuilder.append(TextUtils.join(", ", part.means));
                                    stringBuilder.append("\n");
                                }
                                // Drops the final newline; the guard above ensures at least one
                                // part was appended, so the length is at least one here.
                                stringBuilder.setLength(stringBuilder.length() - 1);
                                baseWord.means =stringBuilder.toString();
                                baseWord.ph_en = "[" + detailedWord.baesInfo.symbols.get(0).ph_en + "]";
                                baseWord.ph_am = "[" + detailedWord.baesInfo.symbols.get(0).ph_am + "]";
                            }

                            // When symbols or parts are absent or empty, only the word name is set on baseWord.
                            translate_result.setText(baseWord.toString());
                        }else{
                            translate_result.setText("翻译错误！");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, whether network or parse, ends up in this listener
                        // with the same fixed error text.
                        translate_result.setText("翻译错误！");
                    }
                }
        );
        VolleySingleton.getInstance().addToRequestQueue(gsonRequest);
    }
}
