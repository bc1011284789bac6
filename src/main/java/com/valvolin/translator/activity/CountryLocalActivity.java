/*
 * Reads entries from the time_zone_new XML resource into a list of CountryBean and shows each
 * entry's localized name in a ListView. A tap stores the chosen bean in the static
 * defaultCountryBean and finishes, so the screen that resumes next can read the choice. getdata
 * runs in onCreate before the adapter is attached, because the adapter's count and rows come
 * straight from that list. Hardware keys whose codes are held in MainFragment open other screens.
 * The camera key is ignored while the activity is paused, and onPause and onResume keep that flag
 * current.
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
 * 时区选择界面
 */
public class CountryLocalActivity extends Activity {

    private ListView mListView;
    private ListViewAdapter adapter;
    private Context mContext;
    private RelativeLayout back;

    private Intent intent;
    List<Locale> mAllLocale = new ArrayList<>();
    private HashMap<String, String> map = new HashMap<>();
    /**
     * Filled only by getdata and indexed by position in both the adapter and the click handler, so
     * rows and list must stay in the same order.
     */
    private ArrayList<CountryBean> list = new ArrayList<>();

    /**
     * Static, so the pick outlives this activity instance; it is null until a row is tapped and
     * then keeps the last pick across later visits.
     */
    public static CountryBean defaultCountryBean = null;

    /**
     * True between onPause and onResume; onKeyUp reads it to suppress the camera key while another
     * screen is in front.
     */
    private boolean isPause = false;
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mContext = this;
        setContentView(R.layout.activity_country);

        // Must run before the adapter is built below; if the resource can't be read, the list
        // stays empty and no rows show.
        getdata();

        mListView = findViewById(R.id.country_list);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.adapter = new ListViewAdapter(mContext);
        mListView.setAdapter(this.adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before finish so the value is already in place when the previous screen
                // resumes.
                defaultCountryBean = list.get(position);
                finish();
            }
        });
    }

    private List<Locale> getAllLocale() {
        for (String country : Locale.getISOCountries()) {//调用api获取国家ISO编码
            mAllLocale.add(new Locale("", country));
        }
        return mAllLocale;
    }

    /**
     * Walks the parser event by event until END_DOCUMENT and turns each timezone start tag into
     * one bean; clearing first makes repeated calls replace rather than append.
     */
    public void getdata() {
        try {
            map.clear();
            list.clear();
            XmlResourceParser xrp = this.getResources().getXml(R.xml.time_zone_new);
            while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xrp.getEventType() == XmlResourceParser.START_TAG) {
                    if (xrp.getName().equals("timezone")) {
                        // Attributes are read by position, not by name, so each tag must list them
                        // in this order: index 0 gmt, 1 zone, 2 name, 3 sos, 4 title.
                        String timezone = xrp.getAttributeValue(1);

                        if (timezone.indexOf("".toString()) != -1) {
                            CountryBean bean = new CountryBean();
                            bean.setZone(xrp.getAttributeValue(1));
                            bean.setName(xrp.getAttributeValue(2));
                            bean.setTitle(xrp.getAttributeValue(4));
                            bean.setSos(xrp.getAttributeValue(3));
                            bean.setGmt(xrp.getAttributeValue(0));

                            this.list.add(bean);
                        }
                    }
                }
                xrp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Keeps a row's TextView in the view's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView nameText;
    }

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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means no recycled row is available, so one is inflated and
            // tagged; otherwise the holder stored in its tag is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.languge_item, null);
                holder = new ViewHolder();
                holder.nameText = convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The text shown is the string resource that CountryNameConstant maps from the bean's
            // zone value, not from the name attribute.
            holder.nameText.setText(
                    getString(CountryNameConstant.getMessageIdByCode(list.get(position).getZone())));

            return convertView;
        }

    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Both record keys open the same dictation screen, and the camera key also needs isPause
        // to be false; super runs for every key.
        if (keyCode== MainFragment.keyEventRecord1){
            intent = new Intent(mContext, DictationActivity.class);
            startActivity(intent);
        }else if (keyCode==MainFragment.keyEventRecord2){
            intent = new Intent(mContext, DictationActivity.class);
            startActivity(intent);
        }else if (keyCode== MainFragment.keyEventAi){
            intent = new Intent(mContext, AiActivity.class);
            startActivity(intent);
        }else if (keyCode== MainFragment.keyEventCamera && isPause==false){
            intent = new Intent(mContext, CameraActivity.class);
            startActivity(intent);
        }
        return super.onKeyUp(keyCode, event);
    }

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
