/*
 * TextView that wraps each English word of its text in a ClickableSpan reporting that word to the
 * listener. The spans are built only by the first setText after loaded becomes false; later calls
 * set the text as given until setLoaded(false) is called again. LinkMovementMethod routes taps to
 * the spans.
 */
package com.evvito.allenglish.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView whose English words can be tapped; the words of a text are made tappable by the first
 * setText after setLoaded(false).
 */
public class GetWordTextView extends TextView {
    /**
     * A word is a run of letters, optionally joined to further letter runs by an apostrophe or
     * hyphen. For example, "don't" and "well-known" are single words, and "3D" yields "D".
     */
    private static final Pattern WORD = Pattern.compile("[A-Za-z]+(['-][A-Za-z]+)*");
    private boolean loaded;
    private OnWordClickListener mOnWordClickListener;

    public interface OnWordClickListener {
        void onClick(String word);
    }

    public GetWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loaded = false;
        // Without LinkMovementMethod, ClickableSpans receive no taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setOnWordClickListener(OnWordClickListener listener) {
        mOnWordClickListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null text and any text set after the first spanned one are set as given, without spans.
        if (loaded || text == null) {
            super.setText(text, type);
            return;
        }
        // Set before building, so only this call builds spans; later setText calls pass straight
        // through.
        loaded = true;
        SpannableString spannable = new SpannableString(text);
        Matcher m = WORD.matcher(text);
        while (m.find()) {
            final String word = m.group();
            // Each match gets its own span, which keeps the exact matched word.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mOnWordClickListener != null) {
                        mOnWordClickListener.onClick(word);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super is not called, so the link color and underline are not applied and the
                    // words look like plain text.
                    ds.setUnderlineText(false);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
