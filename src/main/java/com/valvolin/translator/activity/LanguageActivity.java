/*
 * Shows a pickable list of languages for one selection slot, built from one of three embedded JSON
 * arrays chosen by intent extras. getLanguge parses the array, prefixes it with header rows and
 * the slot's recently chosen languages stored through PreferencesUtil, and fills languge_list,
 * which ListViewAdapter renders directly. Each row's kind is carried in languageStatus: 0 for a
 * plain row with a flag image, 1 for a text-only row, 2 and 3 for the two header rows. A tap on a
 * non-header row writes the bean into one of the public static fields that other screens read,
 * moves it to the front of the slot's recent list through saveClickData, and finishes. Hardware
 * key codes defined in MainFragment start other screens from here.
 */
package com.valvolin.translator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvolin.camera.CameraActivity;
import com.valvolin.translator.R;
import com.valvolin.translator.datasource.bean.LanguageBean;
import com.valvolin.translator.fragment.MainFragment;
import com.valvolin.utils.PreferencesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The result goes back through static fields, not through setResult, so callers read the chosen
 * bean from this class after it finishes.
 */
public class LanguageActivity extends Activity implements View.OnClickListener{
	private Context mContext;
	private RelativeLayout back;
	private ListView mListView;
	private ListViewAdapter adapter;
	/**
	 * Selects both the static field a tap writes and the stored recent list used: 1 and 2 are the
	 * dictation left and right slots, 3 the camera right slot, 4 the talk slot. It defaults to 1
	 * when the extra is missing.
	 */
	private int intLanguage=1;
	/**
	 * Each tap replaces exactly one of these shared beans, so every screen that reads them sees
	 * the new choice after this activity closes.
	 */
	public static LanguageBean languageBeanAi=new LanguageBean();
    public static LanguageBean languageBean1=new LanguageBean();
    public static LanguageBean languageBean2=new LanguageBean();
    public static LanguageBean languageBean3=new LanguageBean();
    public static LanguageBean languageBean4=new LanguageBean();
	/**
	 * Written only when isOcr is true, whatever intLanguage holds.
	 */
	public static LanguageBean languageBeanOcr1=new LanguageBean();
	public static LanguageBean languageBeanOcr2=new LanguageBean();
	public static LanguageBean languageBeanChatSend=new LanguageBean();
	/**
	 * Lowercase two-letter code from the default locale, for example "zh" or "en"; the adapter
	 * uses it to pick which name field to show.
	 */
	private String systemLanguage;
    Intent intent;
	/**
	 * isOcr is checked before isOcr2 and also switches the recent-list slot to the camera left
	 * one. isOcr2 only changes which JSON array is parsed.
	 */
	private boolean isOcr=false;
	private boolean isOcr2=false;
	/**
	 * Parsed by fastjson into LanguageBean, so each key has to match a bean property name. Unlike
	 * translateJson, these entries carry youdaoOcr and no country.
	 */
	private String ocrJson="[   \n" +
			"     { \n" +
			"\t\t   \"picture\":\"Chinese.png\",\n" +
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
			"        \"xunfeiSpeech\":\"\",\n" +
			"        \"xunfeiVoice\":\"\",\n" +
			"        \"googleSpeech\":\"zh-CN\",\n" +
			"        \"googleVoice\":\"\",\n" +
			"        \"xianiuCode\":\"zh\",\n" +
			"        \"youdaoVoice\":\"zh-CHS\",\n" +
			"        \"youdaoSpeech\":\"zh-CHS\",\n" +
			"        \"nuanceLangCodeVoice\":\"Tian-Tian\",\n" +
			"        \"youdaoOcr\":\"zh-CHS\",\n" +
			"          \"linyunVoice\":\"\"\n" +
			" \n" +
			"      },\n" +
			"   \n" +
			"  { \n" +
			"\t\t   \"picture\":\"America.png\",\n" +
			"        \"languageName1\":\"English\",\n" +
			"        \"languageName2\":\"英语美国\",\n" +
			"        \"languageName3\":\"English America\",\n" +
			"        \"languageName4\":\"英語米国\",\n" +
			"        \"languageName5\":\"영어 미국\",\n" +
			"        \"languageName6\":\"Anglais\",\n" +
			"        \"nuanceCode\":\"eng-USA\",\n" +
			"        \"gooleCode\":\"en\",\n" +
			"        \"baiduCode\":\"en\",\n" +
			"        \"baiduSpeech\":\"\",\n" +
			"        \"baiduTtsVoice\":\"\",\n" +
			"        \"xunfeiSpeech\":\"en_us\",\n" +
			"        \"xunfeiVoice\":\"catherine\",\n" +
			"        \"googleSpeech\":\"zh-CN\",\n" +
			"        \"googleVoice\":\"en-US-Standard-B\",\n" +
			"        \"xianiuCode\":\"en\",\n" +
			"        \"youdaoVoice\":\"en-USA\",\n" +
			"        \"youdaoSpeech\":\"en\",\n" +
			"        \"nuanceLangCodeVoice\":\"Ava\",\n" +
			"        \"youdaoOcr\":\"en\",\n" +
			"        \"linyunVoice\":\"tts.cloud.samantha\"\n" +
			"     \n" +
			"      }\n" +
			"\n" +
			"]";

