/*
 * Lists the entries of the time_zone_new XML resource and, when one is tapped, stores it in the
 * static defaultCountryBean and closes. getdata walks the parser events, and each timezone start
 * tag becomes a CountryBean filled from its attributes by position. The adapter reads the list
 * field directly and shows each entry's localized name looked up from its zone code. Hardware keys
 * whose codes come from MainFragment open dictation, AI or camera screens, with the camera key
 * gated by isPause.
 */
package com.valvolin.translator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvolin.camera.CameraActivity;
import com.valvolin.translator.R;
import com.valvolin.translator.common.constant.CountryNameConstant;
import com.valvolin.translator.datasource.bean.CountryBean;
import com.valvolin.translator.fragment.MainFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 国家语言列表
 */
public class CountryActivity extends Activity{

    private RelativeLayout back ;//返回布局
    private ListView mListView ;//listView_Languge
    private ListViewAdapter adapter ;//ListView适配器
    /**
     * Filled only by getAllLocale, which appends without clearing, so a second call adds every
     * country again.
     */
    List<Locale> mAllLocale = new ArrayList<Locale>();
    private HashMap<String, String> map = new HashMap<String, String>();
    private ArrayList<CountryBean> list = new ArrayList<CountryBean>();
    private Intent intent ;//跳转界面
    private Context mContext ;//上下文
    private boolean isPause = false ;
    /**
     * Static, so the last pick outlives this activity; it stays null until the first tap.
     */
    public static CountryBean defaultCountryBean ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = CountryActivity.this ;
        setContentView(R.layout.activity_country);
        // Runs before the adapter is attached, so the list is complete when the ListView first
        // asks for rows.
        getdata();
        mListView = findViewById(R.id.country_list) ;
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ListViewAdapter(mContext) ;
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows follow list order, so the position indexes the list directly.
                defaultCountryBean = list.get(position) ;
                finish();
            }
        });
    }

    private List<Locale> getAllLocale() {
        for (int i =0 ;i<Locale.getISOCountries().length;i++) {
            // A locale with an empty language and only the ISO country code, one per country.
            Locale locale = new Locale("",Locale.getISOCountries()[i]);
            mAllLocale.add(locale);
        }
        return mAllLocale;
    }

    public void getdata(){
        XmlResourceParser xmlResourceParser = null;
        try
        {
            map.clear();
            list.clear();
            xmlResourceParser = getResources().getXml(R.xml.time_zone_new);
            while (xmlResourceParser.getEventType() != XmlResourceParser.END_DOCUMENT)
            {
                if ((xmlResourceParser.getEventType() == XmlResourceParser.START_TAG) && (xmlResourceParser.getName().equals("timezone")))
                {
                    // Attributes are read by index (0 gmt, 1 zone, 2 name, 3 sos, 4 title), so the
                    // XML must keep that attribute order.
                    String zone = xmlResourceParser.getAttributeValue(1);
                    if (zone.indexOf("".toString()) != -1)
                    {
                        CountryBean countryBean = new CountryBean() ;
                        countryBean.setZone(xmlResourceParser.getAttributeValue(1));
                        countryBean.setName(xmlResourceParser.getAttributeValue(2));
                        countryBean.setTitle(xmlResourceParser.getAttributeValue(4));
                        countryBean.setSos(xmlResourceParser.getAttributeValue(3));
                        countryBean.setGmt(xmlResourceParser.getAttributeValue(0));
                        list.add(countryBean);
                    }
                }
                // Every event, matching or not, is advanced past here, which moves the loop toward
                // END_DOCUMENT.
                xmlResourceParser.next();
            }
        }
        catch (Exception e)
        {
            // Any failure ends parsing, and the entries added so far stay in the list.
            e.printStackTrace() ;
        }
        finally
        {
            // Closing in finally releases the parser whether parsing finished or failed.
            if (xmlResourceParser != null) xmlResourceParser.close();
        }
    }

    /**
     * Caches the row's TextView so recycled rows skip findViewById.
     */
    class ViewHolder { TextView nameText ; } ;

    /**
     * 国家语言adapter
     */
    public class ListViewAdapter extends BaseAdapter {
        LayoutInflater inflater;
        public ListViewAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if(convertView == null)
            {
                // Inflated without a parent, so the row uses its own layout params rather than the
                // ListView's.
                convertView = inflater.inflate(R.layout.languge_item,null) ;
                holder = new ViewHolder();
                holder.nameText = convertView.findViewById(R.id.name);
                convertView.setTag(holder) ;
            }
            else
            {
                holder = (ViewHolder) convertView.getTag() ;
            }
            // The zone code is mapped to a string resource id, so the shown name follows the app's
            // language.
            holder.nameText.setText(getString(CountryNameConstant.getMessageIdByCode(list.get(position).getZone())));
            return convertView;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Both record keys open DictationActivity; super.onKeyUp runs for every key.
        if (keyCode == MainFragment.keyEventRecord1) {
            intent = new Intent(mContext, DictationActivity.class) ;
            startActivity(intent);
        }else if (keyCode == MainFragment.keyEventRecord2) {
            intent = new Intent(mContext, DictationActivity.class) ;
            startActivity(intent);
        }else if (keyCode == MainFragment.keyEventAi) {
            intent = new Intent(mContext, AiActivity.class) ;
            startActivity(intent);
        }else if (keyCode == MainFragment.keyEventCamera) {//拍照按钮
            // The camera opens only while this screen is not paused.
            if (!isPause) {
                intent = new Intent(mContext, CameraActivity.class);
                startActivity(intent);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set here and cleared in onResume; read only by the camera key branch.
        isPause = true ;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false ;
    }
}
