package com.evvito.allenglish.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvito.allenglish.bean.BaseWord;
import com.evvito.allenglish.util.PlayAudio;

/**
 * Bottom sheet with a word's phonetics and meanings and a button that pronounces it.
 */
public class BasicExplainPopupWindow extends PopupWindow {

    /**
     * Builds the popup in code, with the word's full text above a button that pronounces it
     * through the caller's PlayAudio. It is focusable and closes on outside touches. Dismissing it
     * stops speech.
     */
    public BasicExplainPopupWindow(final Activity activity, final BaseWord baseWord, final PlayAudio playAudio) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converts 16 dp to pixels for this screen's density.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView explain = new TextView(activity);
        explain.setTextColor(Color.BLACK);
        explain.setText(baseWord.toString());
        layout.addView(explain);
        Button speak = new Button(activity);
        speak.setText("发音");
        speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the word itself is spoken, without its phonetics or meanings.
                playAudio.play(activity, baseWord.word);
            }
        });
        layout.addView(speak);
        setContentView(layout);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // Android versions.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup also stops any pronunciation still playing.
                playAudio.killTTS();
            }
        });
    }
}