	/**
	 * The default list, used when neither OCR flag is set; its entries add a country key.
	 */
	public static String translateJson="[\n" +
			"    {\n" +
			"        \"picture\":\"Chinese.png\",\n" +
			"        \"languageName1\":\"Chinese\",\n" +
			"        \"languageName2\":\"普通话\",\n" +
			"        \"languageName3\":\"Mandarin\",\n" +
			"        \"languageName4\":\"共通語\",\n" +
			"        \"languageName5\":\"표준어\",\n" +
			"        \"languageName6\":\"Mandarin\",\n" +
			"         \"country\":\"中国\",\n" +
			"        \"nuanceCode\":\"cmn-CHN\",\n" +
			"        \"gooleCode\":\"zh-CN\",\n" +
			"        \"baiduCode\":\"zh\",\n" +
			"        \"baiduSpeech\":\"1537\",\n" +
			"        \"baiduTtsVoice\":\"0\",\n" +
			"        \"xunfeiSpeech\":\"\",\n" +
			"        \"xunfeiVoice\":\"\",\n" +
			"        \"googleSpeech\":\"zh-CN\",\n" +
			"        \"googleVoice\":\"\",\n" +
			"        \"xianiuCode\":\"zh\",\n" +
			"        \"youdaoVoice\":\"zh-CHS\",\n" +
			"        \"youdaoSpeech\":\"zh-CHS\",\n" +
			"        \"nuanceLangCodeVoice\":\"Tian-Tian\",\n" +
			"        \"linyunVoice\":\"\"\n" +
			"    },\n" +
			"  \n" +
			"   \n" +
			"    {\n" +
			"        \"picture\":\"America.png\",\n" +
			"        \"languageName1\":\"English\",\n" +
			"        \"languageName2\":\"英语美国\",\n" +
			"        \"languageName3\":\"English America\",\n" +
			"        \"languageName4\":\"英語米国\",\n" +
			"        \"languageName5\":\"영어 미국\",\n" +
			"        \"languageName6\":\"Anglais\",\n" +
			"          \"country\":\"美国\",\n" +
			"        \"nuanceCode\":\"eng-USA\",\n" +
			"        \"gooleCode\":\"en\",\n" +
			"        \"baiduCode\":\"en\",\n" +
			"        \"baiduSpeech\":\"\",\n" +
			"        \"baiduTtsVoice\":\"\",\n" +
			"        \"xunfeiSpeech\":\"en_us\",\n" +
			"        \"xunfeiVoice\":\"catherine\",\n" +
			"        \"googleSpeech\":\"zh-CN\",\n" +
			"        \"googleVoice\":\"en-US-Standard-B\",\n" +
			"        \"xianiuCode\":\"en\",\n" +
			"        \"youdaoVoice\":\"en-USA\",\n" +
			"        \"youdaoSpeech\":\"en\",\n" +
			"        \"nuanceLangCodeVoice\":\"Ava\",\n" +
			"        \"linyunVoice\":\"tts.cloud.samantha\"\n" +
			"    }\n" +
			"  \n" +
			"]";

