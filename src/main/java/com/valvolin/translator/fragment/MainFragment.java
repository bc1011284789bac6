/*
 * Builds the main home screen: a three-page pager of feature buttons that open other activities,
 * plus a status strip with battery, cellular and Wi-Fi signal, and time. initView runs once per
 * created view and does the setup. It resets default country and language settings held in public
 * static fields of other activities, registers the battery, phone-signal and location listeners,
 * and asks for missing runtime permissions. The first usable location fix picks a default
 * time-zone entry and is reported through the presenter. Twenty seconds later a server language
 * list may replace the language defaults. The signal callbacks start a single update check once
 * the view is over 90 seconds old.
 */
package com.valvolin.translator.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.telrilor.chatbot_prototype.ChatRobotActivity;
import com.evvito.allenglish.controller.activities.TrandslationActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.opensdk.yiyitong.EnglishClassify1;
import com.ximalaya.ting.android.opensdk.yiyitong.EnglishSong;
import com.ximalaya.ting.android.opensdk.yiyitong.EnglishStory;
import com.valvolin.Adapter.GuideViewPagerAdapter;
import com.valvolin.Widget.BatteryView;
import com.valvolin.Widget.TimeThread;
import com.valvolin.camera.CameraActivity;
import com.valvolin.location.service.LocationService;
import com.valvolin.translator.R;
import com.valvolin.translator.activity.CompleteDataActivity;
import com.valvolin.translator.activity.CountryActivity;
import com.valvolin.translator.activity.CountryLocalActivity;
import com.valvolin.translator.activity.DictationActivity;
import com.valvolin.translator.activity.HotspotActivity;
import com.valvolin.translator.activity.LanguageActivity;
import com.valvolin.translator.activity.MainActivity;
import com.valvolin.translator.activity.NoteActivity;
import com.valvolin.translator.activity.PackageListActivity;
import com.valvolin.translator.activity.PersonalActivity;
import com.valvolin.translator.activity.SpeechEvaluateChooseActivity;
import com.valvolin.translator.activity.UpdateActivity;
import com.valvolin.translator.common.base.BaseFragment;
import com.valvolin.translator.contract.UserContract;
import com.valvolin.translator.datasource.bean.CountryBean;
import com.valvolin.translator.datasource.bean.LanguageBean;
import com.valvolin.translator.datasource.bean.UserInfo;
import com.valvolin.translator.presenter.MainPresenter;
import com.valvolin.utils.PreferencesUtil;
import com.valvolin.wifilistconnect.WifiSupport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Acts as both the MVP view for MainPresenter and the click handler for every launcher button.
 * Many fields are public static, so their values outlive this instance and are read or written by
 * other screens; the presenter answers through showMsg, getStudentInfoSuccess and
 * modifyLatlogSuccess.
 */
