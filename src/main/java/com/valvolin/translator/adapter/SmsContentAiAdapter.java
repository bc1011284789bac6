/*
 * Feeds a chat-style ListView in which each map supplies "content" text and an "isReceive" flag.
 * Received messages get white text on the sms_receive background and others dark blue text on
 * sms_send; both kinds share the same right gravity, 80-pixel end padding and right edge value.
 */
package com.valvolin.translator.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvolin.translator.R;

import java.util.List;
import java.util.Map;

/**
 * AI模式聊天界面对象
 */
public class SmsContentAiAdapter extends BaseAdapter {


    private List<Map<String, Object>> data;
    private Context context;


    public SmsContentAiAdapter(Context context, List<Map<String, Object>> data) {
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
        // No ViewHolder here: views are looked up on every bind, and recycled rows are restyled in
        // both branches, so no styling from an earlier message carries over.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sms_content_ai_item, parent, false);
        }

        LinearLayout linearLayout = convertView.findViewById(R.id.sms_content_linearlayout);
        RelativeLayout relativeLayout = convertView.findViewById(R.id.sms_content_relativelayout);
        TextView textView = convertView.findViewById(R.id.sms_content_item_textview);

        Map<String, Object> map = data.get(position);
        // Unboxing requires each map to hold a non-null Boolean under "isReceive"; a missing key
        // throws.
        boolean isReceive = (Boolean) map.get("isReceive");
        if (isReceive) {
            linearLayout.setGravity(Gravity.RIGHT);
            linearLayout.setPaddingRelative(0, 0, 80, 0);
            // setRight sets the view's right edge in pixels; a later layout pass of the parent
            // recomputes it.
            relativeLayout.setRight(40);
            //修改文本颜色
            textView.setTextColor(Color.parseColor("#ffffff"));
            //修改文本背景
            relativeLayout.setBackground(context.getResources().getDrawable(R.drawable.sms_receive));
        } else {
            linearLayout.setGravity(Gravity.RIGHT);
            linearLayout.setPaddingRelative(0, 0, 80, 0);
            relativeLayout.setRight(40);
            //修改文本颜色
            textView.setTextColor(Color.parseColor("#0d557b"));
            //修改文本背景
            relativeLayout.setBackground(context.getResources().getDrawable(R.drawable.sms_send));
        }

        String content = (String) map.get("content");
        textView.setText(content);

        return convertView;
    }


}
