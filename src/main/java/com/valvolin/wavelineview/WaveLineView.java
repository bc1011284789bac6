package com.valvolin.wavelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Voice wave shown while recording: a few sine lines whose phase moves on every frame while the
 * animation runs. Lines of one colour, fading from the first to the last.
 */
public class WaveLineView extends View {
    private static final int LINES = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int lineColor = Color.WHITE;
    private float phase;
    private boolean running;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void startAnim() {
        running = true;
        invalidate();
    }

    public void stopAnim() {
        running = false;
        invalidate();
    }

    /**
     * Called when the screen goes away: no further frames are scheduled.
     */
    public void release() {
        stopAnim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        int w = getWidth();
        float mid = getHeight() / 2f;
        for (int line = 0; line < LINES; line++) {
            paint.setColor(lineColor);
            paint.setAlpha(255 - line * 70);
            float amp = mid * 0.8f / (line + 1);
            path.reset();
            for (int x = 0; x <= w; x += 4) {
                // The envelope keeps both ends of each line on the middle axis.
                double env = Math.sin(Math.PI * x / Math.max(w, 1));
                float y = (float) (mid + amp * env * Math.sin(x * 0.03 + phase + line));
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        phase += 0.2f;
        postInvalidateOnAnimation();
    }
}
