/*
 * Runs a read-aloud practice screen. It shows a list of English texts one at a time and records
 * the learner while the record button is held. It then sends the WAV to SpeechEvaluate against the
 * shown text, shows the scores in a popup and reports them through the presenter. The list comes
 * from the presenter in course mode, from a task's content list in task mode, or from the host
 * intent in note mode; the shown item and every score report come from mList at dataPosition.
 * Recording, replay and scoring share one WAV file on external storage, while recognition results
 * and translations reach the views through mHandler messages.
 */
package com.valvolin.translator.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvito.allenglish.bean.BaseWord;
import com.evvito.allenglish.bean.LeanCloudApiBean;
import com.evvito.allenglish.model.BaseLearningModel;
import com.evvito.allenglish.model.OnBaseLearningListener;
import com.evvito.allenglish.model.impl.BaseLearningModelImpl;
import com.evvito.allenglish.util.PlayAudio;
import com.evvito.allenglish.util.common.NetWorkUtils;
import com.evvito.allenglish.view.BasicExplainPopupWindow;
import com.evvito.allenglish.view.GetWordTextView;
import com.valvolin.iflytek.speech.online.IflytekSpeechOnline;
import com.valvolin.iflytek.speech.online.TtsOnline;
import com.valvolin.translation.TranslationBaidu;
import com.valvolin.translator.R;
import com.valvolin.translator.activity.LanguageActivity;
import com.valvolin.translator.activity.SpeechEvaluateActivity;
import com.valvolin.translator.common.BaseApplication;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.SpeechEvaluationContract;
import com.valvolin.translator.datasource.bean.CompleteDataInfo;
import com.valvolin.translator.datasource.bean.LastTestDataInfo;
import com.valvolin.translator.datasource.bean.SpeechEvaluateBean;
import com.valvolin.translator.datasource.bean.SpeechListInfo;
import com.valvolin.translator.datasource.bean.TaskListInfo;
import com.valvolin.translator.other.BaiduTts;
import com.valvolin.translator.presenter.SpeechEvaluatePresenter;
import com.valvolin.translator.sql.NoteSql;
import com.valvolin.translator.common.util.GsonUtil;
import com.valvolin.utils.PreferencesUtil;
import com.valvolin.wavelineview.WaveLineView;
import com.youdao.sdk.app.EncryptHelper;
import com.youdao.sdk.common.Constants;
import com.youdao.speechEvaluator.SpEvaErrorCode;
import com.youdao.speechEvaluator.SpEvaListener;
import com.youdao.speechEvaluator.SpEvaParameters;
import com.youdao.speechEvaluator.SpEvaResult;
import com.youdao.speechEvaluator.SpeechEvaluate;
import com.youdao.voicerecognize.demo.AuditRecorderConfiguration;
import com.youdao.voicerecognize.demo.ExtAudioRecorder;
import com.youdao.voicerecognize.demo.FileUtils;
import com.youdao.voicerecognize.online.ASRErrorCode;
import com.youdao.voicerecognize.online.ASRListener;
import com.youdao.voicerecognize.online.ASRParameters;
import com.youdao.voicerecognize.online.ASRRecognizer;
import com.youdao.voicerecognize.online.ASRResult;

import darren.gcptts.view.MainActivityView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves as the view for SpeechEvaluatePresenter and as a MainActivityView, whose methods are left
 * as stubs here. Clicks on the language bars, note, speak, replay and paging buttons all go to
 * onClick, while the record button has its own touch listener.
 */