@SuppressLint("NewApi")
public class MainFragment extends BaseFragment<UserContract.MainView, MainPresenter> implements UserContract.MainView,
    View.OnClickListener {
  /**
   * Turns true when the first update check starts, from either the Wi-Fi handler or the
   * phone-signal listener. Because it is static, a process makes at most one check, even after the
   * fragment is recreated.
   */
  public static boolean isUpadte = false;
  public static String timeZone = "Asia/Tokyo";
  public static String timeZoneName = "东京/日本";

  /**
   * Set when the update dialog is first shown; updateHandler checks it so a second response cannot
   * open another dialog.
   */
  public static boolean isShowUpdateDialog = false;
  public static String cityString = "厦门";//读取出来的位置信息
  public static String provinceString = "福建";//读取出来的位置信息
  public static String provinceCountry = "中国";

  public static String receiveLanguage = "zh";
  public static String sendLanguage = "en";
  public static int codeAuthorize = -1;
  public static int keyEventRecord1 = 0x10a;
  public static int keyEventRecord2 = 0x10b;
  public static int keyEventCamera = 0x10d;
  public static int keyEventAi = 0x10c;
  public static int keyEventMeeting = 0x10e;
  /**
   * 存储是否更改了语言
   */
  public static boolean isLanguage = false;
  /**
   * imei, imsi and iccid stay null unless READ_PHONE_STATE was granted when initView ran and the
   * platform allowed the read; initPermission may also fill imei.
   */
  public static String imei;
  public static String imsi;
  public static String iccid;
  /**
   * Static, so the server language list replaces the built-in defaults only once per process, not
   * on every recreate.
   */
  public static boolean isFirst = true;
  public static boolean isFirstBindService = true;
  /**
   * Written on an OkHttp callback thread by getUpdateInfo and read on the main thread by
   * updateHandler.
   */
  public static int code;

  public static int isAuthorize = 1;//1 表示授权 0表示不授权
  private ViewPager viewPager;    //对应的viewPager
  private TextView battery_text;
  private List<View> views;
  private View view;
  /**
   * Index of the enabled dot; setCurDot keeps it in step with the pager page.
   */
  private int currentIndex; //当前图片的索引号 
  private GuideViewPagerAdapter adapter;
  private ImageView[] dots; //存储图片的数组  
  /**
   * Only the length of this array is used here, as the page count for the dots; the pages
   * themselves are inflated separately in initView.
   */
  private static int[] pics = {R.layout.guid_view1, R.layout.guid_view2, R.layout.guid_view3};
  public static int speed = 1;

  //获得LayoutInflater实例
  private LayoutInflater inflater;

  private RelativeLayout rtl_main_all;
  private View view_main_floor;
  private PopupWindow window;

  private View guideView2;
  private View guideView1;
  private View guideView3;
  private ImageView dictationImage;
  private ImageView ocrNote;
  private ImageView talkImage;
  private ImageView flowIamge;
  private ImageView recordIamge;
  private ImageView vsimIamge;
  private ImageView helpImage;
  private TextView txt_setting;
  private ImageView exchangeImage;
  private LocationService locationService;
  /**
   * Wall-clock milliseconds taken in initView. The update checks wait until more than 90000 ms
   * have passed since then.
   */
  private float oncreatTime;
  private RelativeLayout setting_layout;
  private RelativeLayout hotpot_layout;
  private TextView time_text;
  private ImageView voiceTranslation;
  private ImageView pictureTranslation;
  private ImageView singal_image;    //信号灯
  private ImageView wifi_image;     //wifi信号灯
  private BatteryView mBatteryView;  //自定义电池
  /**
   * Last battery level and scale read from the battery broadcast; the percentage comes from both.
   */
  private int intScale;
  private int intLevel;
  private TelephonyManager Tel;
  private TextView singal_g;  // 2G 3G  信号类型
  private MyPhoneStateListener MyListener;   // 手机信号检测

  /**
   * Assigned inside getWifiStrength after the timer is scheduled; its messages carry a signal band
   * from 1 to 4.
   */
  private Handler handler;
  /**
   * Private preferences file "wifiInfo"; getAuth and saveAuthorize keep the authorization result
   * under the IMEI as key.
   */
  private SharedPreferences mSharedPreferences;
  /**
   * Download address from the update response, passed to UpdateActivity when the user accepts.
   */
  private String appUrl;
  private int intClick = 0;
  private BroadcastReceiver mBatInfoReceiver;
  /**
   * Shared by every click branch and the update dialog; each use replaces the previous Intent
   * before starting it.
   */
  Intent intent;

  /*****
   * 百度定位获取位置信息监听接口
   *****/
  private BDLocationListener mListener = new BDLocationListener() {
    @Override
    /**
     * 定位SDK监听函数
     * @param location
     */
    public void onReceiveLocation(BDLocation location) {
      // An ignored fix leaves the location service running, so a later callback gets another
      // chance.
      if (location == null || location.getLocType() == BDLocation.TypeServerError) {
        return;
      }
      // Without a city the time-zone lookup has nothing to match, so the fix is skipped and the
      // service keeps running.
      if (TextUtils.isEmpty(location.getCity())) {
        return;
      }
      Double latitude = location.getLatitude();
      Double longitude = location.getLongitude();
      // The trailing "市" is removed so the city can match the first part of time_zone names, for
      // example "厦门市" becomes "厦门".
      cityString = location.getCity().replace("市", "");
      provinceString = location.getProvince();
      // A null country keeps the previous value, which starts as "中国", so getLocation and
      // getLanguage always get a non-null country.
      provinceCountry = location.getCountry() == null ? provinceCountry : location.getCountry();
      // The default time-zone entry is chosen from the city and country just stored, before the
      // coordinates go to the server.
      getLocation();
      // Dropping the last three digits of the millisecond clock gives whole seconds as a string,
      // for example 12345678 ms becomes "12345".
      String time = String.valueOf(System.currentTimeMillis()).substring(0,
          String.valueOf(System.currentTimeMillis()).length() - 3);

      mPresenter.modifyLatlog(String.valueOf(latitude), String.valueOf(longitude),
          time);
      // Stopping after the first usable fix means location is reported once per initView, not
      // continuously.
      locationService.stop();
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }
  };
  private HashMap<String, String> map = new HashMap<>();
  /**
   * Rebuilt from the time_zone XML resource on every getLocation call.
   */
  private ArrayList<CountryBean> list = new ArrayList<>();
  /**
   * Refreshed in onResume and read by the Wi-Fi handler to show or hide the Wi-Fi icon.
   */
  private boolean isOpenWifi = false;

  /**
   * Loads every timezone element from R.xml.time_zone, then chooses
   * CountryActivity.defaultCountryBean. A country match is tried first and a city match second, so
   * a city hit wins over a country hit. A parse error only stops the read; entries gathered before
   * it are still searched.
   */
  private void getLocation() {
    try {
      map.clear();
      list.clear();

      XmlResourceParser parser = getResources().getXml(R.xml.time_zone);

      while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
        // Attributes are read by position: 0 is GMT, 1 zone, 2 name, 3 emergency text and 4 title.
        // Reordering the attributes in the XML changes every bean.
        if (parser.getEventType() == XmlResourceParser.START_TAG && parser.getName().equals("timezone")) {

          if (parser.getAttributeValue(1).indexOf("") != -1) {
            CountryBean countryBean = new CountryBean();
            countryBean.setZone(parser.getAttributeValue(1));
            countryBean.setName(parser.getAttributeValue(2));
            countryBean.setTitle(parser.getAttributeValue(4));
            countryBean.setSos(parser.getAttributeValue(3));
            countryBean.setGmt(parser.getAttributeValue(0));
            list.add(countryBean);
          }
        }
        // The parser is advanced for every event, not only for matching tags; otherwise the loop
        // would never reach END_DOCUMENT.
        parser.next();
      }


    } catch (Exception e) {
      e.printStackTrace();
    }

    // Country pass: the part after "/" in a name such as "东京/日本" is compared with provinceCountry
    // by substring in either direction.
    for (int i = 0; i < list.size(); i++) {
      String s = list.get(i).getName();
      String[] split = s.split("/");
      if (split.length > 1) {
        String name = split[1];
        if (name.contains(provinceCountry) || provinceCountry.contains(name)) {
          // A match at index 0 stops the search but leaves the current default in place.
          if (i > 0) {
            CountryActivity.defaultCountryBean = list.get(i);
          }
          break;
        }
      }
    }

    // City pass: the part before "/" is compared with cityString. A match here replaces any result
    // of the country pass.
    for (int i = 0; i < list.size(); i++) {
      String s = list.get(i).getName();
      String[] split = s.split("/");
      if (split.length > 0) {
        String name = split[0];
        if (name.contains(cityString) || cityString.contains(name)) {
          if (i > 0) {
            CountryActivity.defaultCountryBean = list.get(i);
          }
          break;
        }
      }
    }
  }

  /**
   * Creates the battery receiver without registering it; initView registers it and onDestroy
   * unregisters it.
   */
  private void initBatInfoReceiver() {
    mBatInfoReceiver = new BroadcastReceiver() {
      public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
          intLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);// 获得当前电量
          intScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);// 获得手机总电量
          // Integer division gives a whole percentage, for example level 37 of scale 50 gives 74.
          int percentage = 100 * intLevel / intScale;
          battery_text.setText("    " + String.valueOf(percentage) + "%");
          boolean isCharging = false;
          // Only the CHARGING status counts as charging; full, discharging or a missing status
          // (-1) all draw the battery as not charging.
          switch (intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
              isCharging = true;
              break;
          }
          mBatteryView.setPower(percentage, isCharging);
        }
      }
    };
  }


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The layout is inflated without attaching it to the container; the fragment framework adds
    // the returned root.
    View root = inflater.inflate(R.layout.activity_main, container, false);
    initView(root);
    return root;
  }

  /**
   * Runs all setup for a new view: defaults, listeners, pager, sensors, location, delayed tasks
   * and the first student-info request. Most steps sit inside one try, so a failure skips
   * everything after it in that block. The libvad copy and the student-info request come after the
   * try, so they still run.
   */
  public void initView(View root) {
    try {
      this.view = root;
      oncreatTime = System.currentTimeMillis();

      //获取文件配置
      mSharedPreferences = getContext().getSharedPreferences("wifiInfo", Context.MODE_PRIVATE);

      setting_layout = root.findViewById(R.id.setting_layout);
      singal_g = root.findViewById(R.id.singal_g);
      setting_layout.setOnClickListener(this);
      // The shared touch listener only plays the press animation and returns false, so onClick
      // still fires.
      setting_layout.setOnTouchListener(listener);
      hotpot_layout = root.findViewById(R.id.hotpot_layout);
      hotpot_layout.setOnClickListener(this);
      hotpot_layout.setOnTouchListener(listener);

      // Defaults are reset on every initView. A later location fix may replace CountryActivity's
      // bean through getLocation; CountryLocalActivity's bean is only set here.
      CountryActivity.defaultCountryBean = new CountryBean();
      CountryActivity.defaultCountryBean.setZone("Tokyo/Asia");
      CountryActivity.defaultCountryBean.setName("东京/日本");
      CountryActivity.defaultCountryBean.setTitle("Japan Yen - 日元");
      CountryActivity.defaultCountryBean.setSos("火警：119\n"
          + "急救中心：104\n"
          + "报警：0081-110\n"
          + "驻日本大使馆\n"
          + "电话：0081-3-3403-3388\n"
          + "地址：日本国东京都港区元麻布3-4-33\n"
          + "驻大阪总领事馆\n"
          + "电话：00816-64459481\n"
          + "地址：大阪市西区靭本町3-9-2");//急救电话
      CountryActivity.defaultCountryBean.setGmt("GMT+9");

      CountryLocalActivity.defaultCountryBean = new CountryBean();
      CountryLocalActivity.defaultCountryBean.setZone("Shanghai/Asia");
      CountryLocalActivity.defaultCountryBean.setName("上海/中国");
      CountryLocalActivity.defaultCountryBean.setTitle("China Yuan Renminbi - 中国人民币");
      CountryLocalActivity.defaultCountryBean.setSos("");
      CountryLocalActivity.defaultCountryBean.setGmt("GMT+8");

      // Built-in language pairs used until getLanguage replaces languageBean1 and languageBean2
      // with server data.
      LanguageActivity.languageBean1.setLanguageName1("Mandarin1 (China)");//中文
      LanguageActivity.languageBean1.setLanguageName2("普通话");
      LanguageActivity.languageBean1.setLanguageName3("Mandarin");
      LanguageActivity.languageBean1.setLanguageName4("共通語");
      LanguageActivity.languageBean1.setLanguageName5("표준어");
      LanguageActivity.languageBean1.setLanguageName6("Mandarin");

      LanguageActivity.languageBean1.setNuanceCode("cmn-CHN");
      LanguageActivity.languageBean1.setNuanceLangCodeVoice("Tian-Tian");
      LanguageActivity.languageBean1.setGooleCode("zh-CN");
      LanguageActivity.languageBean1.setBaiduCode("zh");
      LanguageActivity.languageBean1.setBaiduSpeech("1537");
      LanguageActivity.languageBean1.setBaiduTtsVoice("0");
      LanguageActivity.languageBean1.setXunfeiSpeech("");
      LanguageActivity.languageBean1.setXunfeiVoice("");
      LanguageActivity.languageBean1.setLinyunVoice("");
      LanguageActivity.languageBean1.setXianiuCode("zh");
      LanguageActivity.languageBean1.setGoogleSpeech("");
      LanguageActivity.languageBean1.setGoogleVoice("");
      LanguageActivity.languageBean1.setYoudaoSpeech("zh-CHS");

      LanguageActivity.languageBeanAi.setLanguageName1("Mandarin1 (China)");//中文
      LanguageActivity.languageBeanAi.setLanguageName2("普通话");

      LanguageActivity.languageBeanAi.setNuanceCode("cmn-CHN");
      LanguageActivity.languageBeanAi.setNuanceLangCodeVoice("Tian-Tian");
      LanguageActivity.languageBeanAi.setGooleCode("zh-CN");
      LanguageActivity.languageBeanAi.setBaiduCode("zh");
      LanguageActivity.languageBeanAi.setBaiduSpeech("1537");
      LanguageActivity.languageBeanAi.setBaiduTtsVoice("0");
      LanguageActivity.languageBeanAi.setXunfeiSpeech("");
      LanguageActivity.languageBeanAi.setXunfeiVoice("");
      LanguageActivity.languageBeanAi.setLinyunVoice("");
      LanguageActivity.languageBeanAi.setXianiuCode("zh");
      LanguageActivity.languageBeanAi.setGoogleSpeech("zh-CN");
      LanguageActivity.languageBeanAi.setGoogleVoice("zh-CN-Standard-A");
      LanguageActivity.languageBeanAi.setYoudaoSpeech("zh-CHS");

      LanguageActivity.languageBean2.setLanguageName1("English (US)");
      LanguageActivity.languageBean2.setLanguageName2("英语美国");
      LanguageActivity.languageBean2.setLanguageName3("English America");
      LanguageActivity.languageBean2.setLanguageName4("英語米国");
      LanguageActivity.languageBean2.setLanguageName5("영어 미국");
      LanguageActivity.languageBean2.setLanguageName6("Anglais");

      LanguageActivity.languageBean2.setNuanceCode("eng-USA");
      LanguageActivity.languageBean2.setNuanceLangCodeVoice("Ava");
      LanguageActivity.languageBean2.setGooleCode("en");
      LanguageActivity.languageBean2.setBaiduCode("en");
      LanguageActivity.languageBean2.setBaiduSpeech("");
      LanguageActivity.languageBean2.setBaiduTtsVoice("");
      LanguageActivity.languageBean2.setXunfeiSpeech("en_us");
      LanguageActivity.languageBean2.setXunfeiVoice("catherine");
      LanguageActivity.languageBean2.setXianiuCode("en");
      LanguageActivity.languageBean2.setGoogleSpeech("en-US");
      LanguageActivity.languageBean2.setGoogleVoice("en-US-Standard-B");
      LanguageActivity.languageBean2.setLinyunVoice("tts.cloud.samantha");
      LanguageActivity.languageBean2.setYoudaoSpeech("en");

      LanguageActivity.languageBeanOcr2.setLanguageName1("Chinese (China)");
      LanguageActivity.languageBeanOcr2.setLanguageName2("简体中文");
      LanguageActivity.languageBeanOcr2.setLanguageName3("Chinese");
      LanguageActivity.languageBeanOcr2.setLanguageName4("簡体字中国語");
      LanguageActivity.languageBeanOcr2.setLanguageName5("간체자");
      LanguageActivity.languageBeanOcr2.setLanguageName6("Chinese");
      LanguageActivity.languageBeanOcr2.setNuanceCode("cmn-CHN");
      LanguageActivity.languageBeanOcr2.setNuanceLangCodeVoice("Tian-Tian");
      LanguageActivity.languageBeanOcr2.setGooleCode("zh-CN");
      LanguageActivity.languageBeanOcr2.setBaiduCode("zh");
      LanguageActivity.languageBeanOcr2.setBaiduSpeech("1537");
      LanguageActivity.languageBeanOcr2.setBaiduTtsVoice("0");
      LanguageActivity.languageBeanOcr2.setXunfeiSpeech("");
      LanguageActivity.languageBeanOcr2.setXunfeiVoice("");
      LanguageActivity.languageBeanOcr2.setXianiuCode("zh");
      LanguageActivity.languageBeanOcr2.setYoudaoOcr("zh-CHS");

      LanguageActivity.languageBeanOcr1.setLanguageName1("English (US)");
      LanguageActivity.languageBeanOcr1.setLanguageName2("英语美国");
      LanguageActivity.languageBeanOcr1.setLanguageName3("English America");
      LanguageActivity.languageBeanOcr1.setLanguageName4("英語米国");
      LanguageActivity.languageBeanOcr1.setLanguageName5("영어 미국");
      LanguageActivity.languageBeanOcr1.setLanguageName6("Anglais");

      LanguageActivity.languageBeanOcr1.setNuanceCode("eng-USA");
      LanguageActivity.languageBeanOcr1.setNuanceLangCodeVoice("Ava");
      LanguageActivity.languageBeanOcr1.setGooleCode("en");
      LanguageActivity.languageBeanOcr1.setBaiduCode("en");
      LanguageActivity.languageBeanOcr1.setBaiduSpeech("");
      LanguageActivity.languageBeanOcr1.setBaiduTtsVoice("");


      LanguageActivity.languageBeanOcr1.setXunfeiSpeech("en_us");
      LanguageActivity.languageBeanOcr1.setXunfeiVoice("catherine");
      LanguageActivity.languageBeanOcr1.setXianiuCode("en");
      LanguageActivity.languageBeanOcr1.setYoudaoOcr("en");

      // languageBean3 and languageBean4 point to the same objects as 1 and 2, not to copies, so a
      // setter call through one shows through the other.
      LanguageActivity.languageBean3 = LanguageActivity.languageBean1;
      LanguageActivity.languageBean4 = LanguageActivity.languageBean2;

      // Asks for any missing permissions before the sensors below are used; the result callback is
      // empty, so nothing here waits for the answer.
      initPermission();
      this.battery_text = root.findViewById(R.id.battery_text);
      this.wifi_image = root.findViewById(R.id.wifi_image);
      this.singal_image = root.findViewById(R.id.singal_image);
      this.mBatteryView = root.findViewById(R.id.battery_view);

      inflater = getLayoutInflater();
      this.view_main_floor = root.findViewById(R.id.view_main_floor);
      this.rtl_main_all = root.findViewById(R.id.rtl_main_all);
      //初始化引导图片列表  
      guideView1 = inflater.inflate(R.layout.guid_view1, null);
      guideView2 = inflater.inflate(R.layout.guid_view2, null);
      guideView3 = inflater.inflate(R.layout.guid_view3, null);

      views = new ArrayList<View>();
      views.add(guideView1);
      views.add(guideView2);
      views.add(guideView3);

      //初始化Adapter  
      this.viewPager = root.findViewById(R.id.vp_guide);
      adapter = new GuideViewPagerAdapter(views);
      viewPager.setAdapter(adapter);
      //绑定回调  
      viewPager.addOnPageChangeListener(new PageChangeListener());
      // 初始化底部小点  
      initDots();

      // The feature buttons live inside the page views, so they are looked up on guideView1 to
      // guideView3, not on root.
      dictationImage = guideView1.findViewById(R.id.btn_dictation);
      ocrNote = guideView1.findViewById(R.id.btn_note);
      talkImage = guideView1.findViewById(R.id.btn_talk);
      talkImage.setOnTouchListener(listener);
      talkImage.setOnClickListener(this);
      flowIamge = guideView1.findViewById(R.id.btn_flow);
      recordIamge = guideView2.findViewById(R.id.btn_record);
      recordIamge.setOnTouchListener(listener);
      recordIamge.setOnClickListener(this);
      vsimIamge = guideView2.findViewById(R.id.btn_vsim);
      txt_setting = guideView2.findViewById(R.id.txt_setting);
      exchangeImage = guideView2.findViewById(R.id.btn_exchange);
      exchangeImage.setOnTouchListener(listener);
      exchangeImage.setOnClickListener(this);
      helpImage = guideView2.findViewById(R.id.btn_help);
      vsimIamge.setOnTouchListener(listener);
      vsimIamge.setOnClickListener(this);
      helpImage.setOnTouchListener(listener);
      helpImage.setOnClickListener(this);
      flowIamge.setOnTouchListener(listener);
      flowIamge.setOnClickListener(this);
      ocrNote.setOnClickListener(this);
      dictationImage.setOnClickListener(this);
      ocrNote.setOnTouchListener(listener);
      dictationImage.setOnTouchListener(listener);

      voiceTranslation = guideView3.findViewById(R.id.btn_voice_translation);
      voiceTranslation.setOnTouchListener(listener);
      voiceTranslation.setOnClickListener(this);
      pictureTranslation = guideView3.findViewById(R.id.btn_picture_translation);
      pictureTranslation.setOnTouchListener(listener);
      pictureTranslation.setOnClickListener(this);

      //注册电量样式
      try {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state as
        // soon as it is registered, not only on the next change.
        initBatInfoReceiver();
        if (mBatInfoReceiver != null) {
          getActivity().registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      this.time_text = root.findViewById(R.id.time_text);
      time_text.setOnClickListener(this);
      TimeThread timeThread = new TimeThread(time_text, (MainActivity) this.getActivity());
      timeThread.start();

      MyListener = new MyPhoneStateListener();
      Tel = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
      // Signal-strength callbacks go to MyPhoneStateListener, which uses Tel, singal_g and
      // singal_image, so those must be set first.
      Tel.listen(MyListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

      TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
      // Without READ_PHONE_STATE the request is repeated and the identifiers below stay unread for
      // this run.
      if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
        initPermission();
      } else {
        try {
          imei = telephonyManager.getDeviceId();
          imsi = telephonyManager.getSubscriberId();
          iccid = telephonyManager.getSimSerialNumber();
        } catch (SecurityException e) {
          // From Android 10 only system apps may read the device ids; they stay null.
          e.printStackTrace();
        }
        // String concatenation turns a null imei into the text "null", so the user id is still
        // set.
        CrashReport.setUserId("myself" + imei);
        Random random = new SecureRandom();
        if (imei != null) {
          // The hotspot password is 8 random digits, not taken from the IMEI, which others can read.
          HotspotActivity.pwd = String.valueOf(10000000 + random.nextInt(90000000));
        } else {
          // Without an IMEI, four random digits are appended to whatever HotspotActivity.pwd
          // already holds.
          for (int i = 0; i < 4; i++) {
            HotspotActivity.pwd = HotspotActivity.pwd + String.valueOf(random.nextInt(10));
          }
        }
      }
      // Location runs until mListener stops it after a usable fix, or until onDestroy.
      locationService = new LocationService(getContext());
      //获取定位类
      if (locationService != null) {
        //注册监听
        locationService.registerListener(mListener);
        //开启定位
        locationService.start();
      }
      // The Handler is bound to the looper of the calling thread, so getLanguage starts on that
      // thread 20 s later and then does its own network work on a new thread.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          getLanguage();
        }
      }, 20000);

      // Makes sure the external "tts" folder exists; mkdirs also creates missing parent folders.
      String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tts";
      File file = new File(path);
      if (!file.exists()) {
        file.mkdirs();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Copied to external storage only when absent, so an existing file there is never overwritten.
    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/libvad.dnn.so";
    File file = new File(path);
    if (!file.exists()) {
      copyFilesFromRaw(getContext(), R.raw.libvad, "libvad.dnn.so");
    }
    // The answer arrives in getStudentInfoSuccess, which can open the membership popup.
    mPresenter.getStudentInfo();
  }

  @Override
  protected MainPresenter createPresenter(Context context) {
    return new MainPresenter(context);
  }

  /**
   * Opens the raw resource and copies it to the root of external storage under fileName.
   */
  public static void copyFilesFromRaw(Context context, int id, String fileName) {
    InputStream inputStream = context.getResources().openRawResource(id);
    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    readInputStream(path + fileName, inputStream);
  }

  /**
   * Copies the stream to storageFile in 1024-byte chunks, but only when the file does not exist
   * yet. Errors are printed and not rethrown, so callers cannot tell whether the copy happened.
   */
  public static void readInputStream(String storageFile, InputStream inputStream) {
    File file = new File(storageFile);
    try {
      if (!file.exists()) {
        //1.建立通道对象
        FileOutputStream fos = new FileOutputStream(file);
        //2.定义存储空间
        byte[] buffer = new byte[1024];
        //3.开始读文件
        int length = 0;
        while ((length = inputStream.read(buffer)) != -1) {
          //将Buffer中的数据写到outputStream对象中
          fos.write(buffer, 0, length);
        }
        fos.flush();//刷新缓冲区
        //4.关闭流
        fos.close();
        inputStream.close();
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches a JSON array of LanguageBean with 10 s connect and read timeouts. The blocking call
   * runs on a new thread, so the static LanguageActivity fields are written off the main thread.
   */
  public void getLanguage() {
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build();
    Request request = new Request.Builder()
        .url("https://www.vendor.example/app/study_phone/language_china.html")
        .get()
        .build();
    final Call call = okHttpClient.newCall(request);
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          Response response = call.execute();
          // The raw text is kept in LanguageActivity.translateJson before the defaults are
          // touched, so it is stored even when later steps fail.
          String data = response.body().string();
          List<LanguageBean> languageBeans = JSONObject.parseArray(data, LanguageBean.class);

          LanguageActivity.translateJson = data;
          // isFirst is cleared before the list is read. A list with fewer than two entries ends in
          // a caught exception, and later calls do not try again.
          if (isFirst) {
            isFirst = false;
            LanguageActivity.languageBean1 = languageBeans.get(0);
            LanguageActivity.languageBean2 = languageBeans.get(1);

            LanguageActivity.languageBean3 = LanguageActivity.languageBean1;
            LanguageActivity.languageBean4 = LanguageActivity.languageBean2;
            isFirst = false;
            for (int i = 0; i < languageBeans.size(); i++) {
              // Picks the first entry whose country is a substring of the located country, but
              // never when the country is "中国". For example, with provinceCountry "日本" and an
              // entry whose country is "日本", that entry becomes the second language.
              if (provinceCountry.contains(languageBeans.get(i).getCountry()) && !"中国".equals(provinceCountry)) {
                LanguageActivity.languageBean2 = languageBeans.get(i);
                LanguageActivity.languageBean4 = LanguageActivity.languageBean2;
                break;
              }
            }
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

  //按下与抬起时播放点击动画
  private View.OnTouchListener listener = new View.OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        // A move replays the press animation, so the button stays shown as pressed while the
        // finger slides.
        v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rfid_item_down));
      }
      if (event.getAction() == MotionEvent.ACTION_UP) {
        v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rfid_item_up));
      }
      if (event.getAction() == MotionEvent.ACTION_MOVE) {
        v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rfid_item_down));
      }
      // Returning false leaves the event unconsumed, so click handling still runs.
      return false;
    }
  };
  private String name;
  //在oncreatview 之后运行
  @Override
  public void onResume() {
    // Runs after onCreateView and again each time the screen returns to the foreground.
    super.onResume();
    ((MainActivity) getActivity()).isPause = false;

    if (isLanguage) {
      isLanguage = false;
      // Recreating the activity rebuilds this fragment, so initView runs again and the language
      // change takes effect.
      getActivity().recreate();
    }
    // Read on each resume, so the Wi-Fi icon follows changes made while another screen was open.
    isOpenWifi = WifiSupport.isOpenWifi(getContext());
  }

  @Override
  public void onDestroy() {
    // Releases the location listener, the battery receiver and the phone listener taken in
    // initView.
    super.onDestroy();
    //临时去释放定位服务
    if (locationService != null) {
      locationService.unregisterListener(mListener);
      locationService.stop();
    }
    if (mBatInfoReceiver != null) {
      getActivity().unregisterReceiver(mBatInfoReceiver);
    }
    if (Tel != null) {
      Tel.listen(MyListener, PhoneStateListener.LISTEN_NONE);
    }
  }

  /**
   * Polls the Wi-Fi RSSI every 20 s, starting after 1 s, and posts a band number to handler; the
   * handler updates the icon on the thread that called this method.
   */
  public void getWifiStrength() {
    WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    Timer timer = new Timer();
    timer.scheduleAtFixedRate(new TimerTask() {
      private WifiInfo wifiInfo;

      public void run() {
        wifiInfo = wifiManager.getConnectionInfo();
        int rssi = wifiInfo.getRssi();
        // Bands: 0 to -75 dBm is 1, below -75 down to -105 is 2, below -105 is 3. For example -80
        // gives band 2 and the middle icon.
        if (rssi <= 0 && rssi >= -75) {
          Message message = new Message();
          message.what = 1;
          handler.sendMessage(message);
        } else if (rssi < -75 && rssi >= -105) {
          Message message = new Message();
          message.what = 2;
          handler.sendMessage(message);
        } else if (rssi < -105) {
          Message message = new Message();
          message.what = 3;
          handler.sendMessage(message);
        } else if (rssi == -127) {
          Message message = new Message();
          message.what = 4;
          handler.sendMessage(message);
        }
      }
    }, 1000, 20000);

    // Visibility follows isOpenWifi on every message, whatever the band.
    handler = new Handler() {
      public void handleMessage(Message msg) {
        if (isOpenWifi) {
          wifi_image.setVisibility(View.VISIBLE);
        } else {
          wifi_image.setVisibility(View.INVISIBLE);
        }
        switch (msg.what) {
          case 1:
            //最高信号
            if (!isUpadte && (System.currentTimeMillis() - oncreatTime) > 90000) {
              isUpadte = true;
              getUpdateInfo();
            }
            wifi_image.setImageResource(R.mipmap.status_wifi3);
            break;
          case 2:
            //中信号
            if (!isUpadte && (System.currentTimeMillis() - oncreatTime) > 90000) {
              isUpadte = true;
              getUpdateInfo();
            }
            wifi_image.setImageResource(R.mipmap.status_wifi2);
            break;
          case 3:
            //低信号
            wifi_image.setImageResource(R.mipmap.status_wifi1);
            break;
          case 4:
            wifi_image.setImageResource(0);
            break;
          default:
            wifi_image.setImageResource(R.mipmap.status_wifi1);
        }
        // An open hotspot replaces whatever Wi-Fi icon the band chose.
        if (HotspotActivity.isOpenHotpot) {
          wifi_image.setImageResource(R.mipmap.status_ap);
        }
      }
    };
  }

  /**
   * Posts the IMEI as a form field and stores the returned "success" integer in isAuthorize. Any
   * failure falls back to the saved value for this IMEI, which is 0 when none was saved. Nothing
   * is sent while imei is null.
   */
  public void getAuth() {
    if (imei != null) {
      FormBody.Builder builder = new FormBody.Builder();
      builder.add("imei", imei);
      RequestBody body = builder.build();

      OkHttpClient okHttpClient = new OkHttpClient();
      //获得Request对象
      Request request = new Request.Builder()
          .url("https://www.vendor.example/html/api/getAuth")
          .post(body)
          .build();
      final Call call = okHttpClient.newCall(request);
      new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            Response response = call.execute();
            String data = response.body().string();
            JSONObject jsonObject = JSON.parseObject(data);
            // A missing "success" key gives null, and unboxing it to int throws; the catch below
            // then applies the stored value.
            isAuthorize = jsonObject.getInteger("success");
            saveAuthorize();
          } catch (Exception e) {
            e.printStackTrace();
            isAuthorize = mSharedPreferences.getInt(imei, 0);
          }
        }
      }).start();
    }
  }

  private void saveAuthorize() {
    if (imei != null) {
      SharedPreferences.Editor editor = mSharedPreferences.edit();
      // One entry per IMEI; commit writes synchronously on this background thread.
      editor.putInt(imei, isAuthorize);
      editor.commit();
    }
  }

  /**
   * On failure nothing is retried in this process, because isUpadte is already true. The response
   * arrives on an OkHttp thread. updateHandler then carries the result to the thread that built the
   * fragment, where the dialog is shown.
   */
  private void getUpdateInfo() {
    OkHttpClient okHttpClient = new OkHttpClient();
    Request request = new Request.Builder()
        .url("https://www.vendor.example/app/study_phone/app.html")
        .get()
        .build();
    Call call = okHttpClient.newCall(request);
    call.enqueue(new okhttp3.Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        // Runs on an OkHttp thread; the view is not touched here, only fields that updateHandler
        // later reads.
        String text = response.body().string();                 //返回信息处理
        JSONObject jsonObject = JSON.parseObject(text);
        if (jsonObject != null) {
          // getIntValue reads a missing "code" as 0.
          code = jsonObject.getIntValue("code");
          name = jsonObject.getString("name");
          appUrl = jsonObject.getString("appurl");
          // Hands control to updateHandler so the dialog is built on the thread that owns the
          // fragment's views.
          updateHandler.sendEmptyMessage(0);
        }
      }
    });
  }

  //弹出是否更新的对话框
  private void showUpdateDialog() {
    // Set before building the dialog; this class never clears it, so at most one update dialog is
    // shown per process.
    isShowUpdateDialog = true;
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle(getResources().getString(R.string.is_update));
    builder.setMessage(getResources().getString(R.string.latest_version) + name);
    builder.setCancelable(false);
    builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // 判断是否挂载了SD卡
        String storageState = Environment.getExternalStorageState();
        // UpdateActivity opens only when external storage is mounted; otherwise a short failure
        // toast is shown and the dialog closes.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
          intent = new Intent(getContext(), UpdateActivity.class);
          intent.putExtra("appUrl", appUrl);
          // Request code 1, like the other launches here, so returning triggers onActivityResult
          // and a student-info reload.
          startActivityForResult(intent, 1);
        } else {
          Toast.makeText(getContext(), getResources().getString(R.string.upgrade_failure), Toast.LENGTH_SHORT).show();
          return;
        }
      }
    });

    builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    AlertDialog dialog = builder.create();
    dialog.show();
  }

  /**
   * Created when the fragment is constructed, so it uses that thread's looper, normally the main
   * thread. Message 0 is the only one it handles.
   */
  private Handler updateHandler = new Handler() {
    public void handleMessage(final Message msg) {
      switch (msg.what) {
        case 0:
          // The dialog appears only when the installed version code is below the server's code.
          if (getVersion() < code && !isShowUpdateDialog) {
            showUpdateDialog();
          }
          break;
      }
    }
  };

  //获取版本号（内部识别号）
  private int getVersion() {
    try {
      //获取包管理者
      PackageManager manager = getContext().getPackageManager();
      //工具类  获取Mainfest中写得各种清单文件
      //内部版本号  versioncode  和 versionname
      PackageInfo packageInfo = manager.getPackageInfo(getActivity().getPackageName(), 0);
      return packageInfo.versionCode;
    } catch (Exception e) {
      e.printStackTrace();
      // A failed lookup reports 10000, so a server code of 10000 or less shows no dialog; for
      // example code 42 gives no prompt.
      return 10000;
    }
  }

  /**
   * 通过卡槽来获取imsi
   *
   * @param slotId
   */
  private String getSubscriberId(Context context, int slotId) {
    if (slotId == 0) {
      TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
        return "";
      }
      String imsi = phone.getSubscriberId();
      return imsi;
    } else {
      return "";
    }
  }

  @Override
  public void onClick(View v) {
    // Each button opens its screen with request code 1. Two buttons go through the base class
    // helper openActivityForResult instead of building the Intent here.
    switch (v.getId()) {
      case R.id.setting_layout:
        intent = new Intent(getContext(), PersonalActivity.class);
        startActivityForResult(intent, 1);
        break;
      case R.id.btn_record://这是ai的记录
        intent = new Intent(getContext(), ChatRobotActivity.class);
        startActivityForResult(intent, 1);
        break;
      case R.id.btn_dictation:
        intent = new Intent(getContext(), TrandslationActivity.class);
        startActivityForResult(intent, 1);
        break;
      case R.id.btn_talk://这是口语评测
        intent = new Intent(getContext(), SpeechEvaluateChooseActivity.class);
        startActivityForResult(intent, 1);
        break;
      case R.id.btn_vsim:
        intent = new Intent(getContext(), EnglishSong.class);
        startActivityForResult(intent, 1);
        break;
      case R.id.btn_picture_translation:
        openActivityForResult(CameraActivity.class, 1);
        break;
      case R.id.btn_help:
        intent = new Intent(getContext(), EnglishStory.class);
        startActivityForResult(intent, 1);
        break;
      case R.id.btn_voice_translation:
        openActivityForResult(DictationActivity.class, 1);
        break;
      case R.id.btn_exchange:
        intent = new Intent(getContext(), EnglishClassify1.class);
        startActivityForResult(intent, 1);
        break;
      case R.id.btn_flow:
        intent = new Intent(getContext(), CompleteDataActivity.class);
        Bundle bundle = new Bundle();
        // The flag value 2 goes to CompleteDataActivity in the extras bundle.
        bundle.putInt("speech_flag", 2);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
        break;
      case R.id.btn_note:
        intent = new Intent(getContext(), NoteActivity.class);
        startActivityForResult(intent, 1);
        break;
      case R.id.hotpot_layout:
        intent = new Intent(getContext(), HotspotActivity.class);
        startActivityForResult(intent, 1);
        break;
    }
  }

  /**
   * 初始化底部小点
   */
  private void initDots() {
    // The container "ll" must hold at least pics.length (3) ImageView children, or getChildAt
    // returns null and setEnabled fails.
    LinearLayout ll = view.findViewById(R.id.ll);
    dots = new ImageView[pics.length];
    //循环取得小点图片  
    for (int i = 0; i < pics.length; i++) {
      dots[i] = (ImageView) ll.getChildAt(i);
      dots[i].setEnabled(false);//都设为灰色  
      // The tag stores each dot's index, so a dot can be matched to its page.
      dots[i].setTag(i);//设置位置tag，方便取出与当前位置对应  
    }
    currentIndex = 0;
    dots[currentIndex].setEnabled(true);//设置为白色，即选中状态  
  }

  /**
   * 设置当前的引导页  
   */
  private void setCurDot(int position) {
    // Moving from page 0 to page 2 enables dot 2 and disables dot 0; selecting the current page
    // again changes nothing.
    if (position < 0 || position > pics.length || currentIndex == position) {
      return;
    }
    dots[position].setEnabled(true);
    dots[currentIndex].setEnabled(false);
    currentIndex = position;
  }

  //当滑动状态改变时调用  
  private class PageChangeListener implements ViewPager.OnPageChangeListener {
    public void onPageScrollStateChanged(int state) {
    }

    //当当前页面被滑动时调用  
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      //position :当前页面，及你点击滑动的页面  
      //positionOffset:当前页面偏移的百分比  
      //positionOffsetPixels:当前页面偏移的像素位置  
    }

    public void onPageSelected(int position) {
      //position ：当前选中的页面  
      setCurDot(position);
    }
  }

  /**
   * Collects every permission in the list that is not yet granted and asks for all of them in one
   * request with code 123. While checking, it reads the IMEI once WRITE_SETTINGS is found granted.
   * A SecurityException during that read is printed and imei stays unchanged.
   */
  private void initPermission() {
    String permissions[] = {Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.INTERNET,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.CHANGE_WIFI_STATE,
        Manifest.permission.WRITE_SECURE_SETTINGS,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.REQUEST_INSTALL_PACKAGES,
        Manifest.permission.PACKAGE_USAGE_STATS,
        Manifest.permission.CHANGE_NETWORK_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.FOREGROUND_SERVICE,
        Manifest.permission.REORDER_TASKS,
        Manifest.permission.WRITE_SETTINGS,
    };

    ArrayList<String> mPermissionList = new ArrayList<>();
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(this.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
        mPermissionList.add(permission);
      } else {
        if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
          TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
          try {
            imei = telephonyManager.getDeviceId();
          } catch (SecurityException e) {
            e.printStackTrace();
          }
        }
      }
    }

    String[] ss = new String[mPermissionList.size()];
    if (!mPermissionList.isEmpty()) {
      // Nothing is requested when every permission is granted; onRequestPermissionsResult is
      // empty, so denials are not handled here.
      ActivityCompat.requestPermissions(getActivity(), mPermissionList.toArray(ss), 123);
    }
  }

  /**
   * 显示会员 修改菜单
   */
  private void showMemberPopwindow() {
    // Shows a full-screen, focusable popup that offers a recharge.
    View popupView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_member_finish_alter, null, false);
    TextView tv_mfa_hint = popupView.findViewById(R.id.tv_mfa_hint);
    tv_mfa_hint.setText("您还不是会员，请前去充值");
    TextView tv_mfa_close = popupView.findViewById(R.id.tv_mfa_close);
    TextView tv_mfa_recharge = popupView.findViewById(R.id.tv_mfa_recharge);
    window =
        new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.floor_color)));
    window.setOutsideTouchable(false);
    window.setFocusable(true);
    window.setTouchable(true);
    window.setClippingEnabled(false);
    // The dark overlay is shown with the popup; the dismiss listener hides it again.
    view_main_floor.setVisibility(View.VISIBLE);
    window.showAtLocation(rtl_main_all, Gravity.CENTER, 0, 0);
    // Both buttons close the window through dismiss, so this listener removes the overlay on every
    // closing path.
    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        view_main_floor.setVisibility(View.GONE);
      }
    });
    tv_mfa_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        window.dismiss();
      }
    });
    tv_mfa_recharge.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The store screen opens before the popup closes; the overlay is then hidden by the
        // dismiss listener.
        jumpRecharge();
        window.dismiss();
      }
    });
  }

  /**
   * 跳到商店列表
   */
  private void jumpRecharge() {
    // Uses request code 1, so returning from the store reloads the student info.
    openActivityForResult(PackageListActivity.class, 1);
  }

  /**
   * Sets the network-type label and the signal-bar icon on each strength change. It can also start
   * the one-time update check, as the Wi-Fi handler does.
   */
  private class MyPhoneStateListener extends PhoneStateListener {
    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
      super.onSignalStrengthsChanged(signalStrength);
      // LTE shows "4G" and the listed UMTS and HSPA types show "3G"; every other type, including
      // unlisted ones, shows "2G".
      if (Tel.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
        singal_g.setText("4G");
      } else if (Tel.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS ||
          Tel.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA ||
          Tel.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA ||
          Tel.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPAP ||
          Tel.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA
          ) {
        singal_g.setText("3G");
      } else if (Tel.getNetworkType() == TelephonyManager.NETWORK_TYPE_GPRS ||
          Tel.getNetworkType() == TelephonyManager.NETWORK_TYPE_EDGE ||
          Tel.getNetworkType() == TelephonyManager.NETWORK_TYPE_TD_SCDMA ||
          Tel.getNetworkType() == TelephonyManager.NETWORK_TYPE_IDEN
          ) {
        singal_g.setText("2G");
      } else {
        singal_g.setText("2G");
      }

      int level = signalStrength.getGsmSignalStrength();//获取GSM
      // 99 means unknown (as on LTE); the overall level 0-4 then picks the band.
      if (level == 99 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // The platform level 0 to 4 maps to 0, 5, 10, 20 or 31 on the GSM scale, so each level
        // falls into its own band below.
        level = new int[]{0, 5, 10, 20, 31}[signalStrength.getLevel()];
      }

      // Bands: below 2 shows no bars and replaces the type label; 2 to 5 is one bar; 6 to 10 two;
      // 11 to 20 three; above 20 four. Only bands above 5 can start the update check.
      if (level < 2) {
        singal_image.setImageResource(R.mipmap.status_signal0);
        singal_g.setText("无服务");
      } else if (level >= 5 && level != 5) {
        if (level >= 10 && level != 10) {
          if (level >= 20 && level != 20) {
            if (!isUpadte && (System.currentTimeMillis() - oncreatTime) > 90000) {
              isUpadte = true;
              getUpdateInfo();
            }
            singal_image.setImageResource(R.mipmap.status_signal4);
          } else {
            if (!isUpadte && (System.currentTimeMillis() - oncreatTime) > 90000) {
              isUpadte = true;
              getUpdateInfo();
            }
            singal_image.setImageResource(R.mipmap.status_signal3);
          }
        } else {
          if (!isUpadte && (System.currentTimeMillis() - oncreatTime) > 90000) {
            isUpadte = true;
            getUpdateInfo();
          }
          singal_image.setImageResource(R.mipmap.status_signal2);
        }
      } else {
        singal_image.setImageResource(R.mipmap.status_signal1);
      }

    }
  }

  /**
   * Intentionally left empty: the permission request in initPermission is fire-and-forget, so this
   * override does not react to the result.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
  }

  @Override
  public void showMsg(String msg) {
    showMessage(msg);
  }

  @Override
  public void getStudentInfoSuccess(UserInfo userInfo) {
    // Every non-null result is stored, whatever its VIP value.
    if (userInfo != null) {
      PreferencesUtil.getInstance().persistentUserInfo(getContext(), userInfo);
    }
    // An is_vip value of 2 shows the membership popup; each reload through onActivityResult can
    // show it again.
    if (userInfo != null && userInfo.getIs_vip() == 2) {
      showMemberPopwindow();
    }
  }

  @Override
  public void modifyLatlogSuccess(String result) {
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, final Intent data) {
    // Any return from any launched screen reloads the student info, whatever the request or result
    // code.
    super.onActivityResult(requestCode, resultCode, data);
    mPresenter.getStudentInfo();
  }
}
