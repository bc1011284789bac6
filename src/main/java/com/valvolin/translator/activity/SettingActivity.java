/*
 * Builds a six-row settings list in which the row position picks both the icon in ListViewAdapter
 * and the screen opened on click: WLAN system settings, speech rate, brightness, app language,
 * update and about. onCreate ends by starting UpdateActivity and finishing, so the list is
 * prepared but the update screen is shown in its place. Hardware keys open the dictation, AI or
 * camera screens, the camera only while isPause is false. onResume recreates the activity when the
 * static isLanguage flag is set.
 */
package com.valvolin.translator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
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

import com.valvolin.camera.CameraActivity;
import com.valvolin.translator.R;
import com.valvolin.translator.datasource.bean.CountryBean;
import com.valvolin.translator.fragment.MainFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SettingActivity extends Activity
{

    /**
     * Nothing in this class sets it to true. When it is true, onResume clears it and recreates
     * this screen so the row labels are read again from string resources.
     */
    public static boolean isLanguage = false;
    public static CountryBean defaultCountryBean;
    private ListView mListView;
    private RelativeLayout back;
    private Context mContext;
    private ListViewAdapter adapter;
    List<Locale> mAllLocale = new ArrayList<>();
    private HashMap<String, String> map = new HashMap<>();
    /**
     * Row labels in display order. Index i here must match position i in the click listener and
     * the icon chosen in getView.
     */
    private ArrayList<String> list = new ArrayList<>();
    private Intent intent;
    private String rateType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_setting);
        rateType = getIntent().getStringExtra("rate");

        mListView = findViewById(R.id.country_list);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        adapter = new ListViewAdapter(mContext);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Positions follow the order of list. Row 0 opens the system Wi-Fi settings and
                // rows 1 to 5 open app screens; any other position does nothing.
                if (position == 0)
                {
                    intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    //显示底部按钮栏
                    intent.putExtra("extra_prefs_show_button_bar", true);
                    //设置下一步按钮文字
                    intent.putExtra("extra_prefs_set_next_text", getResources().getString(R.string.finish));
                    //设置返回按钮文字
                    intent.putExtra("extra_prefs_set_back_text", getResources().getString(R.string.scan_qrcode_title));
                    startActivity(intent);
                }
                else if (position == 1)
                {
                    intent = new Intent(SettingActivity.this, SpeechRateActivity.class);
                    startActivity(intent);
                }
                else if (position == 2)
                {
                    intent = new Intent(SettingActivity.this, BrightActivity.class);
                    startActivity(intent);
                }
                else if (position == 3)
                {
                    intent = new Intent(SettingActivity.this, AppLanguageActivity.class);
                    startActivity(intent);
                }
                else if (position == 4)
                {
                    intent = new Intent(SettingActivity.this, UpdateActivity.class);
                    startActivity(intent);
                }
                else if (position == 5)
                {
                    intent = new Intent(SettingActivity.this, AboutActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The labels are added after setAdapter. This still shows them because getCount and
        // getView read list on every call, and the list is full before the view is first laid out.
        list.add("WLAN");
        list.add(getResources().getString(R.string.speech_rate));
        list.add(getResources().getString(R.string.brightness));
        list.add(getResources().getString(R.string.language));
        list.add(getResources().getString(R.string.update));
        list.add(getResources().getString(R.string.about_device));

        //直接跳转到更新页面并关闭设置页
        intent=new Intent(SettingActivity.this,UpdateActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Holds a row's views in the row's tag so that recycled rows skip findViewById.
     */
    class ViewHolder
    {
        TextView nameText;
        ImageView image;
    }

    public class ListViewAdapter extends BaseAdapter
    {
        LayoutInflater inflater;

        public ListViewAdapter(Context context)
        {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Object getItem(int position)
        {
            return list.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Row ids are simply the positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;
            if (convertView == null)
            {
                // Inflated with a null parent. A recycled convertView already keeps its holder in
                // its tag, so only new rows build one.
                convertView = inflater.inflate(R.layout.setting_item, null);
                holder = new ViewHolder();
                holder.nameText = convertView.findViewById(R.id.name);
                holder.image = convertView.findViewById(R.id.icon_image);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            // The icon is set on every bind, not only on inflation, because a recycled row may
            // still show another position's icon. Positions past 5 keep whatever icon the row had.
            if (position == 0)
            {
                holder.image.setImageResource(R.mipmap.setting_wlan_menu);
            }
            else if (position == 1)
            {
                holder.image.setImageResource(R.mipmap.setting_speech_rate_menu);
            }
            else if (position == 2)
            {
                holder.image.setImageResource(R.mipmap.setting_brightness_menu);
            }
            else if (position == 3)
            {
                holder.image.setImageResource(R.mipmap.setting_language_menu);
            }
            else if (position == 4)
            {
                holder.image.setImageResource(R.mipmap.setting_update_menu);
            }
            else if (position == 5)
            {
                holder.image.setImageResource(R.mipmap.setting_about_menu);
            }
            holder.nameText.setText(list.get(position));
            return convertView;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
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
            // The camera key is ignored while paused, as tracked by isPause below.
            if (!isPause)
            {
                intent = new Intent(mContext, CameraActivity.class);
                startActivity(intent);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Declared here; onPause sets it and onResume clears it.
     */
    private boolean isPause=false;

    @Override
    protected void onResume()
    {
        super.onResume();
        isPause = false;
        if (isLanguage)
        {
            //语言已改变，重建界面
            isLanguage = false;
            // Clearing list empties the labels this instance held; recreate then runs onCreate
            // again, which rebuilds them from resources.
            list.clear();
            recreate();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        isPause = true;
    }
}
