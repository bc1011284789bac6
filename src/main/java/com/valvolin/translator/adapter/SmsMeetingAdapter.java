/*
 * Feeds a meeting transcript ListView where each map holds "input" text and a LanguageBean.
 * Tapping a row broadcasts play_tts_action with the text trimmed past its first colon and then
 * past its first @, and points the static MeetingActivity.ttsImage at that row's speaker icon.
 * Long-pressing broadcasts del_data_action with the row position, leaving removal to the receiver.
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
import com.valvolin.translator.activity.MeetingActivity;
import com.valvolin.translator.datasource.bean.LanguageBean;

import java.util.List;
import java.util.Map;

/**
 * 会议界面对象
 * 适配器
 */
public class SmsMeetingAdapter extends BaseAdapter {


    private List<Map<String, Object>> data;
    private Context context;


    public SmsMeetingAdapter(Context context, List<Map<String, Object>> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
        // Only fresh rows are inflated and get a ViewHolder; recycled rows take theirs from the
        // view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sms_meeting_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.relativeLayout = convertView.findViewById(R.id.sms_content_relativelayout);
            viewHolder.inputTextView = convertView.findViewById(R.id.input_textview);
            viewHolder.voice_image = convertView.findViewById(R.id.voice_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //点击事件
        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reread at tap time, so the text comes from whatever map currently sits at the
                // captured position.
                Map<String, Object> map = data.get(position);
                String content = (String) map.get("input");
                LanguageBean languageBean = (LanguageBean) map.get("languageBean");
                //发送广播
                playTts(content, languageBean);

                //赋值ttsimageview
                LinearLayout linearLayout = (LinearLayout) ((RelativeLayout) v).getChildAt(0);
                // Depends on the row layout: the tapped RelativeLayout's first child is a
                // LinearLayout whose second child is the speaker ImageView, whereas the dictation
                // row uses its second child.
                MeetingActivity.ttsImage = (ImageView) linearLayout.getChildAt(1);
            }
        });

        //长按事件
        viewHolder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //发送广播,删除
                delData(position);
                // Consumed, so the tap does not also fire and speak the row being deleted.
                return true;
            }
        });

        Map<String, Object> map = data.get(position);

        viewHolder.inputTextView.setText((String) map.get("input"));

        //如果是最后一个,设置默认
        if (position == data.size() - 1) {
            // Rows rebind on scroll, so the field follows the last row each time it is bound, e.g.
            // with 5 rows index 4's icon becomes the default.
            MeetingActivity.ttsImage = viewHolder.voice_image;
        }

        return convertView;
    }

    class ViewHolder {
        RelativeLayout relativeLayout;
        TextView inputTextView;
        ImageView voice_image;
    }

    private void playTts(String tts, LanguageBean languageBean) {

        //解析:和@,取后面的内容
        if (tts != null) {
            if (tts.contains(":")) {
                // Everything after the first colon survives, e.g. "Tom:hi@there" becomes
                // "hi@there" and "Tom:at 10:30@10:30" becomes "at 10:30@10:30".
                tts = tts.split(":", 2)[1];
            }
        }

        if (tts != null) {
            if (tts.contains("@")) {
                // The @ step runs on the colon step's result, so "Tom:hi@there" speaks "there";
                // text with neither character is sent unchanged, and null stays null.
                tts = tts.split("@", 2)[1];
            }
        }

        //发送广播
        Intent intent = new Intent();
        intent.setAction("play_tts_action");
        intent.putExtra("tts", tts);
        intent.putExtra("languageBean", languageBean);
        context.sendBroadcast(intent);
    }

    private void delData(int position) {
        //删除
        Intent intent = new Intent();
        intent.setAction("del_data_action");
        // The position is the one captured when the row was bound; the receiver must remove that
        // index and refresh the list, since this adapter changes nothing itself.
        intent.putExtra("position", position);
        context.sendBroadcast(intent);
    }
}
