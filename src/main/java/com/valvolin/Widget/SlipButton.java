/*
 * A sliding on/off switch drawn from three bitmaps, each scaled to 75 percent. Touch events set
 * OnSlip and NowX while the finger drags, and onDraw places the background and knob from them. On
 * release, the side of the midpoint the finger is on decides IsOpen, and the listener hears only
 * real changes. When no drag is running, onDraw resets NowX from IsOpen, so setState and touches
 * share the same fields.
 */
package com.valvolin.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valvolin.translator.R;

public class SlipButton extends View implements View.OnTouchListener {
    private boolean OnSlip = false;
    public boolean IsOpen;
    private boolean isChgLsnOn = false;
    private Bitmap bg_on, bg_off, slip_btn;
    private Rect Btn_On, Btn_Off;
    private float DownX, NowX;
    private OnChangedListener chgLsn;

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlipButton(Context context) {
        super(context);
        init();
    }

    /**
     * The same factor applies to both axes; for example, a 100x40 bitmap becomes 75x30.
     */
    private Bitmap changeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth(); //原图的宽与高

        int height = bitmap.getHeight();

        float scale = 0.75f;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); //长和宽放大缩小的比例

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    void init() {
        bg_on = changeBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.show_on));
        bg_off = changeBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.show_off));
        slip_btn = changeBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.show_slip));
        // Knob rectangles at the left edge and at the right edge of bg_off; only their left values
        // are read, in onDraw.
        Btn_On = new Rect(0, 0, slip_btn.getWidth(), slip_btn.getHeight());
        Btn_Off = new Rect(bg_off.getWidth() - slip_btn.getWidth(), 0,
                bg_off.getWidth(), slip_btn.getHeight());
        setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        float x;
        // While sliding NowX follows the finger; otherwise it is reset from IsOpen: 0 shows bg_on,
        // and the full width shows bg_off.
        if (OnSlip) {
            x = NowX;
        } else if (IsOpen) {
            x = bg_on.getWidth();
            NowX = x;
        } else {
            x = 0;
            NowX = x;
        }

        // The background switches at half of bg_on's width.
        if (NowX < (bg_on.getWidth() / 2)) {
            canvas.drawBitmap(bg_on, matrix, paint);
        } else {
            canvas.drawBitmap(bg_off, matrix, paint);
        }

        // While dragging, the knob is centred on the finger, with NowX capped at bg_on's width.
        if (OnSlip) {
            if (NowX >= bg_on.getWidth())
                x = bg_on.getWidth() - slip_btn.getWidth() / 2;
            else
                x = NowX - slip_btn.getWidth() / 2;
        } else {
            if (IsOpen) {
                x = Btn_Off.left;
            } else {
                x = Btn_On.left;
            }
        }

        // Keeps the knob inside the background; for example, with bg_on 80 and knob 30 wide, a
        // finger at 10 gives 10-15=-5, which becomes 0, and the upper limit is 50.
        if (x < 0)
            x = 0;
        else if (x > bg_on.getWidth() - slip_btn.getWidth())
            x = bg_on.getWidth() - slip_btn.getWidth();

        canvas.drawBitmap(slip_btn, x, 0, paint);

    }

    /**
     * Changes only the state and the drawing; the change listener is not called.
     */
    public void setState(boolean open) {
        IsOpen = open;
        invalidate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // A move only records the finger's x; onDraw uses it only while OnSlip is true.
            case MotionEvent.ACTION_MOVE:
                NowX = event.getX();
                break;
            case MotionEvent.ACTION_DOWN:
                // A press outside bg_on's bounds is not consumed, so no slide starts.
                if (event.getX() > bg_on.getWidth() || event.getY() > bg_on.getHeight())
                    return false;
                OnSlip = true;
                DownX = event.getX();
                NowX = DownX;
                break;
            case MotionEvent.ACTION_UP:
                OnSlip = false;
                boolean LastChooseState = IsOpen;
                // The new state comes from where the finger is released, not from how far it
                // moved: at or beyond half of bg_on's width the switch opens.
                if (event.getX() >= (bg_on.getWidth() / 2))
                    IsOpen = true;
                else
                    IsOpen = false;

                // The listener fires only after SetOnChangedListener has been called and only when
                // the state actually changed.
                if (isChgLsnOn && (LastChooseState != IsOpen)) {
                    chgLsn.OnChanged(IsOpen);
                }
                break;
            default:
                break;
        }
        // Every handled event redraws, so the knob follows each move.
        invalidate();
        return true;
    }

    /**
     * Once called, the flag stays set, because nothing here clears it.
     */
    public void SetOnChangedListener(OnChangedListener listener) {
        isChgLsnOn = true;
        chgLsn = listener;
    }

    public interface OnChangedListener {
        void OnChanged(boolean checkState);
    }
}
