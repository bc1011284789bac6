/*
 * Tests photo translation on the camera screen under Robolectric's native graphics. frame draws an
 * English page and encodes it as an NV21 preview frame. take presses the shutter, feeds that frame
 * through the shadow camera's preview callback and waits until every overlay line shows. The test
 * runs take three times: through the default OCR path, through the path chosen for a language bean
 * holding only a Baidu code, and with the OCR host marked down. ShadowYuvImage supplies the
 * YUV-to-JPEG encoding the camera code calls. The static languageBeanOcr1 and the stub.down
 * property are restored in finally blocks because they outlive the test.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolin.camera.CameraActivity;
import com.valvolin.camera.CameraUtils;
import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.LanguageActivity;
import com.valvolin.translator.datasource.bean.LanguageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * Photo translation from the home screen: the camera is fed a frame with English words, the
 * stand-in OCR (tesseract) reads them and each line is shown translated over the photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoTranslationTest.ShadowYuvImage.class)
public class PhotoTranslationTest {

    /** The camera driver's NV21-to-JPEG encoder, which Robolectric lacks. */
    @Implements(YuvImage.class)
    public static class ShadowYuvImage {
        /**
         * Robolectric injects the YuvImage being shadowed, giving access to its size and bytes.
         */
        @RealObject
        YuvImage real;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
            // The rect argument is not used, so the whole frame is always encoded.
            int w = real.getWidth(), h = real.getHeight();
            byte[] d = real.getYuvData();
            int[] argb = new int[w * h];
            for (int i = 0; i < w * h; i++) {
                // NV21 keeps one V,U byte pair per 2×2 block after the w*h luma bytes: i / w / 2 *
                // w picks the chroma row, and (i % w & ~1) picks the even column. Example with w =
                // 640 and h = 480: pixel i = 1281 (row 2, column 1) gives 307200 + 640 + 0 =
                // 307840.
                int uv = w * h + i / w / 2 * w + (i % w & ~1);
                // V comes before U in each pair, and both are centred on 128 so that a neutral
                // byte gives 0.
                int y = d[i] & 0xff, v = (d[uv] & 0xff) - 128, u = (d[uv + 1] & 0xff) - 128;
                // The weighted sums can leave 0..255, so each channel is clamped before Color.rgb
                // packs it.
                argb[i] = Color.rgb(clamp(y + 1.402 * v), clamp(y - 0.344 * u - 0.714 * v), clamp(y + 1.772 * u));
            }
            // The quality and stream are passed straight to Bitmap.compress, whose result becomes
            // this method's return value.
            return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }

        private static int clamp(double c) {
            return (int) Math.max(0, Math.min(255, c));
        }
    }

    /** A landscape NV21 frame of a page reading "HELLO" over "GOOD MORNING", held upright (turned 90°). */
    private static byte[] frame(int w, int h) {
        // The page is drawn h wide and w tall, so turning it by -90° yields a w×h landscape bitmap
        // matching the preview size.
        Bitmap page = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(44);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Both lines start at x = 40, one 120 pixels below the other, so they are laid out as two
        // separate lines.
        canvas.drawText("HELLO", 40, 200, paint);
        canvas.drawText("GOOD MORNING", 40, 320, paint);
        Matrix turn = new Matrix();
        turn.setRotate(-90);
        Bitmap landscape = Bitmap.createBitmap(page, 0, 0, h, w, turn, true);
        // An NV21 frame holds w*h luma bytes plus w*h/2 chroma bytes: 640×480 gives 307200 +
        // 153600 = 460800.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // Filling with 128 makes every chroma byte neutral, so the frame is greyscale. The loop
        // then overwrites only the luma part.
        java.util.Arrays.fill(nv21, (byte) 128);
        for (int i = 0; i < w * h; i++) {
            int p = landscape.getPixel(i % w, i / w);
            // The three weights add up to 256, so shifting right by 8 keeps luma within 0..255.
            // White gives (255 × 256) >> 8 = 255.
            nv21[i] = (byte) ((Color.red(p) * 77 + Color.green(p) * 150 + Color.blue(p) * 29) >> 8);
        }
        return nv21;
    }

    /** Takes a photo of the frame; once restart is offered and every line shown, answers the lines. */
    private static String take(CameraActivity activity, byte[] frame) throws Exception {
        Thread.sleep(1000);  // taps within a second are ignored
        activity.findViewById(R.id.iv_camera_take).performClick();
        // The shutter click only asks for a frame. Invoking the preview callback by hand is what
        // delivers the test frame to the app.
        shadowOf(CameraUtils.getCamera()).invokePreviewCallback(frame);
        ViewGroup overlays = activity.findViewById(R.id.ocr_result_layout);
        // With no overlay children the loop adds nothing, so an empty result only needs the
        // restart button to show.
        assertTrue(TestSupport.await(() -> {
            boolean shown = activity.findViewById(R.id.iv_camera_restart).getVisibility() == View.VISIBLE;
            for (int i = 0; i < overlays.getChildCount(); i++) shown &= overlays.getChildAt(i).getVisibility() == View.VISIBLE;
            return shown;
        }));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_camera_take).getVisibility());
        StringBuilder lines = new StringBuilder();
        // Joins the overlay texts in child order with "|", so two lines give "first|second" and
        // none gives an empty string.
        for (int i = 0; i < overlays.getChildCount(); i++) lines.append(i > 0 ? "|" : "").append(((TextView) overlays.getChildAt(i)).getText());
        return lines.toString();
    }

    @Test
    public void photoIsReadAndTranslatedLineByLine() throws Exception {
        TestSupport.startServer();
        Intent intent = TestSupport.fromHome(2, R.id.btn_picture_translation);
        // The Intent started by the home screen's picture button must name CameraActivity.
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        // The flash feature is reported before the screen is built, so the flash button's torch
        // mode can be checked below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        SurfaceView preview = activity.findViewById(R.id.camera_preview);
        // Robolectric's fake surface never reports itself created, so each registered callback is
        // called by hand. The next check then finds the preview running.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        TestSupport.idle(600);
        Camera camera = CameraUtils.getCamera();
        assertTrue(preview.getVisibility() == View.VISIBLE && shadowOf(camera).isPreviewing());
        Camera.Parameters parameters = camera.getParameters();
        // The preview size is set to 640×480 to match the frames built with frame(640, 480).
        parameters.setPreviewSize(640, 480);
        camera.setParameters(parameters);

        activity.findViewById(R.id.iv_camera_flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

        // The home screen's OCR languages, English to Chinese, read through Youdao, translated by Baidu.
        assertEquals("你好|好早上", take(activity, frame(640, 480)));

        // Restart must clear every overlay and bring back both the preview and the shutter button.
        activity.findViewById(R.id.iv_camera_restart).performClick();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ocr_result_layout)).getChildCount());
        assertTrue(shadowOf(camera).isPreviewing() && activity.findViewById(R.id.iv_camera_take).getVisibility() == View.VISIBLE);

        // A source language without a Youdao OCR code goes through the Baidu OCR SDK.
        LanguageBean english = LanguageActivity.languageBeanOcr1;
        // Only the Baidu code is copied from the English bean, so translation stays the same while
        // the OCR code is left unset. The static field is put back in finally so that later code
        // sees the original bean.
        LanguageActivity.languageBeanOcr1 = new LanguageBean();
        LanguageActivity.languageBeanOcr1.setBaiduCode(english.getBaiduCode());
        try {
            assertEquals("你好|好早上", take(activity, frame(640, 480)));
        } finally {
            LanguageActivity.languageBeanOcr1 = english;
        }

        // The OCR host unreachable: the photo stays without lines, and restart is offered.
        activity.findViewById(R.id.iv_camera_restart).performClick();
        // The property is cleared in finally, so it is gone again even if the assertion fails.
        System.setProperty("stub.down", "openapi.youdao.com");
        try {
            // An empty string means no overlay line was added, while take still requires the
            // restart button to appear.
            assertEquals("", take(activity, frame(640, 480)));
        } finally {
            System.clearProperty("stub.down");
        }

        activity.findViewById(R.id.iv_camera_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
