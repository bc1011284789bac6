/*
 * Runs a hold-to-talk voice assistant screen: while the AI hardware key is held, speech is
 * recognized by the engine that LanguageActivity.languageBeanAi selects. On release, the collected
 * text either matches a keyword that opens another screen, or goes to an online understanding
 * service whose reply is added to a chat fragment and spoken aloud. Callbacks from recognition,
 * translation and the network reach the views only through mHandler messages 0, 1 and 2, and they
 * share state through the fields input, result, send and recevice. Playback goes through playTts1
 * or playTts2, and the TTS listeners animate the matching speaker icon while audio plays.
 * Authorization is read from SharedPreferences and fetched from a server when a key press comes in
 * unauthorized.
 */
package com.valvolin.translator.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sinovoice.hcicloudsdk.android.tts.player.TTSPlayer;
import com.sinovoice.hcicloudsdk.player.TTSPlayerListener;
import com.valvolin.camera.CameraActivity;
import com.valvolin.iflytek.speech.online.IflytekSpeechOnline;
import com.valvolin.iflytek.speech.online.TtsOnline;
import com.valvolin.translation.TranslationBaidu;
import com.valvolin.translator.R;
import com.valvolin.translator.common.BaseApplication;
import com.valvolin.translator.datasource.bean.LanguageBean;
import com.valvolin.translator.fragment.MainFragment;
import com.valvolin.translator.fragment.SmsContentAiFragment;
import com.valvolin.translator.other.BaiduSpeech;
import com.valvolin.translator.other.BaiduTts;
import com.valvolin.wavelineview.WaveLineView;
import com.valvolin.wifilistconnect.WifiActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives every registered click itself through onClick, and the AI key through onKeyDown and
 * onKeyUp.
 */
@SuppressLint("NewApi")
public class AiActivity extends Activity implements View.OnClickListener {

	private static final int LISTENING_DIALOG = 0;

	private WaveLineView mWaveLineView;

	private Button startDictation, stopDictation;
	private Button translate_btn;
	private TextView translateResult;
	private TextView dictationResult;
	/**
	 * Shows the running transcript while the key is held; it is hidden by onResume, by
	 * network-error or exit results, by empty input and once a reply is shown.
	 */
	private TextView speech_result;// 保存语音结果
	private TextView languge_text1;
	private TextView languge_text2;
	/**
	 * send and recevice are written either by getOnlineUnderstand on a worker thread or by the
	 * command branch, and read by handler message 1, so both must be set before message 1 is
	 * posted.
	 */
	private String send;
	private String recevice;
	/**
	 * Holds the last raw recognition callback from either engine, not only BaiduSpeech; the
	 * handler clears it after consuming it.
	 */
	private String baiduResult;// 语音识别结果
	private ImageView translate_voicer;
	private ImageView dictation_voicer;
	private LinearLayout translate_voicer_layout;
	private LinearLayout dictation_voicer_layout;

	private RelativeLayout back;

	private TranslationBaidu mTranslationBaidu;

	Intent intent;

	/**
	 * Preferences file holding the cached authorization code, keyed by MainFragment.imei.
	 */
	private SharedPreferences mSharedPreferences;
	private RelativeLayout speech_result_layout;
	
	private RelativeLayout help_note;

	private TextToSpeech googleTextToSpeech;

	private TTSPlayerListener ttsPlayerListener;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.translate_btn:
			// Speaks a fixed phrase with the languageBean2 voice.
			playTts2("何をしていますか");
			break;

		case R.id.dictation_voicer_layout:
			String dictationText = dictationResult.getText().toString();
			if (!TextUtils.isEmpty(dictationText)) {
				playTts1(dictationText);
			}
			break;
		case R.id.translate_voicer_layout:
			String translationText = translateResult.getText().toString();
			if (!TextUtils.isEmpty(translationText)) {
				playTts2(translationText);
			}

			break;

		case R.id.dictation_voicer:
			String dictatedText = dictationResult.getText().toString();
			if (!TextUtils.isEmpty(dictatedText)) {
				playTts1(dictatedText);
			}

			break;
		case R.id.translate_voicer:
			String translatedText = translateResult.getText().toString();
			if (!TextUtils.isEmpty(translatedText)) {
				playTts2(translatedText);
			}
			break;
		case R.id.languge_layout1:
			// Opens LanguageActivity for language slot 1 or 2; onResume then refreshes the labels
			// from the chosen beans.
			setLanguage(1);
			break;

		case R.id.languge_layout2:
			setLanguage(2);
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	private Context mContext;

