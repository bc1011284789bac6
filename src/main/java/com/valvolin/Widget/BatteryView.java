/*
 * Draws a battery icon: a stroked rounded outline plus a filled bar whose width follows mPower.
 * setPower stores the level and picks a colour for charging, low or normal, then redraws. All
 * sizes are fixed pixel values, not the view's measured size.
 */
package com.valvolin.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valvolin.translator.R;

public class BatteryView extends View {
    private int mPower = 100;
    private int intColor = getResources().getColor(R.color.main_title);
    Paint paint = new Paint();
    /**
     * Replaced by a fresh copy of paint on every draw, so only its colour from setPower lasts
     * until then.
     */
    Paint fillPaint = new Paint(paint);
    Paint paint3 = new Paint(paint);
    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(intColor);// 设置画笔颜色
        paint.setAntiAlias(true);// 抗锯齿
        paint.setStyle(Paint.Style.STROKE); // 空心矩形框

        // Fixed coordinates: the outline spans x 0..50 and y 20..50 whatever the view's size.
        RectF outline = new RectF(0, 20, 50, 50);
        canvas.drawRoundRect(outline, 5, 5, paint);// 第一个参数为矩形边框，第2个参数为 x轴圆角的弧度，第3个参数为y轴圆角的弧度
        //进度算法
        float level = mPower / 100.0f;

        fillPaint = new Paint(paint);
        fillPaint.setStyle(Paint.Style.FILL); // 设置画笔实心

        // At level 0 no bar is drawn, so only the outline shows.
        if (level != 0) {
            // The fill spans 6 to 6+38*level inside the outline: at 50 it spans 6..25, at 100 6..44.
            Rect fill = new Rect(6, 26, (int) (6 + 38 * level), 44);
            canvas.drawRect(fill, fillPaint);//在电池框内填充电量矩形
        }

    }

    /**
     * Values below 0 are raised to 0 but values above 100 are kept, so the bar can run past x 44;
     * charging takes precedence over the low colour, which applies below 15.
     */
    public void setPower(int power, boolean isCharging) {
        mPower = power;
        if (mPower < 0) {
            mPower = 0;
        }
        if (isCharging) {
            intColor = getResources().getColor(R.color.energy_recharge);
        } else {
            if (mPower < 15) {
                intColor = getResources().getColor(R.color.energy_lose);
            } else {
                intColor = getResources().getColor(R.color.main_title);
            }
        }
        paint.setColor(intColor);
        fillPaint.setColor(intColor);
        invalidate();
    }
}
