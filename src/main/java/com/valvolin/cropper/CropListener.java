/*
 * Defines a callback that receives the finished bitmap once cropping completes.
 */
package com.valvolin.cropper;

import android.graphics.Bitmap;

public interface CropListener {
    void onFinish(Bitmap bitmap);
}
