/*
 * Shows a pickable list of languages, parsed from one of two embedded JSON arrays, and below it a
 * list of downloadable offline packs with progress rows. Picking a language writes the chosen bean
 * into static slots on LanguageActivity, slots 1 and 3 or slots 2 and 4 depending on the
 * intLanguage extra, and then closes this screen. Download state arrives as DownloadInfo events
 * over EventBus, which is registered in onCreate and unregistered in onDestroy. A finished
 * download launches an external app and, one second later, brings the task whose base activity
 * matches the MainFragment component forward and closes this screen. Hardware key releases open
 * the dictation, AI or camera screens, and the camera only while this activity is not paused.
 */
package com.valvolin.translator.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valvolin.camera.CameraActivity;
import com.valvolin.translator.R;
import com.valvolin.translator.datasource.bean.LanguageBean;
import com.valvolin.translator.fragment.MainFragment;
import com.zs.download.downloadfile.adapter.DownloadAdapter;
import com.zs.download.downloadfile.download.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener itself so the back layout can be wired with
 * setOnClickListener(this) and handled in onClick, with no separate listener object.
 */
public class LanguageOfflineActivity extends Activity implements View.OnClickListener {
	private ListView mListView;

	/**
	 * Built in onCreate over the static languge_list. It keeps no list of its own, so each call it
	 * gets reads whatever list getLanguge last stored.
	 */
	private ListViewAdapter adapter;
	private RelativeLayout back;
	public static LanguageBean languageBeanAi=new LanguageBean();
	public static LanguageBean languageBean1=new LanguageBean();
	public static LanguageBean languageBean2=new LanguageBean();
	public static LanguageBean languageBean3=new LanguageBean();
	public static LanguageBean languageBean4=new LanguageBean();
	public static LanguageBean languageBeanOcr1=new LanguageBean();
	public static LanguageBean languageBeanOcr2=new LanguageBean();
	public static LanguageBean languageBeanChatSend=new LanguageBean();
	public static LanguageBean languageBeanChatRecevice=new LanguageBean();
	/**
	 * Chooses which pair of LanguageActivity slots a pick writes. A value of 1 fills slots 1 and
	 * 3, a value of 2 fills slots 2 and 4, and any other value writes nothing but still closes the
	 * screen. It starts at 1 and is replaced from the intent extra in onCreate.
	 */
	private int intLanguage=1;
	/**
	 * Set to this activity at the start of onCreate. The row inflater and the intents in onKeyUp
	 * use it, so it is null until onCreate has run.
	 */
	private Context mContext;

