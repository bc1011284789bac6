/*
 * Lists the entries of the money_zone XML resource and lets the user pick one for one of two slots
 * in ExchangeRateActivity. onCreate reads the "rate" extra, fills list through getdata, and binds
 * ListViewAdapter over that list. Tapping a row stores the chosen CountryBean in a static field of
 * ExchangeRateActivity, sets result code 1 or 2, and finishes. onKeyUp opens other screens for key
 * codes defined in MainFragment, and onPause and onResume keep isPause current for the camera key.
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
import com.valvolin.translator.datasource.bean.CountryBean;
import com.valvolin.translator.fragment.MainFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MoneyActivity extends Activity {

    private Context mContext;
    private ListView mListView;
    private RelativeLayout back;
    private ListViewAdapter adapter;
    List<Locale> mAllLocale = new ArrayList<Locale>();
    private HashMap<String, String> map = new HashMap<String, String>();
    private ArrayList<CountryBean> list = new ArrayList<CountryBean>();

    private String rateType;

    public static CountryBean defaultCountryBean;

    private Intent intent;

    /**
     * This is true between onPause and onResume, and onKeyUp checks it only for the camera key.
     */
    private boolean isPause = false;//当页面不在前台的时候

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_money);
        Intent intent = getIntent();
        // "rate1" selects the first slot; any other value, including a missing extra (null),
        // selects the second.
        rateType = intent.getStringExtra("rate");
        // 填充数据
        getdata();
        mListView = findViewById(R.id.country_list);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter reads list directly, so getdata must have filled it before this point.
        adapter = new ListViewAdapter(mContext);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice goes back through ExchangeRateActivity's static fields, not through a
                // result Intent, and the result code 1 or 2 tells the caller which slot changed.
                if("rate1".equals(rateType)){
                    setResult(1);
                    ExchangeRateActivity.country1 = list.get(position);
                }else{
                    setResult(2);
                    ExchangeRateActivity.country2 = list.get(position);
                }
                finish();
            }
        });
    }

    /**
     * Appends one Locale per ISO country code, each with an empty language, to mAllLocale and
     * returns that same list. A second call adds every country again.
     */
    private List<Locale> getAllLocale() {
        String[] countries = Locale.getISOCountries();
        for (String country : countries) {
            Locale locale = new Locale("", country);
            mAllLocale.add(locale);
        }
        return mAllLocale;
    }


    /**
     * Keeps the row's name view in the row's tag, so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView nameText;

    }

    public class ListViewAdapter extends BaseAdapter {

        LayoutInflater inflater;

        public ListViewAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.languge_item, null);
                holder = new ViewHolder();
                holder.nameText = convertView.findViewById(R.id.name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the text after the first "- " is shown. For example, "X - Y" splits into "X "
            // and "Y", and the row shows "Y". A title with no "- " leaves the text view as it was.
            String[] parts = list.get(position).getTitle().split("- ");
            if(parts.length>1) {
                holder.nameText.setText(parts[1]);
            }
            return convertView;
        }

    }


    //得到语言和国家
    public void getdata() {

        // Reads the parser one event at a time. For each timezone start tag, attributes 0, 1 and 2
        // become the bean's zone, name and title, kept in XML order. An exception is printed and
        // ends the loop, and list keeps the entries read so far. Clearing first stops a repeated
        // call from duplicating entries.
        try {
            map.clear();
            list.clear();


            XmlResourceParser parser = getResources().getXml(R.xml.money_zone);
            while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == (XmlResourceParser.START_TAG)) {
                    if (parser.getName().equals("timezone")) {
                        // An empty filter matches every entry
                        String filter = "".toString();
                        if (parser.getAttributeValue(1).indexOf(filter) != -1) {
                            CountryBean bean = new CountryBean();
                            bean.setZone(parser.getAttributeValue(0));
                            bean.setName(parser.getAttributeValue(1));
                            bean.setTitle(parser.getAttributeValue(2));
                            list.add(bean);
                        }
                    }

                }
                // next() must run on every pass, including events that don't match, or the loop
                // would never reach END_DOCUMENT.
                parser.next();
            }
            parser.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Both record keys open DictationActivity and the AI key opens AiActivity. Every branch
        // still passes the event to super and returns its result.
        if(keyCode ==MainFragment.keyEventRecord1){
            intent = new Intent(mContext, DictationActivity.class);
            startActivity(intent);
            return super.onKeyUp(keyCode, event);

        }else if(keyCode ==MainFragment.keyEventRecord2){
            intent = new Intent(mContext, DictationActivity.class);
            startActivity(intent);
            return super.onKeyUp(keyCode, event);

        }else if(keyCode ==MainFragment.keyEventAi){
            intent = new Intent(mContext, AiActivity.class);
            startActivity(intent);
            return super.onKeyUp(keyCode, event);

        }else if(keyCode ==MainFragment.keyEventCamera && !isPause){
            intent = new Intent(mContext, CameraActivity.class);
            startActivity(intent);
            return super.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }
}
