/*
 * Feeds a ListView of translation pairs held as maps, each row showing "input" and "output" text.
 * Tapping a row broadcasts play_tts_action with the row's output text and its LanguageBean, and
 * points the static DictationActivity.ttsImage at that row's speaker icon. Binding position 0 also
 * sets that field to the first row's icon. The list is shared by reference with the caller, so
 * changes show only after the caller notifies the adapter.
 */
package com.valvolin.translator.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.activity.DictationActivity;
import com.valvolin.translator.datasource.bean.LanguageBean;

import java.util.List;
import java.util.Map;

/**
 * 短信界面对象
 * 适配器
 */
public class SmsContentAdapter extends BaseAdapter {


    /**
     * Shared row list; each map is read for the keys "input", "output" and "languageBean".
     */
    private List<Map<String, Object>> data;
    private Context context;


    public SmsContentAdapter(Context context, List<Map<String, Object>> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and caches view lookups only for fresh rows; recycled rows reuse the ViewHolder
        // kept in the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sms_content_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.relativeLayout = convertView.findViewById(R.id.sms_content_relativelayout);
            viewHolder.inputTextView = convertView.findViewById(R.id.input_textview);
            viewHolder.outputTextView = convertView.findViewById(R.id.output_textview);
            viewHolder.voice_image = convertView.findViewById(R.id.voice_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //播放语音点击事件
        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind and captures this bind's position, so the
                // row map is reread at tap time from the current list.
                Map<String, Object> map = data.get(position);
                String content = (String) map.get("output");
                LanguageBean languageBean = (LanguageBean) map.get("languageBean");
                //发送广播
                playTts(content, languageBean);
                //设置当前的ttsImageView
                RelativeLayout relativeLayout = (RelativeLayout) v;
                // Relies on the row layout's tree: the tapped RelativeLayout's second child is a
                // LinearLayout whose second child is the speaker ImageView.
                LinearLayout linearLayout = (LinearLayout) relativeLayout.getChildAt(1);
                DictationActivity.ttsImage = (ImageView) linearLayout.getChildAt(1);
            }
        });

        Map<String, Object> map = data.get(position);

        viewHolder.inputTextView.setText((String) map.get("input"));
        viewHolder.outputTextView.setText((String) map.get("output"));

        // Rows are bound as they scroll into view, so the field is reset to the first row's icon
        // whenever that row is rebound.
        if (position == 0) {
            DictationActivity.ttsImage = viewHolder.voice_image;
        }

        return convertView;
    }

    class ViewHolder {
        RelativeLayout relativeLayout;
        TextView inputTextView;
        TextView outputTextView;
        ImageView voice_image;
    }

    private void playTts(String tts, LanguageBean languageBean) {
        //发送广播
        Intent intent = new Intent();
        intent.setAction("play_tts_action");
        intent.putExtra("tts", tts);
        intent.putExtra("languageBean", languageBean);
        // LanguageBean travels as an Intent extra, so it must be Serializable or Parcelable for
        // this overload to compile.
        context.sendBroadcast(intent);
    }
}
