/*
 * Shows the camera shared through CameraUtils on this SurfaceView. The preview can be started from
 * two places, surfaceCreated and onStart. startPreview opens the camera first and only goes on to
 * the preview once the surface exists. surfaceDestroyed and onStop release the camera. focus and
 * switchFlashLight work on whichever camera is open at that moment and do nothing when none is.
 */
package com.valvolin.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * Live camera picture: opens the camera (CameraUtils) while its surface exists and the screen is
 * started, in portrait, and focuses or lights the torch on request.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * True between surfaceCreated and surfaceDestroyed. setPreviewDisplay needs a live surface, so
     * startPreview checks this flag.
     */
    private boolean surfaceReady;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    private void startPreview() {
        Camera camera = CameraUtils.openCamera();
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            // Turns the picture 90 degrees so the back camera's sensor image appears upright on a
            // portrait screen.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFocusModes();
            // Auto focus is set only when the camera lists it, because setParameters throws for an
            // unsupported mode.
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * One auto-focus run on the running preview.
     */
    public void focus() {
        Camera camera = CameraUtils.getCamera();
        if (camera == null) {
            return;
        }
        try {
            // A null callback means the result of the focus run is not reported.
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the torch on when off and off when on; returns whether it is on now.
     */
    public boolean switchFlashLight() {
        Camera camera = CameraUtils.getCamera();
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Any flash mode other than torch, including null, counts as off, so the call asks for
        // torch.
        boolean on = !Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        return on;
    }

    public void onStart() {
        startPreview();
    }

    public void onStop() {
        // Releases the shared camera. The next onStart or surfaceCreated opens it again.
        CameraUtils.releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        CameraUtils.releaseCamera();
    }
}