	public static String ocrJson2="[   \n" +
			"     { \n" +
			"\t\t   \"picture\":\"Chinese.png\",\n" +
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
			"        \"xunfeiSpeech\":\"\",\n" +
			"        \"xunfeiVoice\":\"\",\n" +
			"        \"googleSpeech\":\"zh-CN\",\n" +
			"        \"googleVoice\":\"\",\n" +
			"        \"xianiuCode\":\"zh\",\n" +
			"        \"youdaoVoice\":\"zh-CHS\",\n" +
			"        \"youdaoSpeech\":\"zh-CHS\",\n" +
			"        \"nuanceLangCodeVoice\":\"Tian-Tian\",\n" +
			"        \"youdaoOcr\":\"zh-CHS\",\n" +
			"          \"linyunVoice\":\"\"\n" +
			" \n" +
			"      },\n" +
			"   \n" +
			"  { \n" +
			"\t\t   \"picture\":\"America.png\",\n" +
			"        \"languageName1\":\"English\",\n" +
			"        \"languageName2\":\"英语美国\",\n" +
			"        \"languageName3\":\"English America\",\n" +
			"        \"languageName4\":\"英語米国\",\n" +
			"        \"languageName5\":\"영어 미국\",\n" +
			"        \"languageName6\":\"Anglais\",\n" +
			"        \"nuanceCode\":\"eng-USA\",\n" +
			"        \"gooleCode\":\"en\",\n" +
			"        \"baiduCode\":\"en\",\n" +
			"        \"baiduSpeech\":\"\",\n" +
			"        \"baiduTtsVoice\":\"\",\n" +
			"        \"xunfeiSpeech\":\"en_us\",\n" +
			"        \"xunfeiVoice\":\"catherine\",\n" +
			"        \"googleSpeech\":\"zh-CN\",\n" +
			"        \"googleVoice\":\"en-US-Standard-B\",\n" +
			"        \"xianiuCode\":\"en\",\n" +
			"        \"youdaoVoice\":\"en-USA\",\n" +
			"        \"youdaoSpeech\":\"en\",\n" +
			"        \"nuanceLangCodeVoice\":\"Ava\",\n" +
			"        \"youdaoOcr\":\"en\",\n" +
			"        \"linyunVoice\":\"tts.cloud.samantha\"\n" +
			"     \n" +
			"      }\n" +
			"\n" +
			"]";

