package com.telrilor.chatbot_prototype;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Pictures of the chat as text: a Bitmap as Base64 of its PNG bytes (read back by
 * ChatMessageAdapter).
 */
public class bitmaptostring {

    public static String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
