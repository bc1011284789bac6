package com.valvolin.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * The one back camera shared by CameraPreview and CameraActivity.
 */
public class CameraUtils {
    private static Camera camera;

    /**
     * Opens the camera if it is not open yet; null when it cannot be opened.
     */
    static Camera openCamera() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return camera;
    }

    public static Camera getCamera() {
        return camera;
    }

    static void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public static boolean hasFlash(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