	/**
	 * Backing list of the adapter in display order: header rows, then recent entries, then the
	 * full parsed list.
	 */
	private ArrayList<LanguageBean> languge_list=new ArrayList<>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_languge);
		mContext=this;
		// Read before getLanguge runs, because getLanguge chooses the stored recent list from this
		// value.
		intLanguage=getIntent().getIntExtra("intLanguage",1);
		systemLanguage=Locale.getDefault().getLanguage();
		back=findViewById(R.id.back);
		back.setOnClickListener(this);
		mListView=findViewById(R.id.languge_list);
		isOcr=getIntent().getBooleanExtra("isOcr",false);
		isOcr2=getIntent().getBooleanExtra("isOcr2",false);
		// The JSON must be parsed before the adapter is built, because getCount reads languge_list
		// directly and nothing calls notifyDataSetChanged later.
		if(isOcr){
			getLanguge(ocrJson);
		}else if(isOcr2){
			getLanguge(ocrJson2);
		}else {
			getLanguge(translateJson);
		}

		adapter=new LanguageActivity.ListViewAdapter(mContext);
		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Header rows (status 2 and 3) ignore taps, so they cannot be stored as a
				// selection.
				if(!(languge_list.get(position).getLanguageStatus()==2)&& !(languge_list.get(position).getLanguageStatus()==3)){
					if(isOcr){
						languageBeanOcr1=languge_list.get(position);
					}else {
						if(intLanguage==1){
							languageBean1=languge_list.get(position);
							// Both fields now point to the same bean object, so later changes to
							// it show through either field.
							languageBean3=languageBean1;
						}else if(intLanguage==2){
							languageBean2=languge_list.get(position);
							languageBean4=languageBean2;
						}else if(intLanguage==3){
							languageBeanOcr2=languge_list.get(position);
						}else if(intLanguage==4){
							languageBeanChatSend=languge_list.get(position);
							// MainFragment gets the chosen bean's xianiuCode, and MeetingActivity
							// is started before this activity finishes.
							MainFragment.sendLanguage=languageBeanChatSend.getXianiuCode();
							Intent intent=new Intent();
							intent.setClass(mContext, MeetingActivity.class);
							startActivity(intent);
						}
					}
					// saveClickData sets the tapped bean's status to 1. That bean is the same
					// object just stored in a static field, so the field ends up holding status 1
					// as well.
					saveClickData(languge_list.get(position));
					LanguageActivity.this.finish();
				}
			}
		});
	}
	
		/**
		 * Called once from onCreate, while languge_list is still empty, so the index-0 inserts
		 * below put headers at the top.
		 */
		private void getLanguge(String languageJson) {
		ArrayList<LanguageBean> languge_list_original= (ArrayList<LanguageBean>) JSONObject.parseArray(languageJson,LanguageBean.class);
		for (LanguageBean item:languge_list_original){
			// Status 0 marks every parsed entry as a plain row with a flag image until it is
			// chosen.
			item.setLanguageStatus(0);
		}
		ArrayList<LanguageBean> recentList=new ArrayList<>();
		// Same slot choice as saveClickData, so reading here and writing there use the same stored
		// list.
		if(isOcr){
			recentList=PreferencesUtil.getInstance().getCameraLeft(this);
		}else {
			if(intLanguage==1){
				recentList=PreferencesUtil.getInstance().getDictationLeft(this);
			}else if(intLanguage==2) {
				recentList=PreferencesUtil.getInstance().getDictationRight(this);
			}else if(intLanguage==3) {
				recentList=PreferencesUtil.getInstance().getCameraRight(this);
			}else if(intLanguage==4) {
				recentList=PreferencesUtil.getInstance().getTalk(this);
			}
		}
		if(recentList!=null){
			// Refresh saved recent languages from the current list and drop those no longer offered
			for (int i=recentList.size()-1;i>=0;i--){
                // Walking i downward lets remove(i) drop an entry without shifting entries that
                // have not been visited yet.
                boolean found=false;
				for (int j=0;j<languge_list_original.size();j++){
					// A stored entry matches a parsed one only when all five name fields are
					// equal, as exact string comparisons.
					if(languge_list_original.get(j).getLanguageName1().equals(recentList.get(i).getLanguageName1())
							&&languge_list_original.get(j).getLanguageName2().equals(recentList.get(i).getLanguageName2())
							&&languge_list_original.get(j).getLanguageName3().equals(recentList.get(i).getLanguageName3())
							&&languge_list_original.get(j).getLanguageName4().equals(recentList.get(i).getLanguageName4())
							&&languge_list_original.get(j).getLanguageName5().equals(recentList.get(i).getLanguageName5())
					){
						// The stored copy is swapped in place for the freshly parsed bean, so its
						// codes follow the current JSON. That bean has status 0, so recent rows
						// render with an image. The list is saved again after each swap.
						recentList.remove(i);
						recentList.add(i,languge_list_original.get(j));
						if(isOcr){
							PreferencesUtil.getInstance().setCameraLeft(this,recentList);
						}else {
							if(intLanguage==1){
								PreferencesUtil.getInstance().setDictationLeft(this,recentList);
							}else if(intLanguage==2) {
								PreferencesUtil.getInstance().setDictationRight(this,recentList);
							}else if(intLanguage==3) {
								PreferencesUtil.getInstance().setCameraRight(this,recentList);
							}else if(intLanguage==4) {
								PreferencesUtil.getInstance().setTalk(this,recentList);
							}
						}
						found = true;
						break;
					}
				}
				// An entry with no match in the current JSON is removed, and the shortened list is
				// saved straight away.
				if(!found){
					recentList.remove(i);
					if(isOcr){
						PreferencesUtil.getInstance().setCameraLeft(this,recentList);
					}else {
						if(intLanguage==1){
							PreferencesUtil.getInstance().setDictationLeft(this,recentList);
						}else if(intLanguage==2) {
							PreferencesUtil.getInstance().setDictationRight(this,recentList);
						}else if(intLanguage==3) {
							PreferencesUtil.getInstance().setCameraRight(this,recentList);
						}else if(intLanguage==4) {
							PreferencesUtil.getInstance().setTalk(this,recentList);
						}
					}
				}
			}
			// With no recents, only the status-3 list header goes above the full list.
			if(recentList.size()==0){
				LanguageBean listHeader=new LanguageBean();
				listHeader.setLanguageStatus(3);
				languge_list.add(0,listHeader);
			}else if(recentList.size()>0&&recentList.size()<=3){
				LanguageBean recentHeader=new LanguageBean();
				recentHeader.setLanguageStatus(2);
				languge_list.add(0,recentHeader);
				for (LanguageBean item : recentList) {
					languge_list.add(item);
				}
				LanguageBean listHeader=new LanguageBean();
				listHeader.setLanguageStatus(3);
				languge_list.add(listHeader);
			}
		}else {
			// Nothing stored for this slot yet, so the layout matches the empty-list case.
			LanguageBean listHeader=new LanguageBean();
			listHeader.setLanguageStatus(3);
			languge_list.add(0,listHeader);
		}
		// The full list always follows, so a recent language appears twice: once in the recent
		// block and once in its normal place.
		for (LanguageBean item : languge_list_original) {
			languge_list.add(item);
		}
	}

	@Override
	public void onClick(View view) {
		// Only the back control is registered with this listener.
		switch (view.getId()) {
			case R.id.back:
				LanguageActivity.this.finish();
				break;
		}
	}

	/**
	 * Inner class, so it reads the activity's languge_list and systemLanguage fields directly
	 * rather than keeping its own copies.
	 */
	public class ListViewAdapter extends BaseAdapter {
		LayoutInflater inflater;
		public ListViewAdapter(Context context) {
			inflater =LayoutInflater.from(context);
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
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// The row's languageStatus is used as its view type, so the status values must stay
			// within 0 to 3 to fit getViewTypeCount.
			return languge_list.get(position).getLanguageStatus();
		}

		@Override
		public int getViewTypeCount() {
			// ListView needs every value returned by getItemViewType to be between 0 and this
			// count minus one; four covers statuses 0 to 3.
			return 4;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {					
			// Only the holder that matches the row's type is set on each call; the other two stay
			// null and are not touched.
			ViewHolder holder=null;
			HeadViewHolder headHolder=null;
			NameViewHolder nameHolder=null;
			if(convertView == null){
				// Status 2 and 3 share the header layout. Status 0 uses ViewHolder, and any other
				// status uses NameViewHolder, which has no image.
				if(getItemViewType(position) ==2||getItemViewType(position) ==3){
					convertView = inflater.inflate(R.layout.language_head_item, null);
					headHolder=new HeadViewHolder();
					headHolder.tvTitle=convertView.findViewById(R.id.tv_language_head);
					convertView.setTag(headHolder);
				}else {
					if(getItemViewType(position) ==0){
						convertView = inflater.inflate(R.layout.languge_item, null);
						holder=new ViewHolder();
						holder.nameText=convertView.findViewById(R.id.name);
						holder.image=convertView.findViewById(R.id.icon_image);
						convertView.setTag(holder);
					}else {
						convertView = inflater.inflate(R.layout.languge_item, null);
						nameHolder=new NameViewHolder();
						nameHolder.nameText=convertView.findViewById(R.id.name);
						convertView.setTag(nameHolder);
					}
				}
			}else {
				// ListView only hands back a convertView built for the same view type, so the tag
				// cast matches what the inflate branch stored for that type.
				if(getItemViewType(position) ==2||getItemViewType(position) ==3){
					headHolder=(HeadViewHolder) convertView.getTag();
				}else {
					if(getItemViewType(position) ==0){
						holder=(ViewHolder) convertView.getTag();
					}else {
						nameHolder=(NameViewHolder) convertView.getTag();
					}
				}
			}

			// Header rows show a fixed title string: one for the recent block (status 2) and one
			// for the full list (status 3).
			if(getItemViewType(position) ==2){
				headHolder.tvTitle.setText("选择过的语言");
			}else if(getItemViewType(position) ==3){
				headHolder.tvTitle.setText("语言列表");
			}else if(getItemViewType(position) ==0) {
				// Name field by locale: zh uses name2, en name3, fr name6, ja name4, ko name5, and
				// any other locale falls back to name2. languageName1 is appended in parentheses;
				// for example, the English entry under "en" reads "English America(English)".
				if("zh".equals(systemLanguage)){
					holder.nameText.setText(languge_list.get(position).getLanguageName2()+"("+languge_list.get(position).getLanguageName1()+")");
				}else if("en".equals(systemLanguage)){
					holder.nameText.setText(languge_list.get(position).getLanguageName3()+"("+languge_list.get(position).getLanguageName1()+")");
				}else if("fr".equals(systemLanguage)){
					holder.nameText.setText(languge_list.get(position).getLanguageName6()+"("+languge_list.get(position).getLanguageName1()+")");
				}else if("ja".equals(systemLanguage)){
					holder.nameText.setText(languge_list.get(position).getLanguageName4()+"("+languge_list.get(position).getLanguageName1()+")");
				}else if("ko".equals(systemLanguage)){
					holder.nameText.setText(languge_list.get(position).getLanguageName5()+"("+languge_list.get(position).getLanguageName1()+")");
				}else {
					holder.nameText.setText(languge_list.get(position).getLanguageName2()+"("+languge_list.get(position).getLanguageName1()+")");
				}
				// The picture field names an asset file. If loading fails, the helper returns null
				// and setImageBitmap(null) leaves the icon empty.
				holder.image.setImageBitmap(getImageFromAssetsFile(languge_list.get(position).getPicture()));
			}else {
				if("zh".equals(systemLanguage)){
					nameHolder.nameText.setText(languge_list.get(position).getLanguageName2()+"("+languge_list.get(position).getLanguageName1()+")");
				}else if("en".equals(systemLanguage)){
					nameHolder.nameText.setText(languge_list.get(position).getLanguageName3()+"("+languge_list.get(position).getLanguageName1()+")");
				}else if("fr".equals(systemLanguage)){
					nameHolder.nameText.setText(languge_list.get(position).getLanguageName6()+"("+languge_list.get(position).getLanguageName1()+")");
				}else if("ja".equals(systemLanguage)){
					nameHolder.nameText.setText(languge_list.get(position).getLanguageName4()+"("+languge_list.get(position).getLanguageName1()+")");
				}else if("ko".equals(systemLanguage)){
					nameHolder.nameText.setText(languge_list.get(position).getLanguageName5()+"("+languge_list.get(position).getLanguageName1()+")");
				}else {
					nameHolder.nameText.setText(languge_list.get(position).getLanguageName2()+"("+languge_list.get(position).getLanguageName1()+")");
				}
			}
			return convertView;
		}
	}
	  /**
	   * Holder for status-0 rows, the only rows that show a flag image.
	   */
	  class ViewHolder {
	        ImageView image;
	        TextView nameText;
			}

			/**
			 * Holder shared by both header types; only the title text differs between them.
			 */
			class HeadViewHolder {
				TextView tvTitle;
			}
	class NameViewHolder {
		TextView nameText;
	}

	/**
	 * Keeps the slot's recent list ordered with the most recent first and capped at three once it
	 * is full. A match, by four name fields, is moved to the front. For example, [A,B,C] plus D
	 * gives [D,A,B], and [A,B,C] plus B gives [B,A,C].
	 */
	public void saveClickData(LanguageBean languageBean){
		ArrayList<LanguageBean> recentList=new ArrayList<>();
		if(isOcr){
			recentList=PreferencesUtil.getInstance().getCameraLeft(this);
		}else {
			if(intLanguage==1){
				recentList=PreferencesUtil.getInstance().getDictationLeft(this);
			}else if(intLanguage==2) {
				recentList=PreferencesUtil.getInstance().getDictationRight(this);
			}else if(intLanguage==3) {
				recentList=PreferencesUtil.getInstance().getCameraRight(this);
			}else if(intLanguage==4) {
				recentList=PreferencesUtil.getInstance().getTalk(this);
			}
		}
		if(recentList!=null){
			// The first choice for a slot becomes the only entry.
			if(recentList.size()==0){
				languageBean.setLanguageStatus(1);
				recentList.add(languageBean);
			}else if(recentList.size()>0&&recentList.size()<=2){
				int matchIndex=-1;
				for (int i=0;i<recentList.size();i++){
					// If several saved entries match, matchIndex ends on the last one, and only that
					// entry is removed.
					if(recentList.get(i).getLanguageName1().equals(languageBean.getLanguageName1())
							&&recentList.get(i).getLanguageName2().equals(languageBean.getLanguageName2())
							&&recentList.get(i).getLanguageName3().equals(languageBean.getLanguageName3())
							&&recentList.get(i).getLanguageName4().equals(languageBean.getLanguageName4())
					){
						matchIndex =i;
					}
				}
				if(matchIndex==-1){
					languageBean.setLanguageStatus(1);
					recentList.add(0,languageBean);
				}else {
					recentList.remove(matchIndex);
					languageBean.setLanguageStatus(1);
					recentList.add(0,languageBean);
				}
			}else if(recentList.size()>=3){
				int matchIndex=-1;
				for (int i=0;i<recentList.size();i++){
					if(recentList.get(i).getLanguageName1().equals(languageBean.getLanguageName1())
							&&recentList.get(i).getLanguageName2().equals(languageBean.getLanguageName2())
							&&recentList.get(i).getLanguageName3().equals(languageBean.getLanguageName3())
							&&recentList.get(i).getLanguageName4().equals(languageBean.getLanguageName4())
					){
						matchIndex =i;
					}
				}
				if(matchIndex==-1){
					// A full list with no match loses the entry at index 2 to make room; for a
					// list of exactly three, that is the oldest entry.
					recentList.remove(2);
					languageBean.setLanguageStatus(1);
					recentList.add(0,languageBean);
				}else {
					recentList.remove(matchIndex);
					languageBean.setLanguageStatus(1);
					recentList.add(0,languageBean);
				}
			}
		}else {
			// A slot with nothing stored starts a fresh one-entry list.
			recentList=new ArrayList<>();
			languageBean.setLanguageStatus(1);
			recentList.add(languageBean);
		}
		// Writes back to the same slot it read from, chosen by isOcr first and then by
		// intLanguage.
		if(isOcr){
			PreferencesUtil.getInstance().setCameraLeft(this,recentList);
		}else {
			if(intLanguage==1){
				PreferencesUtil.getInstance().setDictationLeft(this,recentList);
			}else if(intLanguage==2) {
				PreferencesUtil.getInstance().setDictationRight(this,recentList);
			}else if(intLanguage==3) {
				PreferencesUtil.getInstance().setCameraRight(this,recentList);
			}else if(intLanguage==4) {
				PreferencesUtil.getInstance().setTalk(this,recentList);
			}
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == MainFragment.keyEventRecord1) {
			intent=new Intent(mContext, DictationActivity.class);
			startActivity(intent);
		}else if(keyCode == MainFragment.keyEventRecord2){
			intent=new Intent(mContext, DictationActivity.class);
			startActivity(intent);
		}else if(keyCode == MainFragment.keyEventAi){
			intent=new Intent(mContext, AiActivity.class);
			startActivity(intent);
		}else if(keyCode == MainFragment.keyEventCamera){
			// The camera key is ignored while this activity is paused, using the flag set in
			// onPause and cleared in onResume.
			if(!isPause){
				intent=new Intent(mContext, CameraActivity.class);
				startActivity(intent);
			}
		}



		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Flipped to true in onPause and back to false in onResume, so it is false only while the
	 * activity is in the foreground.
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

	/*
	 *获取图片
     */
	private Bitmap getImageFromAssetsFile(String fileName) {
		// Returns null when the asset cannot be opened (the IOException is only printed) or when
		// BitmapFactory cannot decode the stream.
		Bitmap image = null;
		AssetManager am = getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;

	}
}
