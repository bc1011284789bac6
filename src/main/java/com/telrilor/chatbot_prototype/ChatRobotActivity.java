/*
 * Runs a voice chat screen in which a touch on the record button or a hardware record key starts
 * online speech recognition. Recognition results arrive through mHandler, and when the key is
 * released the collected text goes to a local AIML bot. If the bot's reply contains its no-answer
 * phrase, a background thread asks an HTTP chat service and posts the pair back to the UI thread.
 * Each question and answer is added to the list adapter and spoken by TTS, with the robot
 * animation running while speech plays. onCreate copies the bot files to external storage and
 * builds the Bot and Chat, so it must finish before any chat call.
 */
package com.telrilor.chatbot_prototype;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrilor.chatbot_prototype.Adapter.ChatMessageAdapter;
import com.telrilor.chatbot_prototype.Model.ChatMessage;
import com.valvolin.camera.CameraActivity;
import com.valvolin.iflytek.speech.online.IflytekSpeechOnline;
import com.valvolin.iflytek.speech.online.TtsOnline;
import com.valvolin.translator.R;
import com.valvolin.translator.activity.AiActivity;
import com.valvolin.translator.activity.LanguageActivity;
import com.valvolin.translator.activity.MeetingActivity;
import com.valvolin.translator.common.BaseApplication;
import com.valvolin.translator.common.base.BaseActivity;
import com.valvolin.translator.datasource.bean.LanguageBean;
import com.valvolin.translator.fragment.MainFragment;
import com.valvolin.translator.other.BaiduSpeech;
import com.valvolin.translator.other.BaiduTts;
import com.valvolin.wavelineview.WaveLineView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

import org.alicebot.ab.AIMLProcessor;
import org.alicebot.ab.Bot;
import org.alicebot.ab.Chat;
import org.alicebot.ab.MagicStrings;
import org.alicebot.ab.PCAIMLProcessorExtension;

/**
 * Only the back button is handled as a click; the record button uses a touch listener instead, so
 * that press and release arrive as separate events.
 */
