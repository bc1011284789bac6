package com.valvolin.Widget;

import android.widget.TextView;

import com.valvolin.translator.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Status-bar clock of the home screen: writes the time into the TextView once a second on the UI
 * thread, and ends when its activity finishes or is destroyed.
 */
public class TimeThread extends Thread {
    private final TextView textView;
    private final MainActivity activity;
    private final SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public TimeThread(TextView textView, MainActivity activity) {
        this.textView = textView;
        this.activity = activity;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!activity.isFinishing() && !activity.isDestroyed()) {
            final String time = format.format(new Date());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textView.setText(time);
                }
            });
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
