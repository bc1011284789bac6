/*
 * Shows a five-page swipeable help guide with a row of page-indicator dots, first applying the app
 * language saved in the "wifiInfo" preferences. A "jump" string extra picks the mode: when it is
 * absent or empty, a skip button is shown and swiping on past the last page leaves the guide;
 * otherwise only a back button is shown. PageChangeListener drives the dot highlighting and the
 * end-of-guide exit. Key-up events open other screens, and the camera and meeting launches are
 * gated on the isPause flag that onPause and onResume maintain.
 */
package com.valvolin.translator.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvolin.Adapter.GuideViewPagerAdapter;
import com.valvolin.camera.CameraActivity;
import com.valvolin.translator.R;
import com.valvolin.translator.fragment.MainFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
public class HelpActivity extends Activity implements View.OnClickListener {
	private Context mContext;
	
	
	
	private ViewPager viewPager;//页卡内容
	private List<View> views;//Tab页面列表
	private LayoutInflater inflater;

	private View page1;
	private View page2;
	private View page3;
	private View page4;
	private View page5;
	private GuideViewPagerAdapter adapter;
	/**
	 * Used here only for its length as the page count (5); the pages built in onCreate and the
	 * dots read in initDots must match it.
	 */
	private static final int[] pageLayouts={R.layout.help_view1,R.layout.help_view2,R.layout.help_view3,R.layout.help_view4,R.layout.help_view5};
	private ImageView[] dots;

	private RelativeLayout back;
	private TextView jump;
	/**
	 * Index of the one dot currently enabled, kept in step with the selected page.
	 */
	private int currentIndex;
	private SharedPreferences mSharedPreferences;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		mContext=this;
		back=findViewById(R.id.back);
		back.setOnClickListener(this);



		// The touch listener only plays press animations and returns false, so the click listener
		// above still receives taps.
		back.setOnTouchListener(listener);
		// Any stored value other than the four listed, including a missing one, falls back to
		// Locale.CHINA; this runs before the pages are inflated below.
		mSharedPreferences = mContext.getSharedPreferences("wifiInfo",  Context.MODE_PRIVATE);
		String language=mSharedPreferences.getString("appLanguage", null);
		if("english".equals(language)){
			changeAppLanguage(Locale.ENGLISH);
		}else if("taiwan".equals(language)){
			changeAppLanguage(Locale.TAIWAN);
		}else if("japanese".equals(language)){
			changeAppLanguage(Locale.JAPAN);
		}else if("chinese".equals(language)){
			changeAppLanguage(Locale.CHINA);
		}else{
			changeAppLanguage(Locale.CHINA);
		}
		jump=findViewById(R.id.help_jump);
		jump.setOnClickListener(this);
		// jumpKey stays "" when there are no extras or no "jump" key, which selects the
		// skip-button mode below.
		if(getIntent().getExtras()!=null){
			jumpKey=getIntent().getExtras().getString("jump","");
		}

		if("".equals(jumpKey)){
			jump.setVisibility(View.VISIBLE);
			back.setVisibility(View.GONE);
		}else{
			jump.setVisibility(View.GONE);
			back.setVisibility(View.VISIBLE);
		}
		inflater = getLayoutInflater();
		page1 = inflater.inflate(R.layout.help_view1, null);
		page2 = inflater.inflate(R.layout.help_view2, null);
		page3 = inflater.inflate(R.layout.help_view3, null);
		page4 = inflater.inflate(R.layout.help_view4, null);
		page5 = inflater.inflate(R.layout.help_view5, null);
		views = new ArrayList<View>();//Tab页面列表
		views.add(page1);//添加页卡
		views.add(page2);//添加页卡
		views.add(page3);//添加页卡
		views.add(page4);//添加页卡
		views.add(page5);//添加页卡
		