	/**
	 * Read from the isOcr intent extra in onCreate. True parses ocrJson, and false, the default
	 * when no extra is sent, parses translateJson.
	 */
	private boolean isOcr = false;
	/**
	 * Eleven entries for the translation picker, in display order. Each entry has six display
	 * names plus per-engine code and voice fields, and fastjson maps each key onto the
	 * LanguageBean property of the same name when getLanguge parses it. A row shows languageName2
	 * followed by languageName1 in brackets, so those two keys decide what the user reads. The row
	 * position equals the array index, so inserting an entry shifts the position of every entry
	 * after it.
	 */
	public static String translateJson = "[\n" +
			"    {\n" +
			"        \"languageName1\":\"Chinese\",\n" +
			"        \"languageName2\":\"普通话\",\n" +
			"        \"languageName3\":\"Mandarin\",\n" +
			"        \"languageName4\":\"共通語\",\n" +
			"        \"languageName5\":\"표준어\",\n" +
			"        \"languageName6\":\"Mandarin\",\n" +
			"        \"nuanceCode\":\"cmn-CHN\",\n" +
			"        \"gooleCode\":\"zh-CN\",\n" +
			"        \"baiduCode\":\"zh\",\n" +
			"        \"baiduSpeech\":\"1537\",\n" +
			"        \"baiduTtsVoice\":\"0\",\n" +
			"        \"xunfeiSpeech\":\"mandarin\",\n" +
			"        \"xunfeiVoice\":\"\",\n" +
			"        \"googleSpeech\":\"zh\",\n" +
			"        \"googleVoice\":\"\",\n" +
			"        \"xianiuCode\":\"zh-Hans\",\n" +
			"        \"youdaoVoice\":\"zh-CHS\",\n" +
			"        \"youdaoSpeech\":\"zh-CHS\",\n" +
			"        \"nuanceLangCodeVoice\":\"Tian-Tian\",\n" +
			"        \"linyunVoice\":\"\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"languageName1\":\"English\",\n" +
			"        \"languageName2\":\"英语美国\",\n" +
			"        \"languageName3\":\"English America\",\n" +
			"        \"languageName4\":\"英語米国\",\n" +
			"        \"languageName5\":\"영어 미국\",\n" +
			"        \"languageName6\":\"Anglais\",\n" +
			"        \"nuanceCode\":\"eng-USA\",\n" +
			"        \"gooleCode\":\"en\",\n" +
			"        \"baiduCode\":\"en\",\n" +
			"        \"baiduSpeech\":\"1737\",\n" +
			"        \"baiduTtsVoice\":\"\",\n" +
			"        \"xunfeiSpeech\":\"en_us\",\n" +
			"        \"xunfeiVoice\":\"catherine\",\n" +
			"        \"googleSpeech\":\"en-GB\",\n" +
			"        \"googleVoice\":\"en-US-Standard-B\",\n" +
			"        \"xianiuCode\":\"en\",\n" +
			"        \"youdaoVoice\":\"en-USA\",\n" +
			"        \"youdaoSpeech\":\"en\",\n" +
			"        \"nuanceLangCodeVoice\":\"Ava\",\n" +
			"        \"linyunVoice\":\"tts.cloud.samantha\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"languageName1\":\"日本語\",\n" +
			"        \"languageName2\":\"日语\",\n" +
			"        \"languageName3\":\"Japanese\",\n" +
			"        \"languageName4\":\"日本語\",\n" +
			"        \"languageName5\":\"일본어\",\n" +
			"        \"languageName6\":\"Japonais\",\n" +
			"        \"nuanceCode\":\"jpn-JPN\",\n" +
			"        \"gooleCode\":\"ja\",\n" +
			"        \"baiduCode\":\"jp\",\n" +
			"        \"baiduSpeech\":\"\",\n" +
			"        \"baiduTtsVoice\":\"\",\n" +
			"        \"xunfeiSpeech\":\"\",\n" +
			"        \"xunfeiVoice\":\"\",\n" +
			"        \"googleSpeech\":\"ja-JP\",\n" +
			"        \"googleVoice\":\"ja-JP-Standard-A\",\n" +
			"        \"xianiuCode\":\"ja\",\n" +
			"        \"youdaoVoice\":\"ja\",\n" +
			"        \"youdaoSpeech\":\"ja\",\n" +
			"        \"nuanceLangCodeVoice\":\"Kyoko\",\n" +
			"        \"linyunVoice\":\"tts.cloud.kyoko\"\n" +
			"    },\n" +
			"    {\n" +
			"        \"languageName1\":\"한국어\",\n" +
			"        \"languageName2\":\"韩语\",\n" +
			"        \"languageName3\":\"Korean\",\n" +
			"        \"languageName4\":\"韓国語\",\n" +
			"        \"languageName5\":\"한국어\",\n" +
			"        \"languageName6\":\"Coréen\",\n" +
			"        \"nuanceCode\":\"kor-KOR\",\n" +
			"        \"gooleCode\":\"ko\",\n" +
			"        \"baiduCode\":\"kor\",\n" +
			"        \"baiduSpeech\":\"\",\n" +
			"        \"baiduTtsVoice\":\"\",\n" +
			"        \"xunfeiSpeech\":\"\",\n" +
			"        \"xunfeiVoice\":\"\",\n" +
			"        \"googleSpeech\":\"ko-KR\",\n" +
			"        \"googleVoice\":\"ko-KR-Standard-A\",\n" +
			"        \"xianiuCode\":\"ko\",\n" +
			"        \"youdaoVoice\":\"ko\",\n" +
			"        \"youdaoSpeech\":\"ko\",\n" +
			"        \"nuanceLangCodeVoice\":\"Sora\",\n" +
			"        \"linyunVoice\":\"tts.cloud.narae\"\n" +
			"    }\n" +
			"\n" +
			",\n" +
			"    {\n" +
			"        \"languageName1\":\"Deutsc\",\n" +
			"        \"languageName2\":\"德语\",\n" +
			"        \"languageName3\":\"German\",\n" +
			"        \"languageName4\":\"ドイツ語\",\n" +
			"        \"languageName5\":\"독일어\",\n" +
			"        \"languageName6\":\"Allemand\",\n" +
			"        \"nuanceCode\":\"kor-KOR\",\n" +
			"        \"gooleCode\":\"ko\",\n" +
			"        \"baiduCode\":\"kor\",\n" +
			"        \"baiduSpeech\":\"\",\n" +
			"        \"baiduTtsVoice\":\"\",\n" +
			"        \"xunfeiSpeech\":\"\",\n" +
			"        \"xunfeiVoice\":\"\",\n" +
			"        \"googleSpeech\":\"de-DE\",\n" +
			"        \"googleVoice\":\"ko-KR-Standard-A\",\n" +
			"        \"xianiuCode\":\"de\",\n" +
			"        \"youdaoVoice\":\"ko\",\n" +
			"        \"youdaoSpeech\":\"ko\",\n" +
			"        \"nuanceLangCodeVoice\":\"Sora\",\n" +
			"        \"linyunVoice\":\"tts.cloud.narae\"\n" +
			"    }\n" +
			",\n" +
			"    {\n" +
			"        \"languageName1\":\"Français\",\n" +
			"        \"languageName2\":\"法语\",\n" +
			"        \"languageName3\":\"French\",\n" +
			"        \"languageName4\":\"フランス語\",\n" +
			"        \"languageName5\":\"프랑스어\",\n" +
			"        \"languageName6\":\"Français\",\n" +
			"        \"nuanceCode\":\"kor-KOR\",\n" +
			"        \"gooleCode\":\"ko\",\n" +
			"        \"baiduCode\":\"kor\",\n" +
			"        \"baiduSpeech\":\"\",\n" +
			"        \"baiduTtsVoice\":\"\",\n" +
			"        \"xunfeiSpeech\":\"\",\n" +
			"        \"xunfeiVoice\":\"\",\n" +
			"        \"googleSpeech\":\"fr-FR\",\n" +
			"        \"googleVoice\":\"ko-KR-Standard-A\",\n" +
			"        \"xianiuCode\":\"fr\",\n" +
			"        \"youdaoVoice\":\"ko\",\n" +
			"        \"youdaoSpeech\":\"ko\",\n" +
			"        \"nuanceLangCodeVoice\":\"Sora\",\n" +
			"        \"linyunVoice\":\"tts.cloud.narae\"\n" +
			"    }\n" +
			",\n" +
			"    {\n" +
			"        \"languageName1\":\"Italiano\",\n" +
			"        \"languageName2\":\"意大利语\",\n" +
			"        \"languageName3\":\"Italian\",\n" +
			"        \"languageName4\":\"イタリア語\",\n" +
			"        \"languageName5\":\"이탈리아 어\",\n" +
			"        \"languageName6\":\"Italien\",\n" +
			"        \"nuanceCode\":\"kor-KOR\",\n" +
			"        \"gooleCode\":\"ko\",\n" +
			"        \"baiduCode\":\"kor\",\n" +
			"        \"baiduSpeech\":\"\",\n" +
			"        \"baiduTtsVoice\":\"\",\n" +
			"        \"xunfeiSpeech\":\"\",\n" +
			"        \"xunfeiVoice\":\"\",\n" +
			"        \"googleSpeech\":\"it-IT\",\n" +
			"        \"googleVoice\":\"ko-KR-Standard-A\",\n" +
			"        \"xianiuCode\":\"it\",\n" +
			"        \"youdaoVoice\":\"ko\",\n" +
			"        \"youdaoSpeech\":\"ko\",\n" +
			"        \"nuanceLangCodeVoice\":\"Sora\",\n" +
			"        \"linyunVoice\":\"tts.cloud.narae\"\n" +
			"    }\n" +
			",\n" +
			"    {\n" +
			"        \"languageName1\":\"русский язык\",\n" +
			"        \"languageName2\":\"俄语\",\n" +
			"        \"languageName3\":\"Russian\",\n" +
			"        \"languageName4\":\"ロシア語\",\n" +
			"        \"languageName5\":\"러시아어.\",\n" +
			"        \"languageName6\":\"Russian\",\n" +
			"        \"nuanceCode\":\"kor-KOR\",\n" +
			"        \"gooleCode\":\"ko\",\n" +
			"        \"baiduCode\":\"kor\",\n" +
			"        \"baiduSpeech\":\"\",\n" +
			"        \"baiduTtsVoice\":\"\",\n" +
			"        \"xunfeiSpeech\":\"\",\n" +
			"        \"xunfeiVoice\":\"\",\n" +
			"        \"googleSpeech\":\"ru-RU\",\n" +
			"        \"googleVoice\":\"ko-KR-Standard-A\",\n" +
			"        \"xianiuCode\":\"ru\",\n" +
			"        \"youdaoVoice\":\"ko\",\n" +
			"        \"youdaoSpeech\":\"ko\",\n" +
			"        \"nuanceLangCodeVoice\":\"Sora\",\n" +
			"        \"linyunVoice\":\"tts.cloud.narae\"\n" +
			"    }\n" +
			",\n" +
			"    {\n" +
			"        \"languageName1\":\"Español\",\n" +
			"        \"languageName2\":\"西班牙语\",\n" +
			"        \"languageName3\":\"Spanish\",\n" +
			"        \"languageName4\":\"スペイン語\",\n" +
			"        \"languageName5\":\"스페인어\",\n" +
			"        \"languageName6\":\"Spanish\",\n" +
			"        \"nuanceCode\":\"kor-KOR\",\n" +
			"        \"gooleCode\":\"ko\",\n" +
			"        \"baiduCode\":\"kor\",\n" +
			"        \"baiduSpeech\":\"\",\n" +
			"        \"baiduTtsVoice\":\"\",\n" +
			"        \"xunfeiSpeech\":\"\",\n" +
			"        \"xunfeiVoice\":\"\",\n" +
			"        \"googleSpeech\":\"es-ES\",\n" +
			"        \"googleVoice\":\"ko-KR-Standard-A\",\n" +
			"        \"xianiuCode\":\"es\",\n" +
			"        \"youdaoVoice\":\"ko\",\n" +
			"        \"youdaoSpeech\":\"ko\",\n" +
			"        \"nuanceLangCodeVoice\":\"Sora\",\n" +
			"        \"linyunVoice\":\"tts.cloud.narae\"\n" +
			"    }\n" +
			"\n" +
			",\n" +
			"    {\n" +
			"        \"languageName1\":\"Nederlands\",\n" +
			"        \"languageName2\":\"荷兰语\",\n" +
			"        \"languageName3\":\"Dutch\",\n" +
			"        \"languageName4\":\"オランダ語\",\n" +
			"        \"languageName5\":\"네덜란드 어\",\n" +
			"        \"languageName6\":\"Dutch\",\n" +
			"        \"nuanceCode\":\"kor-KOR\",\n" +
			"        \"gooleCode\":\"ko\",\n" +
			"        \"baiduCode\":\"kor\",\n" +
			"        \"baiduSpeech\":\"\",\n" +
			"        \"baiduTtsVoice\":\"\",\n" +
			"        \"xunfeiSpeech\":\"\",\n" +
			"        \"xunfeiVoice\":\"\",\n" +
			"        \"googleSpeech\":\"nl-NL\",\n" +
			"        \"googleVoice\":\"ko-KR-Standard-A\",\n" +
			"        \"xianiuCode\":\"nl\",\n" +
			"        \"youdaoVoice\":\"ko\",\n" +
			"        \"youdaoSpeech\":\"ko\",\n" +
			"        \"nuanceLangCodeVoice\":\"Sora\",\n" +
			"        \"linyunVoice\":\"tts.cloud.narae\"\n" +
			"    }\n" +
			",\n" +
			"    {\n" +
			"        \"languageName1\":\"Português\",\n" +
			"        \"languageName2\":\"葡萄牙语\",\n" +
			"        \"languageName3\":\"Portuguese\",\n" +
			"        \"languageName4\":\"ポルトガル語\",\n" +
			"        \"languageName5\":\"포르투갈 어\",\n" +
			"        \"languageName6\":\"Portuguese\",\n" +
			"        \"nuanceCode\":\"kor-KOR\",\n" +
			"        \"gooleCode\":\"ko\",\n" +
			"        \"baiduCode\":\"kor\",\n" +
			"        \"baiduSpeech\":\"\",\n" +
			"        \"baiduTtsVoice\":\"\",\n" +
			"        \"xunfeiSpeech\":\"\",\n" +
			"        \"xunfeiVoice\":\"\",\n" +
			"        \"googleSpeech\":\"pt-PT\",\n" +
			"        \"googleVoice\":\"ko-KR-Standard-A\",\n" +
			"        \"xianiuCode\":\"pt\",\n" +
			"        \"youdaoVoice\":\"ko\",\n" +
			"        \"youdaoSpeech\":\"ko\",\n" +
			"        \"nuanceLangCodeVoice\":\"Sora\",\n" +
			"        \"linyunVoice\":\"tts.cloud.narae\"\n" +
			"    }\n" +
			"]";
	/**
	 * Static and shared by every instance of this activity. Each onCreate replaces it with a
	 * freshly parsed array. The adapter and both pick paths index it by list position. It is empty
	 * until the first parse.
	 */
	public static ArrayList<LanguageBean> languge_list = new ArrayList<LanguageBean>();