public class ChatRobotActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout back;
    ListView listView;
    private ChatMessageAdapter adapter;
    private ImageView record_button;
    private TextView speech_result;
    private WaveLineView mWaveLineView;
    private RelativeLayout help_note;
    private RelativeLayout speech_result_layout;

    private Intent intent;
    private Context mContext;

    /*
     *
     * Chat机器人使用的字段
     *
     * */

    private int imageid = 0;
    private Bot bot;
    /**
     * Public and static, so the Chat built in onCreate can be reached without an activity
     * reference; each onCreate replaces it with a new one.
     */
    public static Chat chat;
    AnimationDrawable animationDrawable;
    private ImageView iv_chat_robot;
    private boolean isPause = false;
    /**
     * True from the first press until release, so repeated ACTION_DOWN or onKeyDown calls while a
     * key is held do not restart recognition. mHandler also reads it to decide whether a final
     * sentence ends the turn or starts another listening round.
     */
    private boolean isKeyDown = false;
    private boolean isDictation1 = false;
    private boolean isDictation2 = false;
    /**
     * mHandler passes this value back to speech when it restarts listening, so the wave line keeps
     * the colour of the key that began the turn.
     */
    private int keyEventInt = MainFragment.keyEventRecord1;         // 记录当前是哪个按键启动了语音转写
    /**
     * Holds the latest raw text from whichever recognizer is active. Both listeners write it and
     * post message 2, and mHandler clears it after reading.
     */
    private String baiduResult = "";
    /**
     * Collects the final sentences of one key press; it is reset on each new press and handed to
     * startChat once the key is up.
     */
    private String input = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveStyle(true);
        setContentView(R.layout.activity_chat_robot);

        mContext = this;
        // The TTS engine is initialised here, before any reply can reach playTts.
        BaiduTts.getInstance().initTts();
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        /*
         *
         * Chat机器人用到的布局
         *
         * */

        listView = findViewById(R.id.listView);
        record_button = findViewById(R.id.record_button);
        // Returning true consumes the whole gesture, which is what makes ACTION_UP reach this
        // listener after ACTION_DOWN.
        record_button.setOnTouchListener(new View.OnTouchListener() {  // 录音按钮
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {  // 按下按钮，开始语音识别
                    if (!isKeyDown) {
                        // help_note and speech_result_layout are assigned further down in
                        // onCreate, which is fine because no touch can arrive before onCreate
                        // returns.
                        help_note.setVisibility(View.GONE);
                        speech_result_layout.setVisibility(View.VISIBLE);
                        isKeyDown = true;

                        // Recording needs both the authorisation counter above its threshold and a
                        // non-negative code; otherwise only a toast is shown.
                        if (MainFragment.isAuthorize > MainFragment.codeAuthorize && MainFragment.code > -1) {  // 已授权
                            isDictation1 = false;
                            isDictation2 = true;
                            // Swaps the selected pair so that languageBean3, which speech,
                            // stopSpeech and sendMessage read, is the second chosen language and
                            // languageBean4 the first.
                            LanguageActivity.languageBean3 = LanguageActivity.languageBean2;
                            LanguageActivity.languageBean4 = LanguageActivity.languageBean1;
                            keyEventInt = MainFragment.keyEventRecord1;
                            input = "";
                            speech_result.setText("");
                            IflytekSpeechOnline.isFinal = false;
                            speech(MainFragment.keyEventRecord1);
                        } else {
                            Toast.makeText(mContext, getResources().getString(R.string.unauthorized), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {  // 抬起按钮，结束语音识别
                    // Release always clears isKeyDown, so a final result handled after this point
                    // is sent to startChat rather than restarting speech.
                    isKeyDown = false;
                    if (MainFragment.isAuthorize > MainFragment.codeAuthorize) {
                        stopSpeech();
                    }

                    // 延迟800毫秒关闭语音识别结果显示框
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    speech_result_layout.setVisibility(View.GONE);
                                }
                            });
                        }
                    }, 800);
                }
                return true;
            }
        });
        speech_result = findViewById(R.id.speech_result);
        mWaveLineView = findViewById(R.id.waveLineView);

        help_note = findViewById(R.id.help_note);
        speech_result_layout = findViewById(R.id.speech_result_layout);

        iv_chat_robot = findViewById(R.id.iv_chat_robot);
        // The cast requires the robot image's background to be an AnimationDrawable; playTts
        // starts and stops it as speech plays.
        animationDrawable = (AnimationDrawable) iv_chat_robot.getBackground();

        adapter = new ChatMessageAdapter(this, new ArrayList<ChatMessage>());
        listView.setAdapter(adapter);



        /*
         *
         * Chat机器人用到的初始化
         *
         * */
        boolean sdCardAvailable = isSdCardAvailable();
        // Started here; speech later stops and restarts it with the colour of the key pressed.
        mWaveLineView.startAnim();
        AssetManager assets = getResources().getAssets();
        // This folder equals the root_path assigned below followed by /bots/ and the name passed
        // to Bot, so the copied files land where the Bot is pointed.
        File botDir = new File(Environment.getExternalStorageDirectory().toString()+"/henrybot/bots"+ "/henrybot");
        Log.d("File location",botDir.toString());
        Log.d("Storage available",sdCardAvailable?"True":"False");
        botDir.mkdirs();
        // The exists check covers both a newly created folder and one left from an earlier run.
        if (botDir.exists()) {
            try {
                // 把assets中的AIML文件复制到外部存储
                for (String dir : assets.list("henrybot")) {
                    File subdir = new File(botDir.getPath() + "/" + dir);
                    subdir.mkdirs();
                    for (String file : assets.list("henrybot/" + dir)) {
                        File f = new File(botDir.getPath() + "/" + dir + "/" + file);
                        if (f.exists()) {
                            continue;
                        }
                        // An IOException ends the whole copy loop and is only printed; the Bot is
                        // still built from whatever is on storage.
                        InputStream in = assets.open("henrybot/" + dir + "/" + file);
                        OutputStream out = new FileOutputStream(botDir.getPath() + "/" + dir + "/" + file);
                        copyFile(in, out);
                        in.close();
                        out.flush();
                        out.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        /*
         * AIML
         * */
        MagicStrings.root_path = Environment.getExternalStorageDirectory().toString() + "/henrybot";
        AIMLProcessor.extension =  new PCAIMLProcessorExtension();
        //Assign the AIML files to bot for processing
        bot = new Bot("henrybot", MagicStrings.root_path, "chat");
        chat = new Chat(bot);

    }

    /**
     * Streams in 1024-byte chunks until read returns -1, writing only the bytes actually read. For
     * example, 2500 bytes are written as 1024, 1024 and 452. The caller closes both streams.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }

    /**
     * Check if SD card is available
     * @return available
     */
    private boolean isSdCardAvailable() {
        // Compares the storage state with MEDIA_MOUNTED; onCreate only logs the result.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Set message as from the bot and show it to UI
     * @param str message
     */
    private void botsReply(String str) {
        // Differs from the one-argument sendMessage only in the second flag, so that flag marks
        // the sender; sendImage sets the first flag for image content.
        ChatMessage chatMessage = new ChatMessage(false, false, str);
        adapter.add(chatMessage);
    }

    /**
     * Set message as from the user and show it to UI
     * @param str message
     */
    private void sendMessage(String str) {
        ChatMessage chatMessage = new ChatMessage(false, true, str);
        adapter.add(chatMessage);
    }

    /**
     * Change bitmap image to string and show it to UI
     * @param bm image
     */
    private void sendImage(Bitmap bm) {
        // The image is stored in the message as a string from bitmaptostring.convertIconToString
        // and shown on the user side.
        String base64 = bitmaptostring.convertIconToString(bm);
        ChatMessage chatMessage = new ChatMessage(true, true, base64);
        adapter.add(chatMessage);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is read as a Bitmap under the "data" extra, whatever requestCode and
        // resultCode are.
        Bitmap originBitmap = (Bitmap) data.getExtras().get("data");
        sendImage(originBitmap);
        // The bot gets a token made of %image and a counter, so successive images send %image0,
        // %image1 and so on; imageid grows once per result and is never reset.
        String response = chat.multisentenceRespond("%image" + imageid);
        imageid++;
        botsReply(response);
        // Scrolls to the newest row after the user image and bot reply are added.
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }

    /**
     * 把语音转写的结果传给机器人
     * @param input         语音转写的结果
     */
    private void startChat(final String input) {
        String response = chat.multisentenceRespond(input);
        if (TextUtils.isEmpty(input)) {
            Toast.makeText(this, "Please enter a query", Toast.LENGTH_SHORT).show();
        } else if(response.contains("I have no answer for that")){
            // getOnlineUnderstand posts its own sendMessage back through runOnUiThread, so nothing
            // is added to the list here.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getOnlineUnderstand(input);
                }
            }).start();
        }else{
            // 显示问题和回答列表，并进行TTS
            sendMessage(input, response);
        }
    }

    /**
     * Adds the user line and then the bot line, speaks the reply and scrolls to the last row. It
     * touches the adapter and ListView, so it must run on the UI thread.
     */
    private void sendMessage(String input, String str) {
        sendMessage(input);
        botsReply(str);

        // The voice comes from languageBean3, the same language used for recognition in this
        // activity.
        playTts(str, LanguageActivity.languageBean3);

        listView.setSelection(adapter.getCount() - 1);
    }

    /**
     * The Xunfei voice is used when it is set, even if a Baidu voice is also set; if neither is
     * set, nothing is spoken and the animation stays still. Each engine stops its current speech
     * first, so a new reply cuts off the previous one.
     */
    private void playTts(String response, LanguageBean languagebean) {
        if (!TextUtils.isEmpty(languagebean.getXunfeiVoice())) {     // 讯飞
            TtsOnline.voicer = languagebean.getXunfeiVoice();
            TtsOnline.getInstance(BaseApplication.getInstance()).stopSpeaking();
            TtsOnline.getInstance(BaseApplication.getInstance()).playTts(response, new TtsOnline.XunFeiTtsListener() {

                @Override
                public void setResult(boolean isPlaying) {
                    // The animation follows the playing flag reported by the engine: it runs while
                    // speech plays and stops when it ends.
                    if (isPlaying) {
                        if (!animationDrawable.isRunning()) {
                            animationDrawable.start();
                        }
                    } else {
                        animationDrawable.stop();
                    }
                }
            });
        } else if (!TextUtils.isEmpty(languagebean.getBaiduTtsVoice())) {   // 百度
            BaiduTts.getInstance().stop();
            BaiduTts.getInstance().speak(response, languagebean.getBaiduTtsVoice(), new BaiduTts.BaiduTtsListener() {

                @Override
                public void setResult(boolean isPlaying) {
                    if (isPlaying) {
                        if (!animationDrawable.isRunning()) {
                            animationDrawable.start();
                        }
                    } else {
                        animationDrawable.stop();
                    }
                }
            });
        }
    }

    /**
     * Stops both engines whichever one is speaking.
     */
    private void stopTts() {
        TtsOnline.getInstance(BaseApplication.getInstance()).stopSpeaking();
        BaiduTts.getInstance().stop();
    }

    @Override
    public boolean onKeyUp(int key, KeyEvent event) {
        // Both record keys end recognition with the same steps as the touch release.
        if (key == MainFragment.keyEventRecord1) {       // 结束语音识别
            isKeyDown = false;
            if (MainFragment.isAuthorize > MainFragment.codeAuthorize) {
                stopSpeech();
            }

            // 延迟800毫秒关闭语音识别结果显示框
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            speech_result_layout.setVisibility(View.GONE);
                        }
                    });
                }
            }, 800);
        } else if (key == MainFragment.keyEventRecord2) {     // 结束第二路语音识别
            isKeyDown = false;
            if (MainFragment.isAuthorize > MainFragment.codeAuthorize) {
                stopSpeech();
            }

            // 延迟800毫秒关闭语音识别结果显示框
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            speech_result_layout.setVisibility(View.GONE);
                        }
                    });
                }
            }, 800);
        } else if (key == MainFragment.keyEventAi) {          // 启动聊天机器人
            intent = new Intent(mContext, AiActivity.class);
            startActivity(intent);
        } else if (key == MainFragment.keyEventCamera) {        // 启动拍照识图
            if (!isPause) {
                intent = new Intent(mContext, CameraActivity.class);
                startActivity(intent);
            }
        } else if (key == MainFragment.keyEventMeeting) {      // 启动实时会议翻译
            if (!isPause) {
                intent = new Intent(mContext, MeetingActivity.class);
                startActivity(intent);
            }
        }

        // super is called for every key, so keys not handled above keep their default behaviour.
        return super.onKeyUp(key, event);
    }

    @Override
    public boolean onKeyDown(int keyEventInt, KeyEvent event) {
        if (keyEventInt == MainFragment.keyEventRecord1) {      // 开始语音识别
            if (!isKeyDown) {
                help_note.setVisibility(View.GONE);
                speech_result_layout.setVisibility(View.VISIBLE);
                isKeyDown = true;

                if (MainFragment.isAuthorize > MainFragment.codeAuthorize && MainFragment.code > -1) {  // 已授权
                    isDictation1 = false;
                    isDictation2 = true;
                    LanguageActivity.languageBean3 = LanguageActivity.languageBean2;
                    LanguageActivity.languageBean4 = LanguageActivity.languageBean1;
                    // The parameter shadows the field, so this. is needed to record which key
                    // started recognition.
                    this.keyEventInt = keyEventInt;
                    input = "";
                    speech_result.setText("");
                    IflytekSpeechOnline.isFinal = false;
                    speech(keyEventInt);
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.unauthorized), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (keyEventInt == MainFragment.keyEventRecord2) {   // 开始语音识别，启动第二路
            if (!isKeyDown) {
                help_note.setVisibility(View.GONE);
                speech_result_layout.setVisibility(View.VISIBLE);
                isKeyDown = true;

                if (MainFragment.isAuthorize > MainFragment.codeAuthorize && MainFragment.code > -1) {  // 已授权
                    isDictation1 = false;
                    isDictation2 = true;
                    LanguageActivity.languageBean3 = LanguageActivity.languageBean2;
                    LanguageActivity.languageBean4 = LanguageActivity.languageBean1;
                    this.keyEventInt = keyEventInt;
                    input = "";
                    speech_result.setText("");
                    IflytekSpeechOnline.isFinal = false;
                    speech(keyEventInt);
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.unauthorized), Toast.LENGTH_SHORT).show();
                }
            }
        }

        // The superclass starts tracking the back key, so that its key-up goes back.
        return super.onKeyDown(keyEventInt, event);
    }

    /**
     * Clears baiduResult, then registers a listener with and starts the engine chosen by
     * languageBean3, with Xunfei taking priority and Baidu used only when Xunfei is not set. It
     * then restarts the wave line in a colour for the key: each record key has its own colour, and
     * any other value keeps the current one.
     */
    private void speech(int keyEvent) {
        baiduResult = "";

        if (!TextUtils.isEmpty(LanguageActivity.languageBean3.getXunfeiSpeech())) {  // 讯飞
            // The listener is set again before every start, so results always reach mHandler.
            IflytekSpeechOnline.getInstance(mContext).setXunFeiSpeechListener(mXunFeiSpeechListener);
            IflytekSpeechOnline.getInstance(mContext).startOnlineVoice();
        } else if (!TextUtils.isEmpty(LanguageActivity.languageBean3.getBaiduSpeech())) {   // 百度
            // The Baidu callback copies its text into baiduResult and posts message 2, so all
            // handling happens on mHandler's thread.
            BaiduSpeech.getInstance(mContext).start(new BaiduSpeech.BaiduSpeechListener() {
                @Override
                public void setResult(String str) {
                    baiduResult = str;

                    Message message = mHandler.obtainMessage();
                    message.what = 2;
                    mHandler.sendMessage(message);
                }
            }, 30000, LanguageActivity.languageBean3.getBaiduSpeech());
        }

        if (keyEvent == MainFragment.keyEventRecord1) {
            mWaveLineView.setLineColor(Color.parseColor("#ff0aabbd"));
        } else if (keyEvent == MainFragment.keyEventRecord2) {
            mWaveLineView.setLineColor(Color.parseColor("#ffb33648"));
        }

        // Stopping before starting resets the animation when listening restarts in the middle of a
        // held key.
        mWaveLineView.stopAnim();
        mWaveLineView.setVisibility(View.VISIBLE);
        mWaveLineView.startAnim();
    }

    /**
     * The engine is chosen from languageBean3 again, so it must not change between speech and
     * stopSpeech, or the wrong engine would be stopped.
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

    /**
     * Built as a field with the no-argument Handler constructor, so it is bound to the thread that
     * creates the activity, the UI thread, and processes results in the order they were posted.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 2 is the only case. Text containing "neterr" shows a network-error toast,
            // exactly "asr.exit" closes the panel, text with "final:" is a finished sentence, and
            // anything else is a partial result.
            switch (msg.what) {
                case 2:
                    if (baiduResult.contains("neterr")) {
                        Toast.makeText(mContext, "网络错误！", Toast.LENGTH_SHORT).show();
                        speech_result_layout.setVisibility(View.GONE);
                    } else if ("asr.exit".equals(baiduResult)) {
                        speech_result_layout.setVisibility(View.GONE);
                    } else if (baiduResult.contains("final:")) { // 一句话的终止，最终结果
                        // Final sentences are joined without a separator. For example, input "how
                        // are" and result "final: you" give "how are you". If the key is still
                        // held, listening restarts for the next sentence; otherwise the whole text
                        // goes to startChat once.
                        String str = baiduResult.replace("final:", "");
                        baiduResult = "";
                        input = input + str;
                        speech_result.setText(input);
                        if (!isKeyDown) {
                            if (!TextUtils.isEmpty(input)) {
                                startChat(input);
                            } else {
                                speech_result_layout.setVisibility(View.GONE);
                            }
                        } else {
                            speech(keyEventInt);
                        }
                    } else {    // 一句话的中间结果
                        // A partial result replaces what is displayed but is not added to input,
                        // so only final sentences reach the bot.
                        speech_result.setText(baiduResult);
                        baiduResult = "";
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Xunfei results use the same baiduResult field and message 2, so both engines share
     * mHandler's parsing and its marker strings.
     */
    private IflytekSpeechOnline.XunFeiSpeechListener mXunFeiSpeechListener = new IflytekSpeechOnline.XunFeiSpeechListener() {

        @Override
        public void setResult(String str) {
            baiduResult = str;
            Message message = mHandler.obtainMessage();
            message.what = 2;
            mHandler.sendMessage(message);
        }

    };



    /*
     *
     * Chat机器人用到的接口
     *
     * */

    public  void getOnlineUnderstand(String text) {
        try {
            String encodedText;
            // Queries containing this word get MainFragment.cityString appended before encoding.
            if(text.contains("天气")){
                encodedText = URLEncoder.encode(text+MainFragment.cityString,"utf-8");
            }else{
                encodedText = URLEncoder.encode(text,"utf-8");
            }
            String requestUrl = "http://chat-api.example/kcbnew?text=" + encodedText;
            String city = URLEncoder.encode("厦门","utf-8");
            requestUrl += "&city="+city;
            requestUrl += "&mac="+getMacAddress(mContext);
            requestUrl += "&lang=zh-cn";

            URL getUrl = new URL(requestUrl);
            HttpURLConnection connection = (HttpURLConnection) getUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestProperty("Content-type", "text/html");
            connection.setRequestProperty("Accept-Charset", "utf-8");
            connection.setRequestProperty("contentType", "utf-8");
            InputStream is = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder stringBuilder = new StringBuilder();
            String lines;
            // readLine drops line breaks, so the lines are joined into one string with no
            // separator.
            while ((lines = reader.readLine()) != null) {
                stringBuilder.append(lines);
            }
            String jsonString = stringBuilder.toString();
            // The escaped &lt; and &gt; are turned back into < and > before parsing, so that the
            // "<t:" and "><" markers split below match in the answer text.
            jsonString = jsonString.replace("&lt;", "<").replace("&gt;", ">");
            JSONObject jsonObject = JSON.parseObject(jsonString);
            jsonObject = jsonObject.getJSONObject("data");
            String answer = jsonObject.getString("newoutput");
            if(answer==null) answer = jsonObject.getString("kk_out");
            if(answer!=null) {
                // Example: `<t:{"type":1}Sunny#Cloudy><x` becomes `{"type":1}Sunny#Cloudy` here.
                // randomTts then picks `{"type":1}Sunny` or `Cloudy`, and the } step turns the
                // first into `Sunny`.
                answer = answer.replace("<t:", "").split("><")[0];
                answer = randomTts(answer);
                if(answer.contains("}")) answer = answer.substring(answer.indexOf("}") + 1); // 去除type
                answer = answer.replace(">", "");
                // Removes a leading {"tts":" fragment if the reply still carries one.
                answer = answer.replace("{\"tts\":\"","");
                // Final locals pass the pair into the UI-thread Runnable, so a later request
                // cannot overwrite it.
                final String send = text;
                final String reply = answer;
                ChatRobotActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendMessage(send, reply);
                    }
                });
            }
            else{
                // No answer field was found, so the query is still shown, with a fixed reply.
                final String send = text;
                final String reply="I don't know";
                ChatRobotActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendMessage(send, reply);
                    }
                });
            }
        } catch (Exception e) {
            // Covers network, timeout and JSON failures, including a response without a "data"
            // object, whose null result fails on the getString call above.
            e.printStackTrace();
            final String send = text;
            final String reply="I don't know";
            ChatRobotActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendMessage(send, reply);
                }
            });
        }
    }

    /**
     * Returns "" when the Wi-Fi service or its connection info is null or when any exception is
     * thrown; otherwise it returns whatever WifiInfo reports.
     */
    public static String getMacAddress(Context context) {
        String macAddress = "";
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = null;
            if (wifiMgr != null) {
                wifiInfo = wifiMgr.getConnectionInfo();
            }
            macAddress = (wifiInfo == null) ? "" : wifiInfo.getMacAddress();
        }catch (Exception e){
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * Splits on '#' and returns one part chosen at random with a new Random. Text without '#'
     * comes back whole, and "A#B#C" returns each part with chance 1/3.
     */
    private String randomTts(String str){
        String[] split = str.split("#");
        Random random = new Random();
        int i = random.nextInt(split.length);
        return split[i];
    }
}
