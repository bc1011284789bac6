/*
 * Array adapter for chat rows, with the user's messages aligned to the end and the bot's to the
 * start. A picture message is Base64-decoded into a bitmap shown in the image view. A text message
 * gets a sent or received bubble. Rows are recycled, so every visual property is set again for
 * each position.
 */
package com.telrilor.chatbot_prototype.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilor.chatbot_prototype.Model.ChatMessage;
import com.valvolin.translator.R;

import java.util.List;

/**
 * Chat robot rows: the user's messages on the right, the bot's on the left; a picture message
 * shows the image decoded from its Base64 content.
 */
public class ChatMessageAdapter extends ArrayAdapter<ChatMessage> {

    public ChatMessageAdapter(Context context, List<ChatMessage> data) {
        super(context, R.layout.item_chat_message, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when Android offers one; otherwise the item layout is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_message, parent, false);
        }
        ChatMessage message = getItem(position);
        LinearLayout layout = convertView.findViewById(R.id.chat_message_layout);
        TextView text = convertView.findViewById(R.id.chat_message_text);
        ImageView image = convertView.findViewById(R.id.chat_message_image);
        // Alignment is set on every call, because a recycled row may have belonged to the other
        // side.
        layout.setGravity(message.isMine() ? Gravity.END : Gravity.START);
        if (message.isImage()) {
            // If the bytes are not a decodable image, decodeByteArray returns null and the image
            // view is left empty.
            byte[] bytes = Base64.decode(message.getContent(), Base64.DEFAULT);
            image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            // Both visibilities are set each time, because a recycled row may have shown the other
            // kind of message.
            image.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
        } else {
            text.setText(message.getContent());
            // The bubble background depends on the sender and is reapplied on every bind.
            text.setBackgroundResource(message.isMine() ? R.drawable.sms_send : R.drawable.sms_receive);
            text.setTextColor(message.isMine() ? 0xFF333333 : Color.WHITE);  // dark on the light sent bubble, white on the dark received one
            text.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
        }
        return convertView;
    }
}
