/*
 * Image view that clips its drawing to a rounded rectangle with corners of 20 pixels. The size
 * captured in onLayout is used in onDraw to build that outline, which is clipped before the image
 * is drawn.
 */
package com.valvolin.translator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class RoundAngleImageView extends AppCompatImageView{
    float width, height;
    public RoundAngleImageView(Context context) {
        this(context, null);
    }
    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private void init(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stored as floats for the path coordinates in onDraw. They stay 0 until the first layout,
        // so nothing is clipped before then.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rounded corners with a radius of 20
        if(width>=20&&height>20) {
            // Each corner is a quadratic curve that joins points 20 pixels along the two adjacent
            // edges, with the view's own corner as its control point. Clipping happens before
            // super.onDraw, so the image itself is cut to this shape.
            Path path = new Path();
            path.moveTo(20, 0);
            path.lineTo(width - 20, 0);
            path.quadTo(width, 0, width, 20);
            path.lineTo(width, height - 20);
            path.quadTo(width, height, width - 20, height);
            path.lineTo(20, height);
            path.quadTo(0, height, 0, height - 20);
            path.lineTo(0, 20);
            path.quadTo(0, 0, 20, 0);
            //    将路径进行clip
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