	TTSPlayer player;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// getAuth and saveAuthorize read and write the authorization cache through this same
		// preferences instance.
		mSharedPreferences = mContext.getSharedPreferences("wifiInfo", Context.MODE_PRIVATE);
		// Lets the volume keys adjust the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.activity_ai);
		// The chat fragment is added once here; handler message 1 appends each question and reply
		// pair to it.
		smsContentFragment = new SmsContentAiFragment();
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.container, smsContentFragment, "smsContent");
		fragmentTransaction.commit();

		languge_text1 = findViewById(R.id.languge_text1);
		languge_text2 = findViewById(R.id.languge_text2);

		RelativeLayout languge_layout1 = findViewById(R.id.languge_layout1);
		RelativeLayout languge_layout2 = findViewById(R.id.languge_layout2);

		languge_layout1.setOnClickListener(this);
		languge_layout2.setOnClickListener(this);
		speech_result = findViewById(R.id.speech_result);
		translate_btn = findViewById(R.id.translate_btn);
		translate_voicer = findViewById(R.id.translate_voicer);
		dictation_voicer = findViewById(R.id.dictation_voicer);
		translate_voicer_layout = findViewById(R.id.translate_voicer_layout);
		dictation_voicer_layout = findViewById(R.id.dictation_voicer_layout);
		help_note = findViewById(R.id.help_note);
		speech_result_layout = findViewById(R.id.speech_result_layout);
		dictation_voicer_layout.setOnClickListener(this);
		translate_voicer_layout.setOnClickListener(this);
		dictation_voicer.setOnClickListener(this);
		translate_voicer.setOnClickListener(this);
		translate_voicer.setOnTouchListener(listener);
		dictation_voicer.setOnTouchListener(listener);

		// Four frames of 300 ms each give a looping speaker animation of 1.2 s per cycle; the
		// first and last frames share one image.
		animationDrawable1 = new AnimationDrawable();
		animationDrawable1.setOneShot(false);
		Bitmap frameImage01 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.translate_voice3);

		BitmapDrawable frame01 = new BitmapDrawable(frameImage01);
		animationDrawable1.addFrame(frame01, 300);

		Bitmap frameImage02 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.translate_voice2);

		BitmapDrawable frame02 = new BitmapDrawable(frameImage02);
		animationDrawable1.addFrame(frame02, 300);

		Bitmap frameImage03 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.translate_voice1);

		BitmapDrawable frame03 = new BitmapDrawable(frameImage03);
		animationDrawable1.addFrame(frame03, 300);

		Bitmap frameImage04 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.translate_voice3);

		BitmapDrawable frame04 = new BitmapDrawable(frameImage04);
		animationDrawable1.addFrame(frame04, 300);

		dictation_voicer.setImageDrawable(animationDrawable1);

		// Same four-frame loop for the translation speaker icon, built from the second image set.
		animationDrawable2 = new AnimationDrawable();
		animationDrawable2.setOneShot(false);
		Bitmap frameImage001 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.translate_res_voice3);

		BitmapDrawable frame001 = new BitmapDrawable(frameImage001);
		animationDrawable2.addFrame(frame001, 300);

		Bitmap frameImage002 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.translate_res_voice2);

		BitmapDrawable frame002 = new BitmapDrawable(frameImage002);
		animationDrawable2.addFrame(frame002, 300);

		Bitmap frameImage003 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.translate_res_voice1);

		BitmapDrawable frame003 = new BitmapDrawable(frameImage003);
		animationDrawable2.addFrame(frame003, 300);

		Bitmap frameImage004 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.translate_res_voice3);

		BitmapDrawable frame004 = new BitmapDrawable(frameImage004);
		animationDrawable2.addFrame(frame004, 300);

		translate_voicer.setImageDrawable(animationDrawable2);

		translate_btn.setOnClickListener(this);
		translateResult = findViewById(R.id.translate_result);
		dictationResult = findViewById(R.id.dictation_result);
		startDictation = findViewById(R.id.btn_startDictation);
		stopDictation = findViewById(R.id.btn_stopDictation);
		startDictation.setOnClickListener(this);
		stopDictation.setOnClickListener(this);
		mWaveLineView = findViewById(R.id.waveLineView);
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		back.setOnTouchListener(listener);
		mTranslationBaidu = new TranslationBaidu(mContext);
		Button btnStartTts = findViewById(R.id.btn_startTts);

		// This button only closes the screen, like the back layout.
		btnStartTts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// Initializes BaiduTts before any play call can reach it.
		BaiduTts.getInstance().initTts();

		// Restores the last saved authorization code for this device, 0 when none was saved, so
		// key presses can be checked without a network call.
		MainFragment.isAuthorize = mSharedPreferences.getInt(MainFragment.imei, 0);

		// The wave view starts animating at once; onResume hides it again 50 ms later.
		mWaveLineView.startAnim();

		// Lets other components ask this screen to speak text in a given language; the receiver is
		// unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("play_tts_action");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Before Android 13 a receiver is exported: only senders holding this signature permission get in.
			registerReceiver(mBroadcastReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}

	@Override
	protected void onPause() {
		// Stops online playback whenever the screen leaves the foreground; BaiduTts playback is
		// not stopped here.
		super.onPause();
		TtsOnline.getInstance(BaseApplication.getInstance()).stopSpeaking();

	}

	private void setLanguage(int intLanguage) {
		// Starts LanguageActivity with the slot number as intLanguage and isOcr set to false.
		Intent intent = new Intent();
		intent.setClass(AiActivity.this, LanguageActivity.class);
		intent.putExtra("isOcr", false);
		intent.putExtra("intLanguage", intLanguage);
		startActivity(intent);

	}

	protected void onResume() {
		// Hides the wave and transcript panel after a 50 ms delay, then reloads both language
		// labels from the static LanguageActivity beans, which may have changed while another
		// screen was on top.
		super.onResume();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						mWaveLineView.stopAnim();
						mWaveLineView.setVisibility(View.GONE);
						speech_result_layout.setVisibility(View.GONE);
					}

				});
			}

		}, 50);
		languge_text1.setText(LanguageActivity.languageBean1.getLanguageName2());
		languge_text2.setText(LanguageActivity.languageBean2.getLanguageName2());
	}

	@Override
	protected void onDestroy() {
		// Stops whichever TTS engine languageBeanAi selects, unregisters the receiver registered
		// in onCreate and releases the wave view.
		super.onDestroy();
		if (!TextUtils.isEmpty(LanguageActivity.languageBeanAi.getXunfeiVoice())) {
			TtsOnline.getInstance(BaseApplication.getInstance()).stopSpeaking();
		} else if (!TextUtils.isEmpty(LanguageActivity.languageBeanAi.getBaiduTtsVoice())) {
			BaiduTts.getInstance().stop();
		}
		unregisterReceiver(mBroadcastReceiver);
		mWaveLineView.release();
	}

	/**
	 * Appends a recognized segment to input. While the key is still held, it restarts recognition
	 * to collect more. Otherwise it shows the whole text and asks TranslationBaidu for a
	 * translation, whose callback stores result and posts message 0 so the views change on the
	 * main thread.
	 */
	private void setResult(final String result) {
		input += result;
		speech_result.setText(input);
		if (isKeyDown) {
			speech(keyEventInt);
		} else {
			if(isDictation1){
				dictationResult.setText(input);
				dictation_voicer.setVisibility(View.VISIBLE);
			}else{
				translateResult.setText(input);
				translate_voicer.setVisibility(View.VISIBLE);
			}
			
			if(!TextUtils.isEmpty(input)){
				mTranslationBaidu.tranThread(input, new TranslationBaidu.BaiduListener() {
					@Override
					public void setResult(String result) {
						AiActivity.this.result = result;
						Message message = mHandler.obtainMessage();
						message.what = 0;
						mHandler.sendMessage(message);

					}
				});
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// AI
		if (keyCode == MainFragment.keyEventAi) {
			if (MainFragment.isAuthorize > MainFragment.codeAuthorize) {
				isKeyDown = false;
				stopSpeech();
			}

		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Runs on the main thread and is the only place where recognition, translation and
	 * understanding results touch the views.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// The translation goes to the side opposite the dictated text and is spoken with that
			// side's voice; isDictation1 true means the source text sits in the dictation view.
			case 0: // 翻译结果

				if (isDictation1) {
					translateResult.setText(result);
					translate_voicer.setVisibility(View.VISIBLE);
					speech_result_layout.setVisibility(View.GONE);
					playTts2(result);
				} else {
					dictationResult.setText(result);
					dictation_voicer.setVisibility(View.VISIBLE);
					speech_result_layout.setVisibility(View.GONE);
					playTts1(result);
				}

				break;
			case 1: // 显示对话并播报回复
				// Shows the user's words, then the reply with two forms of address replaced by
				// another word, and speaks the reply with the languageBeanAi voice.
				speech_result_layout.setVisibility(View.GONE);
				smsContentFragment.addData(send, false);
				recevice = recevice.replace("小朋友", "主人");
				recevice = recevice.replace("宝贝", "主人");
				smsContentFragment.addData(recevice, true);
				playTts1(recevice);
				break;

			case 2: // 语音识别结果
				// Callback strings carry their kind in the text: neterr reports a network error,
				// asr.exit ends a session, a final: marker carries a finished segment, and
				// anything else is a partial result shown in place.
				baiduResult = (String) msg.obj;
				if (baiduResult.contains("neterr")) {
					speech_result_layout.setVisibility(View.GONE);
					Toast.makeText(AiActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
				} else if ("asr.exit".equals(baiduResult)) {
					speech_result_layout.setVisibility(View.GONE);
				} else if (baiduResult.contains("final:")) {
					// Removes the marker, so final:abc becomes abc, then appends it to input so
					// segments from several restarts while the key is held join into one sentence.
					final String finalText = baiduResult.replace("final:", "");
					baiduResult = "";
					if (isDictation1) {
						dictationResult.setText(finalText);
						dictation_voicer.setVisibility(View.VISIBLE);
					} else {
						translateResult.setText(finalText);
						translate_voicer.setVisibility(View.VISIBLE);
					}

					input += finalText;
					speech_result.setText(input);
					// Key still held: listen again instead of acting on a partial sentence.
					if (isKeyDown) {
						speech(keyEventInt);
					} else {
						if (TextUtils.isEmpty(input)) {
							speech_result_layout.setVisibility(View.GONE);
							return;
						}
						// Keyword commands open their screen at once and get a fixed short reply;
						// anything else goes to the online service on a new thread because the
						// HTTP call blocks.
						if (cmd(input)) {
							send = input;
							recevice = "好的。";
							Message message = mHandler.obtainMessage();
							message.what = 1;
							mHandler.sendMessage(message);
						} else {
							new Thread(new Runnable() {

								@Override
								public void run() {
									getOnlineUnderstand(input);
								}
							}).start();
						}
					}
				} else {
					// Partial results replace the shown text rather than being appended; only
					// final segments join input.
					speech_result.setText(baiduResult);
					if (isDictation1) {
						dictationResult.setText(baiduResult);
						dictation_voicer.setVisibility(View.VISIBLE);
					} else {
						translateResult.setText(baiduResult);
						translate_voicer.setVisibility(View.VISIBLE);
					}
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
	 * Tests the keywords in order and opens the first matching screen, so text matching both the
	 * first test and a later one opens only HelpActivity; returns false when nothing matches so
	 * the caller falls back to online understanding.
	 */
	private boolean cmd(String input) {
		boolean isCommand = true;
		if (input.contains("帮助")) {
			intent = new Intent(mContext, HelpActivity.class);
			startActivity(intent);
		} else if (input.contains("热点") || input.contains("随身")) {
			intent = new Intent(mContext, HotspotActivity.class);
			startActivity(intent);
		} else if (input.contains("汇率")) {
			intent = new Intent(mContext, ExchangeRateActivity.class);
			startActivity(intent);
		} else if (input.contains("网络") || input.contains("重置")) {
			intent = new Intent(mContext, com.valvolin.softsimapi.SimActivity.class);
			startActivity(intent);
		} else if (input.contains("语音")) {
			intent = new Intent(mContext, DictationActivity.class);
			startActivity(intent);
		} else if (input.contains("拍照")) {
			intent = new Intent(mContext, CameraActivity.class);
			startActivity(intent);
		} else if (input.contains("设置")) {
			intent = new Intent(mContext, SettingActivity.class);
			startActivity(intent);
		} else if (input.contains("wifi") || input.contains("WIFI") || input.contains("WiFi")) {
			intent = new Intent(mContext, WifiActivity.class);
			startActivity(intent);
		} else if (input.contains("更新")) {
			intent = new Intent(mContext, UpdateActivity.class);
			startActivity(intent);
		} else if (input.contains("亮度")) {
			intent = new Intent(mContext, BrightActivity.class);
			startActivity(intent);
		} else if (input.contains("语言")) {
			intent = new Intent(mContext, AppLanguageActivity.class);
			startActivity(intent);
		} else if (input.contains("语速")) {
			intent = new Intent(mContext, SpeechRateActivity.class);
			startActivity(intent);
		} else {
			isCommand = false;
		}
		return isCommand;
	}

	/**
	 * True from the AI key press until its authorized release; setResult and message 2 use it to
	 * decide whether to keep listening.
	 */
	private boolean isKeyDown = false;
	/**
	 * Set true on every key press; it routes recognized text to the dictation view and its
	 * translation to the translation view.
	 */
	private boolean isDictation1 = false;
	private boolean isDictation2 = false;
	/**
	 * Key code of the press that started listening, passed back to speech on each restart.
	 */
	private int keyEventInt = MainFragment.keyEventRecord1;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first press event, so repeated key-down events while the key is held do
		// not restart recognition.
		if (keyCode == MainFragment.keyEventAi && !isKeyDown) {
			help_note.setVisibility(View.GONE);
			speech_result_layout.setVisibility(View.VISIBLE);
			isKeyDown = true;

			// Listening needs a stored authorization above MainFragment.codeAuthorize and a
			// non-negative MainFragment.code.
			if (MainFragment.isAuthorize > MainFragment.codeAuthorize && MainFragment.code > -1) {
				isDictation1 = true;
				isDictation2 = false;
				// A new press starts a fresh sentence and silences both TTS engines before
				// listening.
				input = "";
				speech_result.setText("");
				keyEventInt = keyCode;
				TtsOnline.getInstance(BaseApplication.getInstance()).stopSpeaking();
				BaiduTts.getInstance().stop();

				speech(keyCode);
			} else {
				// Otherwise authorization is fetched in the background, and the user has to press
				// again once it arrives.
				getAuth();
				Toast.makeText(mContext, getResources().getString(R.string.unauthorized), Toast.LENGTH_SHORT).show();
			}
		}
		// The superclass starts tracking the back key, so that its key-up goes back.
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Clears the previous texts and icons, then starts one recognizer. IflytekSpeechOnline is used
	 * if languageBeanAi has a XunfeiSpeech value, otherwise BaiduSpeech with 30000 and the bean's
	 * Baidu setting; if neither is set, only the wave view restarts.
	 */
	private void speech(int keyCode) {
		baiduResult = "";
		translateResult.setText("");
		dictationResult.setText("");
		animationDrawable1.stop();
		animationDrawable2.stop();

		stopTtsAnimation();
		dictation_voicer.setVisibility(View.GONE);
		translate_voicer.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(LanguageActivity.languageBeanAi.getXunfeiSpeech())) {
			// The listener is attached before starting so the first callback reaches this screen.
			IflytekSpeechOnline.getInstance(mContext).setXunFeiSpeechListener(mXunFeiSpeechListener);

			IflytekSpeechOnline.getInstance(mContext).startOnlineVoice();
		} else if (!TextUtils.isEmpty(LanguageActivity.languageBeanAi.getBaiduSpeech())) {
			BaiduSpeech.getInstance(mContext).start(new BaiduSpeech.BaiduSpeechListener() {
				@Override
				public void setResult(String result) {
					baiduResult = result;
					// Both engines feed the same message 2 path, so the handler need not know
					// which one is active.
					Message message = mHandler.obtainMessage(2, result);
					message.what = 2;
					mHandler.sendMessage(message);
				}
			}, 30000, LanguageActivity.languageBeanAi.getBaiduSpeech());
		}
		// Stopping then starting restarts the wave animation with the new color.
		mWaveLineView.setLineColor(Color.parseColor("#ff0aabbd"));
		mWaveLineView.stopAnim();
		mWaveLineView.setVisibility(View.VISIBLE);
		mWaveLineView.startAnim();

	}

	private void stopSpeech() {

		// Hides the wave and stops every recognizer whose setting is present; unlike speech, both
		// are checked rather than either-or.
		mWaveLineView.setVisibility(View.GONE);
		mWaveLineView.stopAnim();
		if (!TextUtils.isEmpty(LanguageActivity.languageBeanAi.getXunfeiSpeech())) {
			IflytekSpeechOnline.getInstance(mContext).stopListen();
		}
		if (!TextUtils.isEmpty(LanguageActivity.languageBeanAi.getBaiduSpeech())) {
			BaiduSpeech.getInstance(mContext).stop();
		}

	}

	/**
	 * Written by background callbacks and read by handler message 0.
	 */
	private String result;

	/**
	 * google 翻译
	 * 
	 * @param text
	 */
	private void gooleTranlate(final String text) {
		// Sends a GET built from the languageBean3 and languageBean4 codes on a new thread; the
		// raw response body goes into result and message 0 shows and speaks it. Network errors are
		// only logged, which leaves result empty.
		String lanCode1 = LanguageActivity.languageBean3.getGooleCode();
		String lanCode2 = LanguageActivity.languageBean4.getGooleCode();
		result = "";
		String url = "https://translate.google.cn/translate_a/single?client=gtx&sl=" + lanCode1 + "&tl=" + lanCode2
				+ "&dt=t&q=你是笨蛋";
		OkHttpClient client = new OkHttpClient();
		final Request request = new Request.Builder().url(url).get().build();
		final Call call = client.newCall(request);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Response response;
				try {
					response = call.execute();
					result = response.body().string();
					Message message = mHandler.obtainMessage();
					message.what = 0;
					mHandler.sendMessage(message);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Reads the stream as UTF-8 line by line and joins lines without separators, so a and b on two
	 * lines become ab; an IOException ends reading and returns what was collected.
	 */
	public static String InputStream2String(InputStream is) {
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(is, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		BufferedReader br = new BufferedReader(isr);
		StringBuilder builder = new StringBuilder();
		String s;
		try {
			for (; (s = br.readLine()) != null;) {
				builder.append(s);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return builder.toString();
	}

	private void playTts2(final String ttsString) {
		// Marks the translation icon as the one to animate, then speaks with the languageBean2
		// voice after stopping that engine's current playback. A Xunfei voice wins over a Baidu
		// voice; with neither, nothing plays but the flag stays set.
		isTtsIng2 = true;
		isTtsIng1 = false;

		if (!TextUtils.isEmpty(LanguageActivity.languageBean2.getXunfeiVoice())) {
			TtsOnline.voicer = LanguageActivity.languageBean2.getXunfeiVoice();
			TtsOnline.getInstance(BaseApplication.getInstance()).stopSpeaking();
			TtsOnline.getInstance(BaseApplication.getInstance()).playTts(ttsString, mXunFeiTtsListener);
		} else if (!TextUtils.isEmpty(LanguageActivity.languageBean2.getBaiduTtsVoice())) {
			BaiduTts.getInstance().stop();
			BaiduTts.getInstance().speak(ttsString, LanguageActivity.languageBean2.getBaiduTtsVoice(), mBaiduTtsListener);
		}

	}

	private void playTts1(final String ttsString) {
		// Same as playTts2 but with the languageBeanAi voice and the dictation icon.
		isTtsIng1 = true;
		isTtsIng2 = false;

		if (!TextUtils.isEmpty(LanguageActivity.languageBeanAi.getXunfeiVoice())) {
			TtsOnline.voicer = LanguageActivity.languageBeanAi.getXunfeiVoice();
			TtsOnline.getInstance(BaseApplication.getInstance()).stopSpeaking();
			TtsOnline.getInstance(BaseApplication.getInstance()).playTts(ttsString, mXunFeiTtsListener);
		} else if (!TextUtils.isEmpty(LanguageActivity.languageBeanAi.getBaiduTtsVoice())) {
			BaiduTts.getInstance().stop();
			BaiduTts.getInstance().speak(ttsString, LanguageActivity.languageBeanAi.getBaiduTtsVoice(), mBaiduTtsListener);
		}

	}

	private void playTts(String ttsString, LanguageBean language) {
		// Speaks with the given bean's voice without touching the icon flags, so the icon
		// animation follows whatever flags the last playTts1 or playTts2 left.
		if (!TextUtils.isEmpty(language.getXunfeiVoice())) {
			TtsOnline.voicer = language.getXunfeiVoice();
			TtsOnline.getInstance(BaseApplication.getInstance()).stopSpeaking();
			TtsOnline.getInstance(BaseApplication.getInstance()).playTts(ttsString, mXunFeiTtsListener);
		} else if (!TextUtils.isEmpty(language.getBaiduTtsVoice())) {
			BaiduTts.getInstance().stop();
			BaiduTts.getInstance().speak(ttsString, language.getBaiduTtsVoice(), mBaiduTtsListener);
		}
	}

	/**
	 * At most one flag is true after a play call; the TTS listeners read them when playback starts
	 * and clear both when it stops.
	 */
	private boolean isTtsIng1 = false;
	private boolean isTtsIng2 = false;

	/**
	 * Engine start and stop callbacks are moved to the main thread before they touch the
	 * animations.
	 */
	private TtsOnline.XunFeiTtsListener mXunFeiTtsListener = new TtsOnline.XunFeiTtsListener() {

		@Override
		public void setResult(final boolean isStart) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isStart) {
						if (isTtsIng1) {
							animationDrawable1.start();
						}
						if (isTtsIng2) {
							animationDrawable2.start();
						}
						startTtsAnimation();
					} else {
						isTtsIng1 = false;
						animationDrawable1.stop();
						isTtsIng2 = false;
						animationDrawable2.stop();
						stopTtsAnimation();
					}
				}
			});

		}
	};

	private AnimationDrawable animationDrawable1;
	private AnimationDrawable animationDrawable2;
	private AnimationDrawable animationDrawable;
	/**
	 * When null, startTtsAnimation builds its animation but shows nothing.
	 */
	public static ImageView ttsImage;
	private ImageView voiceImage;
	private Object lastTtsContext = null;

	/**
	 * Same behaviour as mXunFeiTtsListener, for BaiduTts playback.
	 */
	private BaiduTts.BaiduTtsListener mBaiduTtsListener = new BaiduTts.BaiduTtsListener() {

		@Override
		public void setResult(final boolean isStart) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isStart) {
						if (isTtsIng1) {
							animationDrawable1.start();
						}
						if (isTtsIng2) {
							animationDrawable2.start();
						}
						startTtsAnimation();
					} else {
						isTtsIng1 = false;
						animationDrawable1.stop();
						isTtsIng2 = false;
						animationDrawable2.stop();
						stopTtsAnimation();
					}
				}
			});

		}
	};

	/**
	 * 动画开始
	 */
	private void startTtsAnimation() {
		// Stops any previous animation, then builds a fresh three-frame loop of 300 ms per frame,
		// 900 ms per cycle, on each call and attaches it to ttsImage.
		stopTtsAnimation();
		animationDrawable = new AnimationDrawable();
		animationDrawable.setOneShot(false);
		Bitmap frameImage02 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.translate_voice2);

		BitmapDrawable frame02 = new BitmapDrawable(frameImage02);
		animationDrawable.addFrame(frame02, 300);

		Bitmap frameImage03 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.translate_voice1);

		BitmapDrawable frame03 = new BitmapDrawable(frameImage03);
		animationDrawable.addFrame(frame03, 300);

		Bitmap frameImage04 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.translate_voice3);

		BitmapDrawable frame04 = new BitmapDrawable(frameImage04);
		animationDrawable.addFrame(frame04, 300);

		if (ttsImage != null) {
			ttsImage.setImageDrawable(animationDrawable);
			animationDrawable.start();
		}

	}

	/**
	 * 动画结束
	 */
	private void stopTtsAnimation() {
		// Stops the latest animation if one exists and, when voiceImage is set, resets it to the
		// resting speaker image.
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
		if (voiceImage != null) {
			voiceImage.setImageResource(R.mipmap.translate_voice3);
		}

	}

	/**
	 * Plays a press animation on down and move and a release animation on up; returning false
	 * leaves the event to the view, so clicks still reach onClick.
	 */
	private View.OnTouchListener listener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rfid_item_down));
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rfid_item_up));
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rfid_item_down));
			}
			return false;
		}
	};

	private FragmentManager fragmentManager;

	private FragmentTransaction fragmentTransaction;

	private SmsContentAiFragment smsContentFragment;

	/**
	 * 根据imei获取授权
	 */
	public void getAuth() {
		// Posts the device imei as a form field on a new thread, stores the response's success
		// integer as MainFragment.isAuthorize and saves it. On an IOException the cached value, 0
		// if none, is restored instead; nothing happens when imei is null.
		if (MainFragment.imei != null) {
			FormBody requestBody = new FormBody.Builder().add("imei", MainFragment.imei).build();
			OkHttpClient client = new OkHttpClient();
			final Request request = new Request.Builder().url("https://www.authserver.example/html/api/getAuth").post(requestBody).build();
			final Call call = client.newCall(request);
			new Thread(new Runnable() {
				@Override
				public void run() {
					Response response;
					try {
						response = call.execute();
						JSONObject jsBean = JSON.parseObject(response.body().string());
						MainFragment.isAuthorize = jsBean.getInteger("success");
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
	 * 保存授权
	 */
	private void saveAuthorize() {
		// commit writes synchronously on the calling thread, which in getAuth is its worker
		// thread.
		if (MainFragment.imei != null) {
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putInt(MainFragment.imei, MainFragment.isAuthorize);
			editor.commit();
		}
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Expects a Serializable LanguageBean under languageBean and the text to speak under
			// tts.
			if ("play_tts_action".equals(intent.getAction())) {
				LanguageBean language = (LanguageBean) intent.getSerializableExtra("languageBean");
				playTts(intent.getStringExtra("tts"), language);
			}
		}
	};

	/**
	 * Feeds IflytekSpeechOnline results into the same message 2 path that BaiduSpeech uses.
	 */
	private IflytekSpeechOnline.XunFeiSpeechListener mXunFeiSpeechListener = new IflytekSpeechOnline.XunFeiSpeechListener() {

		@Override
		public void setResult(String result) {
			baiduResult = result;
			Message message = mHandler.obtainMessage(2, result);
			message.what = 2;
			mHandler.sendMessage(message);
		}
	};

	/**
	 * Sentence built from final segments since the last key press; reset in onKeyDown.
	 */
	private String input = "";

	/**
	 * 在线语义理解
	 * 
	 * @param text
	 */
	public void getOnlineUnderstand(String text) {
		// Runs on a worker thread: it sends the text to the understanding service with 3-second
		// connect and read timeouts, extracts a reply, puts the text in send and the reply in
		// recevice, then posts message 1. Every path, including any exception, posts message 1,
		// with a fixed reply as the fallback.
		try {
			InputStream in;
			String url;
			// Weather questions get MainFragment.cityString appended to the text; every request
			// also carries a fixed city, the Wi-Fi MAC address and a language code.
			if (text.contains("天气")) {
				url = "http://ai.aiservice.example/kcbnew?text=" + URLEncoder.encode(text + MainFragment.cityString, "utf-8") + "&city="
						+ URLEncoder.encode("厦门", "utf-8") + "&mac=" + getMacAddress(mContext) + "&lang=zh-cn";
			} else {
				url = "http://ai.aiservice.example/kcbnew?text=" + URLEncoder.encode(text, "utf-8") + "&city=" + URLEncoder.encode("厦门", "utf-8") + "&mac="
						+ getMacAddress(mContext) + "&lang=zh-cn";
			}
			URL requestUrl = new URL(url);
			HttpURLConnection urlConn = (HttpURLConnection) requestUrl.openConnection();
			String contentType = "text/html";

			urlConn.setRequestMethod("GET");
			urlConn.setConnectTimeout(3 * 1000);
			urlConn.setReadTimeout(3 * 1000);

			urlConn.setRequestProperty("Content-type", contentType);
			urlConn.setRequestProperty("Accept-Charset", "utf-8");
			urlConn.setRequestProperty("contentType", "utf-8");

			in = urlConn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			urlConn.disconnect();
			String resultJson = sb.toString();
			// Angle brackets arrive HTML-escaped and are restored before parsing so the markup in
			// the output field can be split.
			resultJson = resultJson.replace("&lt;", "<");
			resultJson = resultJson.replace("&gt;", ">");
			JSONObject resultJB = JSON.parseObject(resultJson);
			JSONObject dataJB = resultJB.getJSONObject("data");

			// newoutput is preferred and kk_out is the fallback; when both are missing the fixed
			// reply is used.
			String output = dataJB.getString("newoutput");
			if (output == null) {
				output = dataJB.getString("kk_out");
			}
			if (output != null) {
				// Trace: <t:A#B><rest becomes A#B><rest, splits into A#B and rest, and randomTts
				// then picks A or B.
				output = output.replace("<t:", "");
				String[] arr = output.split("><");
				String tts = randomTts(arr[0]);
				String reply;
				// With a brace, the text between the first brace and the next is kept: x}y becomes
				// x@y and yields y.
				if (tts.contains("}")) {
					reply = tts.replace("}", "@");
					reply = reply.split("@")[1];
				} else {
					reply = tts;
				}

				// Removes leftover > characters and the JSON tts prefix, leaving plain text.
				reply = reply.replace(">", "").replace("{\"tts\":\"", "");

				send = text;
				recevice = reply;
				Message message = mHandler.obtainMessage();
				message.what = 1;
				mHandler.sendMessage(message);
			} else {
				send = text;
				recevice = "我没听懂。";
				Message message = mHandler.obtainMessage();
				message.what = 1;
				mHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send = text;
			recevice = "我没听懂。";
			Message message = mHandler.obtainMessage();
			message.what = 1;
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Picks one #-separated alternative uniformly, so a#b#c gives each a one-in-three chance; text
	 * without # comes back unchanged.
	 */
	private String randomTts(String tts) {
		String[] arr = tts.split("#");
		Random random = new Random();
		int index = random.nextInt(arr.length);
		return arr[index];
	}

	/**
	 * 请求AI接口，结果只解析不使用
	 */
	public void getAi(String input) {
		String str = null;
		String url = null;
		String city = null;
		try {
			str = URLEncoder.encode(input, "utf-8");
			city = URLEncoder.encode(MainFragment.cityString, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		url = "http://dev.ai.aiservice.example/kcbnew?text=" + str + "&city=" + city + "&mac=" + getMacAddress(mContext) + "&lang=zh-cn";
		OkHttpClient client = new OkHttpClient();
		final Request request = new Request.Builder().url(url).get().build();
		final Call call = client.newCall(request);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Response response;
				try {
					response = call.execute();
					String string = response.body().string();
					JSONObject mjsonObject = JSON.parseObject(string);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Returns the MAC of the current Wi-Fi connection as WifiInfo reports it, or an empty string
	 * if the lookup throws.
	 */
	public static String getMacAddress(Context context) {
		String mac = "";
		try {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wm.getConnectionInfo();
			mac = wi.getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mac;
	}


}
