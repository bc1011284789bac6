/*
 * Shrinks a TextView's text one pixel at a time until it fits inside the padded box. The fit runs
 * again whenever the view is resized or its text changes. Each run starts from the current text
 * size, so across calls the size only goes down, never back up.
 */
package com.valvolin.Widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that lowers its text size until the text fits its width and height (used for the OCR
 * overlays, whose box is fixed by the recognised line).
 */
public class AutoScaleTextView extends TextView {
    private static final float MIN_SIZE_PX = 6f;
    /**
     * True only while fit runs, so a callback raised during fit cannot start a second, nested fit.
     */
    private boolean fitting;

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit(w, h);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before the first layout getWidth() and getHeight() are 0, so fit returns at once and
        // onSizeChanged does the work later.
        fit(getWidth(), getHeight());
    }

    private void fit(int w, int h) {
        int width = w - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = h - getCompoundPaddingTop() - getCompoundPaddingBottom();
        CharSequence text = getText();
        if (fitting || width <= 0 || height <= 0 || text.length() == 0) {
            return;
        }
        fitting = true;
        TextPaint paint = new TextPaint(getPaint());
        float size = getTextSize();
        while (size > MIN_SIZE_PX) {
            paint.setTextSize(size);
            // With maxLines of 1 the unwrapped one-line width must fit. With more lines allowed,
            // only the height of the wrapped layout is tested.
            boolean fitsWidth = getMaxLines() > 1 || paint.measureText(text, 0, text.length()) <= width;
            StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            if (fitsWidth && layout.getHeight() <= height) {
                break;
            }
            // Example: a 20px text that overflows at 20 and 19 but fits at 18 ends at 18px. If it
            // still does not fit at 7px, the size drops to 6 and the loop stops, leaving 6px even
            // though the text overflows.
            size -= 1f;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        fitting = false;
    }
}