	/**
	 * Twenty-six entries for the picker used when isOcr is true. Each entry has two display names
	 * and an extra youdaoOcr key. Unlike translateJson this string is an instance field, so only
	 * this activity reads it, and only through getLanguge.
	 */
	private String ocrJson = "[   \n" +
			"     { \n" +
			"\t\t   \"languageName1\": \"Putonghua\",\n" +
			"                   \"languageName2\": \"简体中文\",\n" +
			"\t\t   \"nuanceCode\": \"cmn-CHN\",\n" +
			"\t\t   \"gooleCode\":\"zh-CN\",\n" +
			"                   \"baiduCode\":\"zh\",\n" +
			"                   \"baiduSpeech\":\"1537\",\n" +
			"                   \"baiduTtsVoice\":\"0\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"zh-CHS\",\n" +
			"                   \"xianiuCode\":\"zh\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"Tian-Tian\"\n" +
			"      },\n" +
			"     { \n" +
			"\t\t   \"languageName1\": \"Putonghua\",\n" +
			"                   \"languageName2\": \"繁体中文\",\n" +
			"\t\t   \"nuanceCode\": \"cmn-CHN\",\n" +
			"\t\t   \"gooleCode\":\"zh-CN\",\n" +
			"                   \"baiduCode\":\"zh\",\n" +
			"                   \"baiduSpeech\":\"1537\",\n" +
			"                   \"baiduTtsVoice\":\"0\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"zh-CHT\",\n" +
			"                   \"xianiuCode\":\"cht\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"Tian-Tian\"\n" +
			"      },\n" +
			"\n" +
			"  { \n" +
			"\t\t   \"languageName1\": \"English\",\n" +
			"                   \"languageName2\": \"英语\",\n" +
			"\t\t   \"nuanceCode\": \"eng-USA\",\n" +
			"\t\t   \"gooleCode\":\"en\",\n" +
			"                   \"baiduCode\":\"en\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"1737\",\n" +
			"                   \"xunfeiSpeech\":\"en_us\",\n" +
			"                   \"xunfeiVoice\":\"catherine\",\n" +
			"                   \"youdaoOcr\":\"en\",\n" +
			"\t\t   \"xianiuCode\":\"en\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"Ava\"\n" +
			"      },\n" +
			"\n" +
			"  { \n" +
			"\t\t   \"languageName1\": \"日本語\",\n" +
			"                   \"languageName2\": \"日语\",\n" +
			"\t\t   \"nuanceCode\": \"jpn-JPN\",\n" +
			"\t\t   \"gooleCode\":\"ja\",\n" +
			"                   \"baiduCode\":\"jp\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"ja\",\n" +
			"                   \"xianiuCode\":\"ja\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"Kyoko\"\n" +
			"      },\n" +
			"  { \n" +
			"\t\t   \"languageName1\": \"한국어\",\n" +
			"                   \"languageName2\": \"韩语\",\n" +
			"\t\t   \"nuanceCode\": \"kor-KOR\",\n" +
			"\t\t   \"gooleCode\":\"ko\",\n" +
			"                   \"baiduCode\":\"kor\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"ko\",\n" +
			"                   \"xianiuCode\":\"ko\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"Sora\"\n" +
			"      },\n" +
			"\t  { \n" +
			"\t\t   \"languageName1\": \"Người việt nam\",\n" +
			"                   \"languageName2\": \"越南语\",\n" +
			"\t\t   \"nuanceCode\": \"\",\n" +
			"\t\t   \"gooleCode\":\"\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"vi\",\n" +
			"                   \"baiduCode\":\"vie\",\n" +
			"                   \"xianiuCode\":\"vi\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"\"\n" +
			"      },\n" +
			"\t  { \n" +
			"\t\t   \"languageName1\": \"Bahasa indonesia\",\n" +
			"                   \"languageName2\": \"印尼语\",\n" +
			"\t\t   \"nuanceCode\": \"\",\n" +
			"\t\t   \"gooleCode\":\"\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"id\",\n" +
			"                   \"baiduCode\":\"\",\n" +
			"                   \"xianiuCode\":\"id\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"\"\n" +
			"      },\n" +
			"\t  { \n" +
			"\t\t   \"languageName1\": \"Bahasa Melayu\",\n" +
			"                   \"languageName2\": \"马来语\",\n" +
			"\t\t   \"nuanceCode\": \"\",\n" +
			"\t\t   \"gooleCode\":\"\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"ms\",\n" +
			"                   \"baiduCode\":\"\",\n" +
			"                   \"xianiuCode\":\"ms\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"\"\n" +
			"      },\n" +
			"\t  { \n" +
			"\t\t   \"languageName1\": \"हिन्दी\",\n" +
			"                   \"languageName2\": \"印地语\",\n" +
			"\t\t   \"nuanceCode\": \"\",\n" +
			"\t\t   \"gooleCode\":\"\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"hi\",\n" +
			"                   \"baiduCode\":\"\",\n" +
			"                   \"xianiuCode\":\"hi\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"\"\n" +
			"      },\n" +
			"\t   { \n" +
			"\t\t   \"languageName1\": \"Монгол хэл\",\n" +
			"                   \"languageName2\": \"蒙古语\",\n" +
			"\t\t   \"nuanceCode\": \"\",\n" +
			"\t\t   \"gooleCode\":\"\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"mn\",\n" +
			"                   \"baiduCode\":\"\",\n" +
			"                   \"xianiuCode\":\"mn\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"\"\n" +
			"      },\n" +
			"  { \n" +
			"\t\t   \"languageName1\": \"Français\",\n" +
			"                   \"languageName2\": \"法语\",\n" +
			"\t\t   \"nuanceCode\": \"fra-FRA\",\n" +
			"\t\t   \"gooleCode\":\"fr\",\n" +
			"                   \"baiduCode\":\"fra\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"fr\",\n" +
			"                   \"xianiuCode\":\"fr\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"Audrey-ML\"\n" +
			"      },\n" +
			"\n" +
			" { \n" +
			"\t\t   \"languageName1\": \"Español\",\n" +
			"                   \"languageName2\": \"西班牙语\",\n" +
			"\t\t   \"nuanceCode\": \"spa-ESP\",\n" +
			"\t\t   \"gooleCode\":\"es\",\n" +
			"                    \"baiduCode\":\"spa\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"es\",\n" +
			"                   \"xianiuCode\":\"es\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"Monica\"\n" +
			"      },\n" +
			" { \n" +
			"\t\t   \"languageName1\": \"Protuguês\",\n" +
			"                   \"languageName2\": \"葡萄牙语\",\n" +
			"\t\t   \"nuanceCode\": \"por-PRT\",\n" +
			"\t\t   \"gooleCode\":\"pt\",\n" +
			"                   \"baiduCode\":\"pt\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"pt\",\n" +
			"                   \"xianiuCode\":\"pt\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"Catarina\"\n" +
			"      },\n" +
			"  \n" +
			"  { \n" +
			"\t\t   \"languageName1\": \"Русский язык\",\n" +
			"                   \"languageName2\": \"俄语\",\n" +
			"\t\t   \"nuanceCode\": \"rus-RUS\",\n" +
			"\t\t   \"gooleCode\":\"ru\",\n" +
			"                   \"baiduCode\":\"ara\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"ru\",\n" +
			"                   \"xianiuCode\":\"ru\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"Katya\"\n" +
			"      }, \n" +
			" \n" +
			"  { \n" +
			"\t\t   \"languageName1\": \"Deutsche\",\n" +
			"                   \"languageName2\": \"德语\",\n" +
			"\t\t   \"nuanceCode\": \"deu-DEU\",\n" +
			"\t\t   \"gooleCode\":\"de\",\n" +
			"                   \"baiduCode\":\"de\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"de\",\n" +
			"                   \"xianiuCode\":\"de\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"Anna-ML\"\n" +
			"      },\n" +
			"  \n" +
			"     { \n" +
			"\t\t   \"languageName1\": \"Italiano\",\n" +
			"                   \"languageName2\": \"意大利语\",\n" +
			"\t\t   \"nuanceCode\": \"ita-ITA\",\n" +
			"\t\t   \"gooleCode\":\"it\",\n" +
			"                   \"baiduCode\":\"it\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"it\",\n" +
			"                   \"xianiuCode\":\"it\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"Alice-ML\"\n" +
			"      },\n" +
			"  \n" +
			"      { \n" +
			"\t\t   \"languageName1\": \"Norsk bokmal\",\n" +
			"                   \"languageName2\": \"挪威语\",\n" +
			"\t\t   \"nuanceCode\": \"ita-ITA\",\n" +
			"\t\t   \"gooleCode\":\"it\",\n" +
			"                   \"baiduCode\":\"it\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"no\",\n" +
			"                   \"xianiuCode\":\"no\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"Alice-ML\"\n" +
			"      },\n" +
			"  \n" +
			"     { \n" +
			"\t\t   \"languageName1\": \"românesc\",\n" +
			"                   \"languageName2\": \"罗马尼亚语\",\n" +
			"\t\t   \"nuanceCode\": \"\",\n" +
			"\t\t   \"gooleCode\":\"\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"ro\",\n" +
			"                   \"baiduCode\":\"rom\",\n" +
			"                   \"xianiuCode\":\"ro\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"\"\n" +
			"      },\n" +
			"  \n" +
			"     { \n" +
			"\t\t   \"languageName1\": \"Polski\",\n" +
			"                   \"languageName2\": \"波兰语\",\n" +
			"\t\t   \"nuanceCode\": \"\",\n" +
			"\t\t   \"gooleCode\":\"\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"pl\",\n" +
			"                   \"baiduCode\":\"pl\",\n" +
			"                   \"xianiuCode\":\"pl\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"\"\n" +
			"      },\n" +
			"  \n" +
			"     { \n" +
			"\t\t   \"languageName1\": \"Nederlands\",\n" +
			"                   \"languageName2\": \"荷兰语\",\n" +
			"\t\t   \"nuanceCode\": \"\",\n" +
			"\t\t   \"gooleCode\":\"\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"nl\",\n" +
			"                   \"baiduCode\":\"nl\",\n" +
			"                   \"xianiuCode\":\"nl\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"\"\n" +
			"      },\n" +
			"  \n" +
			"     { \n" +
			"\t\t   \"languageName1\": \"Dansk\",\n" +
			"                   \"languageName2\": \"丹麦语\",\n" +
			"\t\t   \"nuanceCode\": \"\",\n" +
			"\t\t   \"gooleCode\":\"\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"da\",\n" +
			"                   \"baiduCode\":\"dan\",\n" +
			"                   \"xianiuCode\":\"da\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"\"\n" +
			"      },\n" +
			"  \n" +
			"     { \n" +
			"\t\t   \"languageName1\": \"العربية\",\n" +
			"                   \"languageName2\": \"阿拉伯语\",\n" +
			"\t\t   \"nuanceCode\": \"\",\n" +
			"\t\t   \"gooleCode\":\"\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"ar\",\n" +
			"                   \"baiduCode\":\"ara\",\n" +
			"                  \"xianiuCode\":\"ar\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"\"\n" +
			"      },\n" +
			"  \n" +
			"     { \n" +
			"\t\t   \"languageName1\": \"Lingua Latīna\",\n" +
			"                   \"languageName2\": \"拉丁语\",\n" +
			"\t\t   \"nuanceCode\": \"\",\n" +
			"\t\t   \"gooleCode\":\"\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"la\",\n" +
			"                   \"baiduCode\":\"\",\n" +
			"                  \"xianiuCode\":\"la\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"\"\n" +
			"      } ,\n" +
			"  \n" +
			"     { \n" +
			"\t\t   \"languageName1\": \"Türk dili\",\n" +
			"                   \"languageName2\": \"土耳其语\",\n" +
			"\t\t   \"nuanceCode\": \"\",\n" +
			"\t\t   \"gooleCode\":\"\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"tr\",\n" +
			"                   \"baiduCode\":\"\",\n" +
			"                  \"xianiuCode\":\"tr\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"\"\n" +
			"      },\n" +
			"  \n" +
			"     { \n" +
			"\t\t   \"languageName1\": \"বাংলা\",\n" +
			"                   \"languageName2\": \"孟加拉语\",\n" +
			"\t\t   \"nuanceCode\": \"\",\n" +
			"\t\t   \"gooleCode\":\"\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"bn\",\n" +
			"                   \"baiduCode\":\"\",\n" +
			"                  \"xianiuCode\":\"bn\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"\"\n" +
			"      },\n" +
			"  \n" +
			"     { \n" +
			"\t\t   \"languageName1\": \"नेपाली\",\n" +
			"                   \"languageName2\": \"尼泊尔语\",\n" +
			"\t\t   \"nuanceCode\": \"\",\n" +
			"\t\t   \"gooleCode\":\"\",\n" +
			"                   \"baiduSpeech\":\"\",\n" +
			"                   \"baiduTtsVoice\":\"\",\n" +
			"                   \"xunfeiSpeech\":\"\",\n" +
			"                   \"xunfeiVoice\":\"\",\n" +
			"                   \"youdaoOcr\":\"ne\",\n" +
			"                   \"baiduCode\":\"\",\n" +
			"                  \"xianiuCode\":\"ne\",\n" +
			"\t\t   \"nuanceLangCodeVoice\":\"\"\n" +
			"      }\n" +
			"\n" +
			"]";
	/**
	 * Rows for the download RecyclerView, one DownloadInfo per pack. It is filled in onCreate
	 * before DownloadAdapter is built around it.
	 */
	private List<DownloadInfo> mData = new ArrayList<>();
	/**
	 * The only route by which download events from update() reach the progress rows.
	 */
	private DownloadAdapter mAdapter;
	private RecyclerView recycler_view;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView must run before the findViewById calls below; otherwise every lookup
		// would return null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_languge_offline);
		mContext = this;
		// Defaults to 1 when the caller sends no extra, so a plain launch fills LanguageActivity
		// slots 1 and 3.
		intLanguage=getIntent().getIntExtra("intLanguage", 1);
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		mListView = findViewById(R.id.languge_list);
		// Fills the loading field declared further down. visibleLoading and invisibleLoading
		// depend on this assignment having run.
		loading = findViewById(R.id.loading);
		isOcr = getIntent().getBooleanExtra("isOcr", false);
		// The parse happens before setAdapter so that the ListView's first count and layout read
		// the list for this mode, not one left over from an earlier instance.
		if (isOcr) {
			getLanguge(ocrJson);
		}else{
			getLanguge(translateJson);
		}
		adapter = new ListViewAdapter(mContext);
		mListView.setAdapter(adapter);
		// The clicked position is used directly as an index into languge_list. For example, in
		// translate mode with intLanguage 2, a tap on position 1 stores the English entry as both
		// LanguageActivity.languageBean2 and languageBean4. The same object is stored in both
		// slots, so changing one of them changes the other.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (intLanguage==1) {
					LanguageActivity.languageBean1=languge_list.get(position);
					LanguageActivity.languageBean3=LanguageActivity.languageBean1;
				}else if (intLanguage==2) {
					LanguageActivity.languageBean2=languge_list.get(position);
					LanguageActivity.languageBean4=LanguageActivity.languageBean2;
				}
				// Runs for every click, including when intLanguage is neither 1 nor 2; in that
				// case the screen closes and no slot changes.
				finish();
			}
		});

		// Subscribes update() to posted DownloadInfo events. The unregister in onDestroy must stay
		// paired with this call, because EventBus keeps a reference to a registered subscriber and
		// would otherwise keep delivering events to a destroyed activity.
		EventBus.getDefault().register(this);
		recycler_view = findViewById(R.id.recycler_view);
		// The RecyclerView shows these rows in the order they are added here. Each DownloadInfo is
		// built from a pack URL string.
		mData.add(new DownloadInfo("https://downloads.example/app/offline_translator/zh-Hans.en.103.pack"));
		mData.add(new DownloadInfo(""));
		mData.add(new DownloadInfo("https://downloads.example/app/offline_translator/ja.en.102.pack"));
		mData.add(new DownloadInfo("https://downloads.example/app/offline_translator/ko.en.102.pack"));
		mData.add(new DownloadInfo("https://downloads.example/app/offline_translator/ru.en.102.pack"));
		mData.add(new DownloadInfo("https://downloads.example/app/offline_translator/de.en.102.pack"));
		mData.add(new DownloadInfo("https://downloads.example/app/offline_translator/fr.en.102.pack"));
		mAdapter = new DownloadAdapter(mData, this);
		recycler_view.setLayoutManager(new LinearLayoutManager(this));
		// The next line turns off change animations on the item animator. Its cast assumes the
		// animator is a SimpleItemAnimator, which the default animator is; a different animator
		// would throw ClassCastException, and a null one would throw NullPointerException.
		recycler_view.setAdapter(mAdapter);
		((SimpleItemAnimator) recycler_view.getItemAnimator()).setSupportsChangeAnimations(false);
	}

	/**
	 * Checks every task the ActivityManager reports and moves each one whose base activity's short
	 * component string contains the MainFragment component name to the front, bringing the home
	 * stack with it through MOVE_TASK_WITH_HOME. In the shown code it is called only from the
	 * delayed runnable in startMicrosoftTranslator.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void moveToFront() {
		// Repeats the TargetApi level as a runtime check; on older platform levels the method does
		// nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			// Integer.MAX_VALUE asks for every task. On newer platform levels getRunningTasks is
			// restricted and may return only the caller's own tasks, so the loop can find fewer
			// matches than expected.
			List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(Integer.MAX_VALUE);
			for (int i = 0; i < list.size(); i++) {
				// Logs each task's component once with the task id that moveTaskToFront would
				// receive, and once without it.
				Log.e("xk", "  " + list.get(i).baseActivity.toShortString() + "   ID: " + list.get(i).id);
				Log.e("xk", "@@@@  " + list.get(i).baseActivity.toShortString() );
				// Matching uses indexOf greater than -1, a substring test. It is needed because
				// ComponentName.toShortString wraps the name in braces, so comparing with equals
				// against the bare string would never match.
				if(list.get(i).baseActivity.toShortString().indexOf("com.valvolin.translator/com.valvolin.translator.fragment.MainFragment")>-1) {
					// Moving a task to the front requires the REORDER_TASKS permission.
					am.moveTaskToFront(list.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
				}
			}
		}
	}

	/**
	 * Assigned in onCreate even though it is declared here. Calling visibleLoading or
	 * invisibleLoading before that assignment throws NullPointerException.
	 */
	private LinearLayout loading;

	/**
	 * Shows the loading layout. invisibleLoading uses GONE, which also removes the layout's space
	 * instead of only hiding it.
	 */
	public void visibleLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	public void invisibleLoading() {
		loading.setVisibility(View.GONE);
	}

	/**
	 * Caches the name TextView of each recycled row, so getView does not need a findViewById call
	 * on every bind.
	 */
	class ViewHolder {
		TextView nameText;
	}

	/**
	 * Every override reads the outer class's static languge_list on each call instead of a list it
	 * holds itself. The count, the items and the row text therefore always come from the latest
	 * parse.
	 */
	public class ListViewAdapter extends BaseAdapter {
		LayoutInflater inflater;

		public ListViewAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return languge_list.size();
		}

		@Override
		public Object getItem(int position) {
			return languge_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id, so ids are not stable if the list is parsed
			// again in a different order.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means there is no row to recycle, so a new row is inflated and
			// its holder stored as the view tag. Otherwise the holder saved when that row was
			// first inflated is reused.
			if (convertView == null) {
				// Inflated with a null parent, so the layout params on the root of the item XML
				// are not resolved against the ListView.
				convertView = inflater.inflate(R.layout.languge_item, null);
				holder = new ViewHolder();
				holder.nameText = convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The row text is languageName2 followed by languageName1 in brackets. For example,
			// the second translate entry shows 英语美国(English), and the first OCR entry shows
			// 简体中文(Putonghua).
			holder.nameText.setText(languge_list.get(position).getLanguageName2()+"("+languge_list.get(position).getLanguageName1()+")");


			return convertView;
		}

	}
	/**
	 * Applies the same slot rules as the list click handler, with position indexing languge_list,
	 * and then closes the screen. A position outside the list throws IndexOutOfBoundsException
	 * before anything is written or finish runs.
	 */
	public void setLanguage(int position) {
		if (intLanguage == 1) {
			LanguageActivity.languageBean1=languge_list.get(position);
			LanguageActivity.languageBean3=LanguageActivity.languageBean1;
		}else if (intLanguage==2) {
			LanguageActivity.languageBean2=languge_list.get(position);
			LanguageActivity.languageBean4=LanguageActivity.languageBean2;
		}
		finish();
	}


	/**
	 * Runs on the main thread because of ThreadMode.MAIN, so it can touch the adapter and show
	 * toasts directly. The status string decides the action: download, over and cancel pass the
	 * info to the adapter, over also starts the external launch, pause and error only show a
	 * toast, and any other status is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void update(DownloadInfo info) {
		// The literal is the receiver of equals, so a null status falls through every branch
		// instead of throwing.
		if ("download".equals(info.getDownloadStatus())) {
			mAdapter.updateProgress(info);
		} else if ("over".equals(info.getDownloadStatus())) {
			mAdapter.updateProgress(info);
			// Comes after the row update, so the adapter already holds the finished state before
			// the screen starts closing one second later.
			startMicrosoftTranslator();
		} else if ("pause".equals(info.getDownloadStatus())) {
			// The paused toast does not pass the info to the adapter, unlike the cancel branch
			// below, so the row keeps its last progress.
			Toast.makeText(this, "下载暂停", Toast.LENGTH_SHORT).show();
		} else if ("cancel".equals(info.getDownloadStatus())) {
			mAdapter.updateProgress(info);
			Toast.makeText(this, "下载取消", Toast.LENGTH_SHORT).show();
		}else if ("error".equals(info.getDownloadStatus())){
			// Like pause, error leaves the row untouched and only shows a short toast.
			Toast.makeText(this, "下载出错", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Asks the package manager for the launch intent of a fixed package name. A null result means
	 * the package is not installed or has no launcher activity; in that case the static download
	 * flag is cleared and a long toast is shown. Otherwise that app is started. In both cases
	 * moveToFront and finish run one second later.
	 */
	public void startMicrosoftTranslator(){
		PackageManager packageManager = getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage("com.microsoft.translator");
		if (intent == null) {
			// The static isLodaing flag on DownloadAdapter is cleared only when no launch intent
			// exists. After a successful launch the flag keeps whatever value it had.
			DownloadAdapter.isLodaing = false;
			Toast.makeText(LanguageOfflineActivity.this, "未安装离线翻译", Toast.LENGTH_LONG).show();
		} else {
			startActivity(intent);
		}
		// new Handler() binds to the calling thread's Looper. update() calls this method on the
		// main thread, so the runnable runs there as well, 1000 ms after the launch was started.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				moveToFront();
				// Finishes after the task move, so this screen is gone by the time the
				// MainFragment task comes forward.
				finish();
			}
		},1000);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters after super.onDestroy. This is the counterpart of the register call in
		// onCreate and stops further update() deliveries to this instance.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 解析支持的翻译json
	 */
	private void getLanguge(String json) {
		// fastjson parseArray builds one LanguageBean per array element, in order, so a list index
		// equals the entry's position in the JSON. The result replaces the static list for every
		// reader of it. The cast assumes parseArray returns an ArrayList.
		languge_list = (ArrayList<LanguageBean>) JSONObject.parseArray(json, LanguageBean.class);
	}

	@Override
	public void onClick(View v) {
		// Only the back layout is wired to this listener. Any other id passes through the switch
		// and does nothing.
		switch (v.getId()) {

		case R.id.back:
			finish();
			break;
		}
	}
	/**
	 * A single field reused by every branch of onKeyUp; each matching key release overwrites it
	 * with a new intent.
	 */
	Intent intent;
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Compares against key codes held in static fields of MainFragment. The checks run in
		// order, so if two of those fields held the same code only the first matching branch would
		// run. Both record keys open DictationActivity.
		if (keyCode== MainFragment.keyEventRecord1) {
			intent = new Intent(mContext, DictationActivity.class);
			startActivity(intent);
		} else if (keyCode== MainFragment.keyEventRecord2) {
			intent = new Intent(mContext, DictationActivity.class);
			startActivity(intent);
		} else if (keyCode== MainFragment.keyEventAi) {
			intent = new Intent(mContext, AiActivity.class);
			startActivity(intent);
		} else if (keyCode== MainFragment.keyEventCamera) {
			// The camera screen opens only while this activity is resumed, because isPause is true
			// between onPause and onResume.
			if (!isPause) {
				intent = new Intent(mContext, CameraActivity.class);
				startActivity(intent);
			}
		}
		// The superclass result is returned even when a screen was started, so the key is never
		// reported as consumed here.
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Starts false. onPause sets it and onResume clears it; only the camera key branch in onKeyUp
	 * reads it.
	 */
	private boolean isPause=false;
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

}
