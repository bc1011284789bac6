package com.valvolin.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Pinch-zoom container for the camera preview: two fingers scale its content between 1x and 4x
 * around the gesture's focus; a plain tap is a click of this view.
 */
public class ZoomView extends FrameLayout {
    private static final float MAX_ZOOM = 4f;
    private float zoom = 1f;
    private final ScaleGestureDetector detector;

    public ZoomView(Context context) {
        this(context, null);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoomTo(zoom * d.getScaleFactor(), d.getFocusX(), d.getFocusY(), false);
                return true;
            }
        });
        setClickable(true);
    }

    /**
     * The container takes every touch of its area: pinches zoom, taps are its own clicks.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        if (event.getPointerCount() > 1 || detector.isInProgress()) {
            // A pinch is not a tap.
            cancelLongPress();
            setPressed(false);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Animates the content to the given zoom around the point (x, y) of this view.
     */
    public void smoothZoomTo(float zoom, float x, float y) {
        zoomTo(zoom, x, y, true);
    }

    private void zoomTo(float target, float x, float y, boolean animate) {
        zoom = Math.max(1f, Math.min(MAX_ZOOM, target));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setPivotX(x - child.getLeft());
            child.setPivotY(y - child.getTop());
            if (animate) {
                child.animate().scaleX(zoom).scaleY(zoom).setDuration(300).start();
            } else {
                child.setScaleX(zoom);
                child.setScaleY(zoom);
            }
        }
    }
}