public class SpeechEvaluateFragment extends BaseFragment<SpeechEvaluationContract.SpeechEvaluateView, SpeechEvaluatePresenter>
        implements SpeechEvaluationContract.SpeechEvaluateView,View.OnClickListener, MainActivityView {

    private final static int LISTENING_DIALOG = 0;

    private RelativeLayout rtl_speech_evalute;
    private Intent intent;
    private ImageView translate_btn, record_button;
    public static ImageView ttsImage;
    private TextView languge_text1, languge_text2;
    private TextView chinese_text;
    //识别出来的英文
    public String input = "";
    private ImageView voice_play_button;//回放按钮
    private Button add_note_btn;
    private AnimationDrawable animationDrawable;
    private MediaPlayer mediaPlayer;// 媒体播放器
    private String systemLanguage;//当前系统语言
    private TranslationBaidu mTranslationBaidu;
    /**
     * Argument keys. WORK_FLAG turns on task mode, and SPEECH_FLAG makes getTranslateAppSuccess
     * resume at the saved item index instead of the first item.
     */
    public static final String WORK_FLAG = "work_flag";
    public static final String SPEECH_FLAG = "speech_flag";
    //语音输入板块
    private WaveLineView mWaveLineView;

    private LinearLayout mScoreLayout;
    //得分详细分析
    private TextView accuracy, completion, fluency, overall;
    private RelativeLayout speech_result_layout;
    private ProgressBar progressBar;
    private SharedPreferences mSharedPreferences;
    private PlayAudio playAudio;
    private TextView tv_quantity;
    /*左右切换*/
    private ImageView next, previous;
    /**
     * Argument key for the CompleteDataInfo that selects the course content; it is read only when
     * not in note mode.
     */
    public static final String COMPLETEDATAINFO_DATA = "completedatainfo_data";
//    任务
    public static final String TASKLIST_DATA = "tasklist_data";
    private RelativeLayout rtl_speech_evaluate_pic;
    private ImageView iv_speech_evaluate;

    private BaseLearningModel baseLearningModel;

    private GetWordTextView content_tv1;
    /**
     * Set from the arguments whenever note mode is off. The scoring callback checks it before
     * isWork, so whenever it is present a score is reported as course progress.
     */
    private CompleteDataInfo mCompleteDataInfo;
    private TaskListInfo mTaskListInfo;
    /**
     * Task id sent with each taskComplete report; it stays empty until task mode copies it from
     * TaskListInfo.
     */
    private String workId = "";
    /**
     * Latest recognition text, written by the recognition callbacks and consumed by message 2,
     * which clears it once read unless it holds a network error.
     */
    private String recognizedText;
    /**
     * Text for chinese_text, written by the Baidu callback or by the xiaoniu worker thread and
     * then displayed by message 0.
     */
    private String translation;
    /**
     * Practice items for every mode. Presenter and task results are appended rather than
     * substituted, so a second presenter result adds its items behind the first.
     */
    private List<SpeechListInfo> mList = new ArrayList<>();
    /**
     * Zero-based index of the shown item; it must stay within 0 to mList.size() - 1, since every
     * get call uses it directly.
     */
    private int dataPosition = 0;
    /**
     * Note mode, read from the host activity's intent rather than the fragment arguments; when
     * set, mList comes from the intent and course data is not read.
     */
    private boolean isNote = false;
    private boolean isWork = false;
    private boolean isSpeech = false;
    /**
     * True from a successful start in playSong until playback completes or musicStop stops it;
     * onClick uses it to choose between stopping and playing.
     */
    private boolean isPlaying = false;

    /**
     * 讯飞语音识别接口
     */
    private IflytekSpeechOnline.XunFeiSpeechListener mXunFeiSpeechListener = new IflytekSpeechOnline.XunFeiSpeechListener() {

        @Override
        public void setResult(String result) {
            // The text is stored before the message is sent so that message 2 finds it when
            // handled.
            recognizedText = result;
            Message msg = mHandler.obtainMessage();
            msg.what = 2;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Message 0 shows the translation held in translation. Message 2 carries a recognition result in
     * recognizedText. Message 3 shows the hold-to-talk hint. Message 5 is ignored, and all other codes
     * go to the default handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    chinese_text.setText(translation);
                    break;
                case 2:
                    // A text containing "neterr" only raises a toast: recognizedText is not
                    // cleared and input is not changed.
                    if(recognizedText.contains("neterr")){
                        Toast.makeText(getContext(), "网络错误！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only results tagged "final:" are used; anything else is discarded by
                    // clearing recognizedText. Final text is appended to input with no separator, so
                    // input gathers every final result since it was last cleared.
                    if (recognizedText.contains("final:")) {
                        // For example, recognizedText "final:good morning" with input "" leaves
                        // input as "good morning" and recognizedText empty.
                        String result = recognizedText.replace("final:", "");
                        recognizedText = "";
                        input += (result);
                        // While a hot key is still held, the next recording starts at once and
                        // nothing is translated. Otherwise input is translated: if either language
                        // has no Baidu code, the Xianiu codes are used instead. Both translation
                        // paths store the text in translation and post message 0.
                        if (!isKeyDown) {
                            if (!TextUtils.isEmpty(input)) {
                                // languageBean3 and languageBean4 are shared statics of
                                // LanguageActivity that hold the two languages used on this path;
                                // both must be non-null here.
                                if (TextUtils.isEmpty(LanguageActivity.languageBean3.getBaiduCode()) || TextUtils.isEmpty(LanguageActivity.languageBean4.getBaiduCode())) {
                                    xiaoniu(input, LanguageActivity.languageBean3.getXianiuCode(), LanguageActivity.languageBean4.getXianiuCode());
                                } else {
                                    // The callback stores the result and sends message 0 instead
                                    // of touching the view, so the text is set on mHandler's
                                    // thread.
                                    mTranslationBaidu.tranThread(input, new TranslationBaidu.BaiduListener() {

                                        @Override
                                        public void setResult(String result) {
                                            SpeechEvaluateFragment.this.translation = result;
                                            Message msg = mHandler.obtainMessage();
                                            msg.what = 0;
                                            mHandler.sendMessage(msg);
                                        }
                                    });
                                }
                            }
                        } else {
                            // Starts another recording at once, with keyEventInt choosing the wave
                            // colour, so a held hot key records one stretch after another.
                            speech(keyEventInt);
                        }
                    } else {
                        recognizedText = "";
                    }
                    break;
                case 3:
                    Toast.makeText(getContext(), "按住语音键说话", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    @Override
    protected void initPage() {
        super.initPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_speech_evaluate, container, false);
        isNote = getActivity().getIntent().getBooleanExtra("isNote", false);
        if (isNote) {
            mList = (List<SpeechListInfo>) getActivity().getIntent().getSerializableExtra("mList");
        }
        initView(view);
        return view;
    }

    /**
     * Order matters here. Mode flags and data come from the arguments first, then views, helpers
     * and listeners are set up, and only then is content loaded, because initData and the
     * presenter callback write into the views found here. Course mode asks the presenter for
     * items, task mode builds them from the task's content list, note mode shows the intent's
     * list, and any other case finishes the host activity.
     */
    public void initView(View v) {
        if (getArguments() != null) {
            isWork = getArguments().getBoolean(WORK_FLAG, false);
            isSpeech = getArguments().getBoolean(SPEECH_FLAG,false);
            if (!isNote) {
                mCompleteDataInfo = (CompleteDataInfo) getArguments().getSerializable(COMPLETEDATAINFO_DATA);
            }
            if(isWork){
                mTaskListInfo = (TaskListInfo) getArguments().getSerializable(TASKLIST_DATA);
            }
        }else{
            // With no arguments no mode flag or data object is set, so outside note mode the mode
            // checks at the end also reach finish.
            getActivity().finish();
        }
        //初始化语音播放类
        playAudio = new PlayAudio();
        // Device ids are fetched once into MainFragment statics and shared with it; the imei later
        // keys the cached authorization flag. These TelephonyManager calls need the phone-state
        // permission.
        if (MainFragment.imei == null) {
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            MainFragment.imei = tm.getDeviceId();
            MainFragment.imsi = tm.getSubscriberId();
            MainFragment.iccid = tm.getSimSerialNumber();
        }
        systemLanguage = Locale.getDefault().getLanguage();
        // Preferences file in which the authorization flag is cached with the imei as key; it is
        // read below and written by saveAuthorize.
        mSharedPreferences = getContext().getSharedPreferences("wifiInfo", Context.MODE_PRIVATE);
        //音量键控制媒体音量
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        rtl_speech_evalute = v.findViewById(R.id.rtl_speech_evalute);
        add_note_btn = v.findViewById(R.id.add_note_btn);
        languge_text1 = v.findViewById(R.id.languge_text1);
        languge_text2 = v.findViewById(R.id.languge_text2);
        chinese_text = v.findViewById(R.id.chinese_text);
        RelativeLayout languge_layout1 = v.findViewById(R.id.languge_layout1);
        RelativeLayout languge_layout2 = v.findViewById(R.id.languge_layout2);
        languge_layout1.setOnClickListener(this);
        languge_layout2.setOnClickListener(this);
        add_note_btn.setOnClickListener(this);
        translate_btn = v.findViewById(R.id.translate_btn);
        translate_btn.setOnClickListener(this);
        record_button = v.findViewById(R.id.record_button);
        // A touch listener rather than a click listener, so pressing starts recording and lifting
        // the finger stops it and starts scoring.
        record_button.setOnTouchListener(listener);
        voice_play_button = v.findViewById(R.id.voice_play_button);
        voice_play_button.setOnClickListener(this);
        mScoreLayout = v.findViewById(R.id.rtl_speech_evaluate_score);
        speech_result_layout = v.findViewById(R.id.speech_result_layout);
        speech_result_layout.setVisibility(View.VISIBLE);

        mWaveLineView = v.findViewById(R.id.waveLineView);

        //初始化百度翻译
        mTranslationBaidu = new TranslationBaidu(getContext());
        accuracy = v.findViewById(R.id.accuracy);
        completion = v.findViewById(R.id.completion);
        fluency = v.findViewById(R.id.fluency);
        overall = v.findViewById(R.id.overall);

        tv_quantity = v.findViewById(R.id.tv_quantity);
        rtl_speech_evaluate_pic = v.findViewById(R.id.rtl_speech_evaluate_pic);
        iv_speech_evaluate = v.findViewById(R.id.iv_speech_evaluate);
        progressBar = v.findViewById(R.id.progress_bar);
        // Word lookups from content_tv1 go through this model; its answers reach
        // CustomOnBaseLearningListener, which hides the progress bar and shows the explanation
        // popup.
        baseLearningModel = new BaseLearningModelImpl(getContext(), new CustomOnBaseLearningListener());
        content_tv1 = v.findViewById(R.id.content_tv1);
        content_tv1.setOnWordClickListener(new GetWordTextView.OnWordClickListener() {
            @Override
            public void onClick(String word) {
                // A network type named "disconnect" means offline. Otherwise the progress bar
                // stays visible until the listener answers with success or error.
                if (!NetWorkUtils.getNetworkTypeName(BaseApplication.getInstance()).equals("disconnect")) {
                    progressBar.setVisibility(View.VISIBLE);
                    baseLearningModel.getDetailedWord(1, word);
                }else{
                    Toast.makeText(getContext(), "没有网络无法翻译！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //初始化百度Tts合成语音播报
        BaiduTts.getInstance().initTts();
        // Loads the cached authorization flag for this device, or 0 when nothing is stored.
        MainFragment.isAuthorize = mSharedPreferences.getInt(MainFragment.imei, 0);

        // The wave view is started and shown here, and the delayed task below hides it and the
        // result layout 50 ms later, so the screen settles with both hidden.
        mWaveLineView.setLineColor(Color.parseColor("#ff0aabbd"));
        mWaveLineView.startAnim();
        mWaveLineView.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWaveLineView.stopAnim();
                        mWaveLineView.setVisibility(View.GONE);
                        speech_result_layout.setVisibility(View.GONE);
                    }
                });
            }
        }, 50);
        // checkNet runs asynchronously and only shows a toast when the probe fails.
        checkNet();
        previous = v.findViewById(R.id.previous);
        previous.setOnClickListener(this);
        next = v.findViewById(R.id.next);
        next.setOnClickListener(this);

        // One player serves the whole life of the fragment; playSong resets it before each use.
        mediaPlayer = new MediaPlayer();

        // Course mode. Lang type "1" hides the picture area, and the presenter's item list arrives
        // later in getTranslateAppSuccess.
        if(mCompleteDataInfo  !=  null && !isWork) {
            if (mCompleteDataInfo.getLang_type_id().equals("1")) {
                rtl_speech_evaluate_pic.setVisibility(View.GONE);
            }
            mPresenter.getTranslateApp(mCompleteDataInfo.getGrade_id(), mCompleteDataInfo.getVersion_id(), mCompleteDataInfo.getTerm_id(), mCompleteDataInfo.getUnit_id(), mCompleteDataInfo.getLang_type_id());
        } else if(isWork && mTaskListInfo != null){
            rtl_speech_evaluate_pic.setVisibility(View.GONE);
            workId = mTaskListInfo.getWork_id();
            List<SpeechListInfo> list = new ArrayList<>();
            for (String string: mTaskListInfo.getContent_list()) {
                SpeechListInfo speechListInfo = new SpeechListInfo();
                speechListInfo.setId("0");
                speechListInfo.setPic("");
                speechListInfo.setRead(false);
                speechListInfo.setTxt_chinese("");
                speechListInfo.setTxt_english(string);
                list.add(speechListInfo);
            }
            mList.addAll(list);
            dataPosition = 0;
            initData();
        } else if(!isNote){
            getActivity().finish();
        }

        // Note mode shows the intent's list from its first item.
        if (isNote && mList != null) {
            initData();
        }
    }

    @Override
    protected SpeechEvaluatePresenter createPresenter(Context context) {
        return new SpeechEvaluatePresenter(context);
    }

    @Override
    public void getTranslateAppSuccess(List<SpeechListInfo> list) {
        if(list == null || list.size() == 0){
            tv_quantity.setText("0/0");
            showMessage("暂无资料");
        }else {
            this.mList.addAll(list);
            // Provisional counter; initData below writes it again with the chosen position.
            tv_quantity.setText("1/" + this.mList.size());
            for (SpeechListInfo speechListInfo : this.mList) {
                speechListInfo.setRead(false);
            }
            if(!isSpeech){
                dataPosition = 0;
            }else{
                // With SPEECH_FLAG the saved index is restored but clamped to the last item, so
                // saved index 7 with 5 items gives 4 while index 2 gives 2. The saved txt_index
                // must parse as an integer.
                LastTestDataInfo lastTestDataInfo = PreferencesUtil.getInstance().getLastTestDataInfo(getContext());
                if(Integer.valueOf(lastTestDataInfo.getTxt_index()) < this.mList.size()){
                    dataPosition = Integer.valueOf(lastTestDataInfo.getTxt_index());
                }else{
                    dataPosition = this.mList.size() - 1;
                }
            }
            initData();
            //设置该是已记下还是笔记下
            if(judgeWordsExist()){
                ((SpeechEvaluateActivity)getActivity()).mFuntionText.setText("已记下");
            }else{
                ((SpeechEvaluateActivity)getActivity()).mFuntionText.setText("记笔记");
            }
        }
    }

    /**
     * Does nothing while the list is empty. Otherwise dataPosition must lie within 0 to
     * mList.size() - 1, or List.get throws. The counter is 1-based, so position 0 of 5 items shows "1/5".
     */
    public void initData(){
        if (mList.isEmpty()) return;
        content_tv1.setLoaded(false);
        content_tv1.setText(mList.get(dataPosition).getTxt_english());
        chinese_text.setText(mList.get(dataPosition).getTxt_chinese());
        // The picture is loaded only when the item has a path; otherwise iv_speech_evaluate keeps
        // whatever it showed before. Glide shows speech_empty_data while loading and on error.
        if(mList.get(dataPosition).getPic() != null && !mList.get(dataPosition).getPic().isEmpty()) {
            Glide.with(getContext()).load(mList.get(dataPosition).getPic())
                    .apply(new RequestOptions().error(R.drawable.speech_empty_data).placeholder(R.drawable.speech_empty_data))
                    .into(iv_speech_evaluate);
        }
        tv_quantity.setText((dataPosition + 1) + "/" + mList.size());
    }

    @Override
    public void showMsg(String msg) {
        showMessage(msg);
    }

    /**
     * 播放录音
     */
    private void playSong(String path) {
        // The path is the shared recording. When it does not exist, the replay icon goes back to
        // start and a hint is shown instead.
        File file = new File(path);
        if (file.exists()) {
            try {
                // 使用mediaPlayer,先调用reset()方法重置一下
                // 使mediaplayer从为初始化的状态开始
                mediaPlayer.reset();
                // 设置数据源
                mediaPlayer.setDataSource(path);
                // 准备播放音乐
                mediaPlayer.prepare();
                // 开始播放
                mediaPlayer.start();
                // isPlaying is set only after start returns, so an IOException from setDataSource
                // or prepare leaves it false. prepare runs synchronously on the calling thread.
                isPlaying = true;
                // The listener clears only the flag; the icon is changed by onClick and by the
                // missing-file branch.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        isPlaying = false;
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            voice_play_button.setImageDrawable(getContext().getResources().getDrawable(R.drawable.speech_evaluate_my_voice_start));
            showMessage("您还没有开始念哦");
        }
    }

    /**
     * 停止播放音乐
     */
    private void musicStop() {
        // Stopping is skipped when nothing is playing. A stopped player cannot start again until
        // it is reset, which playSong does first.
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            // 停止音乐播放
            mediaPlayer.stop();
            isPlaying = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_note_btn:
                //记笔记
                if(!isNote) {
                    // Outside note mode the current text is saved with type "1" in task mode and
                    // with the course lang type otherwise; note mode only shows the toast.
                    NoteSql.getInstance(getContext()).insertNote(content_tv1.getText().toString(), isWork ? "1" : mCompleteDataInfo.getLang_type_id(), chinese_text.getText().toString());
                }
                Toast.makeText(getContext(),"已经做好笔记！",Toast.LENGTH_SHORT).show();
                break;
            case R.id.translate_btn:
                // Speaks the shown text with whichever engine playTts selects.
                playTts(content_tv1.getText().toString());
                break;
            case R.id.voice_play_button:
                // Replay toggles on isPlaying. It either stops and shows the start icon, or shows
                // the stop icon and plays the file that the recorder writes to the same path.
                if(isPlaying){
                    voice_play_button.setImageDrawable(getContext().getResources().getDrawable(R.drawable.speech_evaluate_my_voice_start));
                    musicStop();
                }else {
                    voice_play_button.setImageDrawable(getContext().getResources().getDrawable(R.drawable.speech_evaluate_my_voice_stop));
                    playSong(Environment.getExternalStorageDirectory().getAbsolutePath() + "/youdaospeech.wav");
                }
                break;
            case R.id.next:

                onClickToNext();
                break;
            case R.id.previous:
                onClickToPrevious();
                break;
            default:
                break;
        }
    }

    /**
     * Steps back one item, refreshes the note label, deletes the last recording and hides the
     * scores. At the first item only a message is shown, and initData redraws the current item in
     * both cases.
     */
    private void onClickToPrevious(){
        if (dataPosition > 0) {
            dataPosition = dataPosition - 1;
            if(judgeWordsExist()){
                ((SpeechEvaluateActivity)getActivity()).mFuntionText.setText("已记下");
            }else{
                ((SpeechEvaluateActivity)getActivity()).mFuntionText.setText("记笔记");
            }
            // Deleting the shared WAV keeps the replay button from playing audio that was made for
            // another item.
            new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/youdaospeech.wav").delete();
            mScoreLayout.setVisibility(View.GONE);
        } else {
            showMessage("已经是第一个了");
        }
        initData();
    }

    /**
     * Steps forward under the same rules. With 5 items, position 3 moves to 4 and position 4 shows
     * the last-item message; with an empty list -1 > 0 is false, and initData returns at once.
     */
    private void onClickToNext(){
        if ((mList.size() - 1) > dataPosition) {
            dataPosition = dataPosition + 1;
            if(judgeWordsExist()){
                ((SpeechEvaluateActivity)getActivity()).mFuntionText.setText("已记下");
            }else{
                ((SpeechEvaluateActivity)getActivity()).mFuntionText.setText("记笔记");
            }
            new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/youdaospeech.wav").delete();
            mScoreLayout.setVisibility(View.GONE);
        } else {
            showMessage("已经是最后了");
        }
        initData();
    }

    /**
     * Notes are matched by English text only; with an empty list there is none. judgeFistWordsExist
     * needs a non-empty list.
     */
    public boolean judgeWordsExist(){
        return !mList.isEmpty() && NoteSql.getInstance(getContext()).isExist(mList.get(dataPosition).getTxt_english());
    }

    public boolean judgeFistWordsExist(){
        return NoteSql.getInstance(getContext()).isExist(mList.get(0).getTxt_english());
    }

    /**
     * Deletes the note whose English text matches the current item; the list must not be empty.
     */
    public void cancelWords() {
        NoteSql.getInstance(getContext()).deleteNote(mList.get(dataPosition).getTxt_english());
    }

    /**
     * Task items are stored with language type "1"; in note mode a text with a space is a sentence
     * ("1"), otherwise a word ("2"). In course mode mCompleteDataInfo gives the type. An empty list
     * adds nothing.
     */
    public void addWords(){
        if (mList.isEmpty()) return;
        if(isWork) {
            NoteSql.getInstance(getContext()).insertNote(content_tv1.getText().toString(), "1", chinese_text.getText().toString());
        }else if(isNote){
            // Example: "good morning" still contains a space after trim and is stored as "1",
            // while "apple" is stored as "2".
            NoteSql.getInstance(getContext()).insertNote(content_tv1.getText().toString(), content_tv1.getText().toString().trim().contains(" ") ? "1" : "2", chinese_text.getText().toString());
        }else{
            NoteSql.getInstance(getContext()).insertNote(content_tv1.getText().toString(), mCompleteDataInfo.getLang_type_id(), chinese_text.getText().toString());
        }
    }

    //按住录音按钮
    private View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A press starts recording only when none is running, then shows the wave line and the
            // result layout.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if(!isYoudaoSpeechRecord) {
                    v.startAnimation(AnimationUtils.loadAnimation(getContext(),
                            R.anim.rfid_item_down));
                    youdaoSpeechRecord();
                    mWaveLineView.setLineColor(Color.parseColor("#ff0aabbd"));
                    mWaveLineView.stopAnim();
                    mWaveLineView.setVisibility(View.VISIBLE);
                    mWaveLineView.startAnim();
                    speech_result_layout.setVisibility(View.VISIBLE);
                }
            }

            // Every release stops the recorder and tries to score the recording, then hides the
            // recording views.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.rfid_item_up));
                youdaoRecordStop();
                mWaveLineView.setVisibility(View.GONE);
                mWaveLineView.stopAnim();
                speech_result_layout.setVisibility(View.GONE);
            }

            // Moving replays the pressed animation, so the button stays down while the finger
            // slides.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                v.startAnimation(AnimationUtils.loadAnimation(getContext(),
                        R.anim.rfid_item_down));
            }
            // Returning true consumes the gesture, which is what lets this listener receive the
            // later move and up events.
            return true;
        }
    };

    //百度语音合成监听
    private BaiduTts.BaiduTtsListener mBaiduTtsListener = new BaiduTts.BaiduTtsListener() {
        @Override
        public void setResult(boolean isSpeaking) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSpeaking) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startTtsAnimation();
                            }
                        }, 500);
                    } else {
                        stopTtsAnimation();
                    }
                }
            });
        }

    };

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        TtsOnline.getInstance(BaseApplication.getInstance()).stopSpeaking();
        BaiduTts.getInstance().stop();
        stopTts();
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tts";
        File file = new File(path);
        deleteFile(file);
    }


    /**
     * 递归删除文件或目录下的文件
     */
    private void deleteFile(File file) {

        // Only files are deleted; folders, including the top one, are kept. For example, tts
        // holding a/b.mp3 and c.mp3 ends with both files gone and the tts and a folders still
        // there.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        } else if (file.exists()) {
            file.delete();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        languge_text1.setText(LanguageActivity.languageBean1.getLanguageName2());
        languge_text2.setText(LanguageActivity.languageBean2.getLanguageName2());
    }

    @Override
    public void onDestroy() {
        // Releases playAudio's speech engine and the wave view's resources.
        super.onDestroy();
        playAudio.killTTS();
        mWaveLineView.release();
    }

    /**
     * Starts a new recording. keyEventRecord1 draws the wave in the first colour and
     * keyEventRecord2 in the second, while any other key keeps the current colour.
     */
    public void speech(int keyEventInt) {
        youdaoSpeechRecord();
        if (keyEventInt == MainFragment.keyEventRecord1) {
            mWaveLineView.setLineColor(Color.parseColor("#ff0aabbd"));
        } else if (keyEventInt == MainFragment.keyEventRecord2) {
            mWaveLineView.setLineColor(Color.parseColor("#ffb33648"));
        }
        mWaveLineView.stopAnim();
        mWaveLineView.setVisibility(View.VISIBLE);
        mWaveLineView.startAnim();
    }

    /**
     * Hides the recording views and stops the recorder, which starts scoring of the new recording.
     */
    public void stopSpeech() {
        speech_result_layout.setVisibility(View.GONE);
        mWaveLineView.setVisibility(View.GONE);
        mWaveLineView.stopAnim();
        youdaoRecordStop();
    }

    /**
     * Set in onPause and cleared in onResume.
     */
    public boolean isPause = false;
    //默认是keyEventInt1键  用于判断当前是哪个热键按下了
    public int keyEventInt = MainFragment.keyEventRecord1;
    /**
     * While true, a final recognition result starts another recording with keyEventInt instead of
     * being translated.
     */
    public boolean isKeyDown = false;
    public boolean isDictation1 = false;
    public boolean isDictation2 = false;

    //语音合成，合成特定文字
    private void playTts(String text) {
        // A voice from getXunfeiVoice wins over a BaiduTts voice, and with neither set nothing is
        // spoken. Each engine is stopped before speaking, so a new request cuts off the old one.
        // TtsOnline.voicer is a shared static, so the chosen voice stays set for later callers.
        if (!TextUtils.isEmpty(LanguageActivity.languageBean2.getXunfeiVoice())) {
            TtsOnline.voicer = LanguageActivity.languageBean2.getXunfeiVoice();
            TtsOnline.getInstance(BaseApplication.getInstance()).stopSpeaking();
            TtsOnline.getInstance(BaseApplication.getInstance()).playTts(text, mXunFeiTtsListener);
        } else if (!TextUtils.isEmpty(LanguageActivity.languageBean2.getBaiduTtsVoice())) {
            BaiduTts.getInstance().stop();
            BaiduTts.getInstance().speak(text, LanguageActivity.languageBean2.getBaiduTtsVoice(), mBaiduTtsListener);
        }
    }

    /**
     * Same handling as mBaiduTtsListener, but for TtsOnline: a delayed start of the icon animation
     * and an immediate stop.
     */
    private TtsOnline.XunFeiTtsListener mXunFeiTtsListener = new TtsOnline.XunFeiTtsListener() {

        @Override
        public void setResult(boolean isSpeaking) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSpeaking) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startTtsAnimation();
                            }
                        }, 500);
                    } else {
                        stopTtsAnimation();
                    }
                }
            });
        }
    };

    /**
     * Stops both engines, whichever one is speaking.
     */
    private void stopTts() {
        TtsOnline.getInstance(BaseApplication.getInstance()).stopSpeaking();
        BaiduTts.getInstance().stop();
    }

    /**
     * Stops any running animation, then builds a looping three-frame animation of 300 ms per
     * frame, a 900 ms cycle in the order voice2, voice1, voice3. It is shown only when ttsImage is
     * non-null.
     */
    private void startTtsAnimation() {
        stopTtsAnimation();
        animationDrawable = new AnimationDrawable();
        animationDrawable.setOneShot(false);
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.translate_voice2);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        animationDrawable.addFrame(drawable, 300);

        Bitmap bitmap1 = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.translate_voice1);
        BitmapDrawable drawable1 = new BitmapDrawable(bitmap1);
        animationDrawable.addFrame(drawable1, 300);

        Bitmap bitmap2 = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.translate_voice3);
        BitmapDrawable drawable2 = new BitmapDrawable(bitmap2);
        animationDrawable.addFrame(drawable2, 300);

        if (ttsImage != null) {
            ttsImage.setImageDrawable(animationDrawable);
            animationDrawable.start();
        }
    }

    /**
     * stop leaves the drawable on its current frame.
     */
    private void stopTtsAnimation() {
        if (animationDrawable != null)
            animationDrawable.stop();
    }

    /**
     * 去服务器获取用户授权的标识
     */
    public void getAuth() {
        // Without an imei nothing is sent. Otherwise the imei is posted as a form on a new thread,
        // and the reply's "success" integer becomes MainFragment.isAuthorize and is cached. On an
        // IOException the cached value, or 0, is used instead.
        if (MainFragment.imei != null) {
            FormBody body = new FormBody.Builder()
                    .add("imei", MainFragment.imei)
                    .build();
            OkHttpClient client = new OkHttpClient();
            final Call call = client.newCall(new Request.Builder()
                    .url("https://www.vendor.example/html/api/getAuth")
                    .post(body)
                    .build());
            new Thread(new Runnable() {


                @Override
                public void run() {
                    try {
                        Response response = call.execute();
                        String ok = response.body().string();
                        MainFragment.isAuthorize = JSON.parseObject(ok).getInteger("success");
                        saveAuthorize();

                    } catch (IOException e) {
                        e.printStackTrace();
                        MainFragment.isAuthorize = mSharedPreferences.getInt(MainFragment.imei, 0);
                    }
                }
            }).start();
        }
    }

    /**
     * commit writes synchronously; getAuth calls this from its worker thread, away from the UI
     * thread.
     */
    private void saveAuthorize() {
        if (MainFragment.imei != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putInt(MainFragment.imei, MainFragment.isAuthorize);
            editor.commit();
        }
    }

    /**
     * Translates word through a GET request on a new thread and shows the result through message
     * 0. URL encoding turns "how are you" into "how+are+you"; the raw word is kept only if the
     * encoding call throws. The reply's "tgt_text" field becomes translation, and an IOException
     * leaves the shown text unchanged.
     */
    public void xiaoniu(String word, final String from, final String to) {
        String encodedWord = word;
        try {
            encodedWord = URLEncoder.encode(word, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String url = "https://api.niutrans.vip/NiuTransServer/translation?from=" + from + "&to=" + to + "&apikey=YOUR_NIUTRANS_API_KEY&src_text=" + encodedWord;
        final Call call = new OkHttpClient().newCall(new Request.Builder().url(url).get().build());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //使用给定的URL 构建一个call 并立即执行
                    final Response response = call.execute();
                    String json = response.body().string();
                    SpeechEvaluateFragment.this.translation = JSON.parseObject(json).getString("tgt_text");
                    Message msg = mHandler.obtainMessage();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Recorder failure callback: error 0 shows the missing-permission toast, and any other code
     * shows a generic one.
     */
    ExtAudioRecorder.RecorderListener youdaoSpeechListener = new ExtAudioRecorder.RecorderListener() {

        @Override
        public void recordFailed(int error) {
            if (error == 0) {
                Toast.makeText(getContext(), "录音失败，可能是没有给权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "发生了未知错误", Toast.LENGTH_SHORT).show();
            }
        }

    };

    /**
     * True from the start of youdaoSpeechRecord until youdaoRecordStop; the touch listener checks
     * it so that a second press does not start another recorder.
     */
    private boolean isYoudaoSpeechRecord = false;

    /**
     * Records into youdaospeech.wav on external storage, creating the file if needed. The output
     * path must be set before prepare, and prepare must come before start. The flag is set first,
     * so it stays true even when setup throws, until youdaoRecordStop clears it.
     */
    public void youdaoSpeechRecord() {
        try {
            isYoudaoSpeechRecord = true;
            String archivePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/youdaospeech.wav";
            audioFile = new File(archivePath);
            if (!audioFile.exists()) {
                audioFile.createNewFile();
            }

            // 配置录音
            AuditRecorderConfiguration configuration = new AuditRecorderConfiguration.Builder().recorderListener(youdaoSpeechListener).
                    handler(handler).
                    uncompressed(true).
                    builder();
            recorder = new ExtAudioRecorder(configuration);
            // 设置音频文件保存路径
            recorder.setOutputFile(audioFile.getAbsolutePath());
            // 设置初始化录音器
            recorder.prepare();
            // 启动录音
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Path of the last recording that the recorder reported as non-empty. It is kept across
     * recordings, and recognizeYoudaoSpeech needs it set.
     */
    private String recordPath;

    /**
     * Handler given to the recorder configuration and used by mASRListener to post results.
     */
    Handler handler = new Handler();
    private File audioFile;
    ExtAudioRecorder recorder;
    ASRParameters asrParameters;

    /**
     * Clears the flag, stops the recorder, and takes the path only when stop returns a positive
     * code, then releases the recorder and scores. When no recorder exists yet, the exception is
     * caught and printed and nothing is scored.
     */
    private void youdaoRecordStop() {
        try {
            isYoudaoSpeechRecord = false;
            // 停止录音
            int resultCode = recorder.stop();

            if (resultCode > 0 && audioFile != null) {
                recordPath = audioFile.getAbsolutePath();
            }
            recorder.release();
            recognizeYoudaoSpeech();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Audio buffers shared by startRecognize and speechEvaluate; each call overwrites them.
     */
    private byte[] audioBytes = null;
    private String audioBase64;

    // 有道语音评测
    public void recognizeYoudaoSpeech() {
        // Nothing is evaluated until at least one recording has produced a path, nor while there is
        // no item.
        if (TextUtils.isEmpty(recordPath) || mList.isEmpty()) {
            return;
        }
        try {
            speechEvaluate(recordPath);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * The result list is turned into text by its toString and stripped of brackets and line
     * breaks, so [hello world] becomes "hello world" and two entries give "a, b". The text is
     * tagged "final:" and sent as message 2. An empty list sends nothing, and only error code 1 is
     * shown to the user.
     */
    private ASRListener mASRListener = new ASRListener() {

        @Override
        public void onResult(final ASRResult result, String requestId, String audioData) {

            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (result.getResult() != null && result.getResult().size() > 0) {
                        String string = result.getResult() + "";
                        string = string.replace("[", "").replace("]", "").replace("\n", "");
                        recognizedText = ("final:" + string);
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }
                }
            });

        }

        @Override
        public void onError(final ASRErrorCode error, String requestId) {

            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (error.getCode() == 1) {
                        Toast.makeText(getContext(), "网络错误", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };

    /**
     * Reads the recording, encodes it as Base64 and sends it for recognition. The parameters are
     * built on first use with languageBean3's language and a 16000 Hz rate and are reused
     * afterwards, so later language changes do not reach them. A read failure returns without
     * sending anything.
     */
    private void startRecognize(String record) {

        try {
            audioBytes = FileUtils.getContent(record);

        } catch (Exception e) {

            e.printStackTrace();
            return;
        }

        audioBase64 = EncryptHelper.getBase64(audioBytes);

        if (asrParameters == null) {
            asrParameters = new ASRParameters.Builder().source("youdaoocr").timeout(100000).lanType(LanguageActivity.languageBean3
                    .getYoudaoSpeech()).rate(Constants.RATE_16000).build();
        }
        ASRRecognizer.getInstance(asrParameters).recognize(audioBase64, mASRListener, "requestid");
    }

    /**
     * Connectivity probe: an asynchronous GET to a public page with a 3 second connect timeout. A
     * failed call or an unreadable body shows a toast on the UI thread, and a good reply is read
     * and ignored.
     */
    public void checkNet() {
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder().connectTimeout(3, TimeUnit.SECONDS).build();

        final Call call = okHttpClient.newCall(new Request.Builder().url("https://www.baidu.com").get().build());

        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), "网络错误！",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read so that a failure while receiving it is reported like a
                    // failed call.
                    response.body().string();
                } catch (IOException e) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "网络错误！",Toast.LENGTH_SHORT).show();
                        }
                    });
                    e.printStackTrace();
                }
            }

        });

    }

    // 语音评测参数
    private SpEvaParameters mSpEvaParameters = new SpEvaParameters.Builder()
            .channel(1).language("en").rate(16000)
            .timeout(100000).format("wav").build();

    /**
     * Reads the recording, encodes it as Base64 and scores it against the text now in content_tv1.
     * Errors are only logged. A non-null result is handled on mHandler's thread: the scores are
     * shown and reported, the last item is saved in course mode, and the popup opens.
     */
    private void speechEvaluate(String record) {
        try {
            audioBytes = FileUtils.getContent(record);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        audioBase64 = EncryptHelper.getBase64(audioBytes);
        SpeechEvaluate.getInstance(mSpEvaParameters).evaluate(audioBase64,
                content_tv1.getText().toString(), new SpEvaListener() {
                    @Override
                    public void onError(int error) {
                        final String errorStr = SpEvaErrorCode.getErrorString(error);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("kkkk", "" + errorStr);
                            }
                        });
                    }

                    @Override
                    public void onResult(final SpEvaResult result, String data) {
                        if (result != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("kkkk", "" + String.valueOf(result));
                                    // Scores are cut to whole numbers by intValue, so 86.7 shows
                                    // as 86. The JSON must carry overall, pronunciation, integrity
                                    // and fluency, since each of them is unboxed here.
                                    SpeechEvaluateBean bean = GsonUtil.getGsonInstance().fromJson(result.getJson(), SpeechEvaluateBean.class);
                                    overall.setText("" + bean.getOverall().intValue());
                                    accuracy.setText(bean.getPronunciation().intValue() + "分");
                                    completion.setText(bean.getIntegrity().intValue() + "分");
                                    fluency.setText(bean.getFluency().intValue() + "分");

                                    // Boolean.TRUE.equals treats a null read flag as unread. A
                                    // repeat attempt in course mode reports with "0", "0" as the
                                    // first two arguments; otherwise, in task mode, it calls
                                    // taskComplete again.
                                    if(Boolean.TRUE.equals(mList.get(dataPosition).getRead())){
                                        if(mCompleteDataInfo != null) {
                                            if (mCompleteDataInfo.getLang_type_id().equals("1")) {
                                                mPresenter.modifyMarkReport("0", "0", "1", String.valueOf(bean.getOverall().intValue()), String.valueOf(bean.getFluency().intValue()), "0", String.valueOf(bean.getEnd().doubleValue() - bean.getStart().doubleValue()));
                                            }else{
                                                mPresenter.modifyMarkReport("0", "0", "1", String.valueOf(bean.getOverall().intValue()), String.valueOf(bean.getFluency().intValue()), "0", String.valueOf(bean.getEnd().doubleValue() - bean.getStart().doubleValue()));
                                            }
                                        } else if(isWork){
                                            mPresenter.taskComplete(workId,
                                                    mList.get(dataPosition).getTxt_english(), "1", String.valueOf(bean.getOverall().intValue()), String.valueOf(bean.getFluency().intValue()));
                                        }
                                    }else{
                                        // On the first attempt the item is marked read and
                                        // reported once as new. In course mode, lang type "1"
                                        // sends "0", "1" and other types send "1", "0"; in note
                                        // mode the note is updated instead. The last argument is
                                        // end minus start, so start 0.5 and end 2.75 send "2.25".
                                        mList.get(dataPosition).setRead(true);
                                        if(mCompleteDataInfo != null) {
                                            if (mCompleteDataInfo.getLang_type_id().equals("1")) {
                                                mPresenter.modifyMarkReport("0", "1", "1", String.valueOf(bean.getOverall().intValue()), String.valueOf(bean.getFluency().intValue()), "0", String.valueOf(bean.getEnd().doubleValue() - bean.getStart().doubleValue()));
                                            }else{
                                                mPresenter.modifyMarkReport("1", "0", "1", String.valueOf(bean.getOverall().intValue()), String.valueOf(bean.getFluency().intValue()), "0", String.valueOf(bean.getEnd().doubleValue() - bean.getStart().doubleValue()));
                                            }
                                        } else if(isWork){
                                            mPresenter.taskComplete(workId,
                                                    mList.get(dataPosition).getTxt_english(), "1", String.valueOf(bean.getOverall().intValue()), String.valueOf(bean.getFluency().intValue()));
                                        } else if(isNote){
                                            NoteSql.getInstance(getContext()).updateNote(mList.get(dataPosition).getTxt_english());
                                        }
                                    }
                                    // The inline score layout is hidden because the popup below
                                    // shows the same scores.
                                    mScoreLayout.setVisibility(View.GONE);

                                    //提交最后一次练习，方便退出应用后直接显示。
                                    if (mCompleteDataInfo != null) {
                                        LastTestDataInfo lastTestDataInfo = new LastTestDataInfo();
                                        lastTestDataInfo.setGrade_id(mCompleteDataInfo.getGrade_id());
                                        lastTestDataInfo.setGrade_name(mCompleteDataInfo.getGrade_name());
                                        lastTestDataInfo.setLang_type_id(mCompleteDataInfo.getLang_type_id());
                                        lastTestDataInfo.setLang_type_name(mCompleteDataInfo.getLang_type_name());
                                        lastTestDataInfo.setTerm_id(mCompleteDataInfo.getTerm_id());
                                        lastTestDataInfo.setTerm_name(mCompleteDataInfo.getTerm_name());
                                        lastTestDataInfo.setUnit_id(mCompleteDataInfo.getUnit_id());
                                        lastTestDataInfo.setUnit_name(mCompleteDataInfo.getUnit_name());
                                        lastTestDataInfo.setVersion_id(mCompleteDataInfo.getVersion_id());
                                        lastTestDataInfo.setVersion_name(mCompleteDataInfo.getVersion_name());
                                        lastTestDataInfo.setTxt_id(mList.get(dataPosition).getId());
                                        lastTestDataInfo.setTxt_chinese(mList.get(dataPosition).getTxt_chinese());
                                        lastTestDataInfo.setTxt_english(mList.get(dataPosition).getTxt_english());
                                        lastTestDataInfo.setTxt_pic(mList.get(dataPosition).getPic());
                                        lastTestDataInfo.setTxt_index(String.valueOf(dataPosition));
                                        PreferencesUtil.getInstance().persistentLastTestDataInfo(getContext(),lastTestDataInfo);
                                    }

                                    showPopWindowForScore(bean);
                                }
                            });

                        }
                    }
                });
    }

    /**
     * No screen change follows a successful report.
     */
    @Override
    public void modifyMarkReportSuccess() {

    }

    @Override
    public void taskCompleteSuccess() {

    }

    /**
     * MainActivityView members are not used by this screen; each one returns 0 or null or does
     * nothing.
     */
    @Override
    public int getProgressPitch() {
        return 0;
    }

    @Override
    public int getProgressSpeakRate() {
        return 0;
    }

    @Override
    public void setSpinnerLanguage(String[] array) {

    }

    @Override
    public void setAdapterLanguage(String[] language) {

    }

    @Override
    public String getSelectedLanguageText() {
        return null;
    }

    @Override
    public void setSpinnerStyle(String[] array) {

    }

    @Override
    public void setAdapterStyle(String[] style) {

    }

    @Override
    public String getSelectedStyleText() {
        return null;
    }

    @Override
    public void setTextViewSampleRate(String text) {

    }

    @Override
    public void setTextViewGender(String text) {

    }

    @Override
    public void makeToast(String msg, boolean show) {

    }

    @Override
    public void clearUI() {

    }

    /**
     * Fills a full-screen popup with the scores and sets the stars by overall score. Up to 60
     * gives one star in the bad colour, 61 to 79 gives two stars, and 80 and above gives three, so
     * 60, 75 and 80 give one, two and three stars. Restart only closes the popup so the learner
     * can record again, while next first moves to the following item.
     */
    public void showPopWindowForScore(SpeechEvaluateBean bean){
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_speech_score,null,false);
        ImageView star1 = popView.findViewById(R.id.iv_pop_speech_star1);
        ImageView star2 = popView.findViewById(R.id.iv_pop_speech_star2);
        ImageView star3 = popView.findViewById(R.id.iv_pop_speech_star3);
        TextView restart = popView.findViewById(R.id.tv_pop_speech_restart);
        TextView next = popView.findViewById(R.id.tv_pop_speech_next);
        TextView pop_speech_overall = popView.findViewById(R.id.tv_pop_speech_overall);
        TextView pop_speech_accuracy = popView.findViewById(R.id.tv_pop_speech_accuracy);
        TextView pop_speech_completion = popView.findViewById(R.id.tv_pop_speech_completion);
        TextView pop_speech_fluency = popView.findViewById(R.id.tv_pop_speech_fluency);
        TextView pop_speech_overall_pro = popView.findViewById(R.id.tv_pop_speech_overall_pro);
        pop_speech_overall.setText(""+bean.getOverall().intValue());
        pop_speech_accuracy.setText(bean.getPronunciation().intValue() + "分");
        pop_speech_completion.setText(bean.getIntegrity().intValue() + "分");
        pop_speech_fluency.setText(bean.getFluency().intValue() + "分");
        if(bean.getOverall().intValue() <= 60){
            pop_speech_overall.setTextColor(getResources().getColor(R.color.score_bad));
            pop_speech_overall_pro.setTextColor(getResources().getColor(R.color.score_bad));
            star1.setImageResource(R.drawable.pop_speech_star);
            star2.setImageResource(R.drawable.pop_speech_unstar);
            star3.setImageResource(R.drawable.pop_speech_unstar);
        }else if(bean.getOverall().intValue() > 60 && bean.getOverall().intValue() < 80){
            pop_speech_overall.setTextColor(getResources().getColor(R.color.score_good));
            pop_speech_overall_pro.setTextColor(getResources().getColor(R.color.score_good));
            star1.setImageResource(R.drawable.pop_speech_star);
            star2.setImageResource(R.drawable.pop_speech_star);
            star3.setImageResource(R.drawable.pop_speech_unstar);
        }else if(bean.getOverall().intValue() >= 80){
            pop_speech_overall.setTextColor(getResources().getColor(R.color.score_good));
            pop_speech_overall_pro.setTextColor(getResources().getColor(R.color.score_good));
            star1.setImageResource(R.drawable.pop_speech_star);
            star2.setImageResource(R.drawable.pop_speech_star);
            star3.setImageResource(R.drawable.pop_speech_star);
        }
        // The popup takes focus, and outside touches do not close it.
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.floor_color)));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(rtl_speech_evalute, Gravity.CENTER, 0, 0);
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickToNext();
                popupWindow.dismiss();
            }
        });
    }

    //底部弹窗
    private class CustomOnBaseLearningListener implements OnBaseLearningListener {

        /**
         * Hides the progress bar and shows the word explanation at the bottom, skipping the popup
         * when the host activity is finishing.
         */
        @Override
        public void onGetBaseWordSuccess(BaseWord baseWord) {
            progressBar.setVisibility(View.GONE);
            //初始化popwindow
            BasicExplainPopupWindow mBasicExplainPopupWindow = new BasicExplainPopupWindow(getActivity(), baseWord, playAudio);
            if (!getActivity().isFinishing()) {
                mBasicExplainPopupWindow.showAtLocation(rtl_speech_evalute, Gravity.BOTTOM, 0, 0);
            }
        }

        @Override
        public void onGetBaseWordError() {
            progressBar.setVisibility(View.GONE);
        }

        /**
         * Not used by this screen.
         */
        @Override
        public void onGetLeanCloudSuccess(List<LeanCloudApiBean.ResultsEntity> resultsEntities) {
        }
    }
}