		viewPager=findViewById(R.id.vp_guide);
		adapter=new GuideViewPagerAdapter(views);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new PageChangeListener());
		initDots();
	}
	/**
	 * Disables every dot, tags each with its index, then enables dot 0 to match the first page.
	 */
	private void initDots()	{
		LinearLayout dotsLayout = findViewById(R.id.ll);		
		// This assumes R.id.ll holds at least pageLayouts.length ImageView children, one per page and in
		// page order.
		dots = new ImageView[pageLayouts.length];		
		// 循环取得小点图片		
		for (int i = 0; i < pageLayouts.length; i++) {
			dots[i] = (ImageView) dotsLayout.getChildAt(i);
			dots[i].setEnabled(false);// 都设为灰色			
			dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应		
		}
		currentIndex = 0;
		dots[currentIndex].setEnabled(true);// 设置为选中   
	}
	/**
	 * Position reported by the previous onPageScrolled call, compared with the next one to detect
	 * dragging on the last page.
	 */
	private int savePosition=0;
	private int saveStatus=0;
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			System.out.println(1);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			System.out.println(1);
			// Example with 5 pages: the last index is 4, and if the previous and current callbacks
			// both report 4 while jumpKey is empty, pageFinshAndJump(4) sees 5 == 4+1 and leaves
			// the guide.
			if((savePosition==(pageLayouts.length-1))&&(savePosition==position)){
				if("".equals(jumpKey)){
					pageFinshAndJump(position);
				}

			}
			savePosition=position;

		}

		@Override
		public void onPageSelected(int position) {
			setCurDot(position);
		}
		
	}
	

	@Override
	public void onClick(View v) {
	// Back only closes this screen; skip starts the next screen and then closes this one.
	switch(v.getId()){
	case R.id.back:
		finish();
		break;
	case R.id.help_jump:
		startActivity(new Intent(this,MainFragment.class));
		finish();
		break;
		default:
			break;
	}
		
	}
	/**
	 * Example: moving from page 0 to page 2 enables dots[2], disables dots[0] and sets
	 * currentIndex to 2; negative positions and the already current index are ignored.
	 */
	private void setCurDot(int positon) {

		if (positon > pageLayouts.length) {
			startActivity(new Intent(this,MainFragment.class));
			finish();
		}

		if (positon < 0 || positon >= pageLayouts.length+1 || currentIndex == positon) {
			return;
		}
		dots[positon].setEnabled(true); 
		dots[currentIndex].setEnabled(false);
		currentIndex = positon;	
	}
	/**
	 * Acts only when position is the last page index.
	 */
	private void pageFinshAndJump(int position){
		if(pageLayouts.length==position+1){

			startActivity(new Intent(this,MainFragment.class));
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private View.OnTouchListener listener=new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Down and move play the pressed animation and up plays the release animation.
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rfid_item_down));
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rfid_item_up));
			}
			if(event.getAction()==MotionEvent.ACTION_MOVE){
				v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rfid_item_down));
			}

			return false;
		}
	};
	private String jumpKey="";
	@Override
	@SuppressLint("NewApi")
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return super.onKeyLongPress(keyCode, event);
	}

	Intent intent;

	/**
	 * Key presses are acted on in onKeyUp; this returns false without calling the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Key codes come from MainFragment; both record keys open DictationActivity, and every key
		// is still passed to super.onKeyUp afterwards.
		if (keyCode == MainFragment.keyEventRecord1) {
			intent = new Intent(mContext, DictationActivity.class);
			startActivity(intent);
		} else if (keyCode == MainFragment.keyEventRecord2) {
			intent = new Intent(mContext, DictationActivity.class);
			startActivity(intent);
		} else if (keyCode == MainFragment.keyEventAi) {
			intent = new Intent(mContext, AiActivity.class);
			startActivity(intent);
		}else if (keyCode == MainFragment.keyEventCamera) {
			// Camera and meeting screens open only while this activity is resumed.
			if (isPause==false){
				intent = new Intent(mContext, CameraActivity.class);
				startActivity(intent);
			}
		} else if (keyCode == MainFragment.keyEventMeeting) {
			if (isPause==false){
				intent = new Intent(mContext, MeetingActivity.class);
				startActivity(intent);
			}
		}

		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Set true in onPause and false in onResume.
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
	/**
	 * Sets the locale on the shared resources configuration and applies it, so resources looked up
	 * afterwards through this context use that language.
	 */
	private void changeAppLanguage(Locale appLanguage) {
		Resources resources = mContext.getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		config.locale = appLanguage;
		resources.updateConfiguration(config, dm);
	}
}
