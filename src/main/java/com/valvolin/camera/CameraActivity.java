/*
 * Runs a camera text-translation screen: it shows a live preview, grabs one preview frame on
 * request, rotates it and hands it to one of two OCR engines, picked by which code the selected
 * source language carries. With the Youdao OCR SDK the frame is first greyscaled, each recognised
 * line becomes a hidden overlay on ocr_result_layout, and translations fill those overlays one at
 * a time, with resultPosition as a shared cursor into resultList and the overlay children. With
 * the Baidu OCR client the translated text comes back with the boxes and is drawn at once. The
 * selected languages, authorisation and hardware key codes live in static fields of
 * LanguageActivity and MainFragment. The restart button undoes a capture and brings back the live
 * preview.
 */
package com.valvolin.camera;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.translate.ocr.OcrCallback;
import com.baidu.translate.ocr.OcrClientFactory;
import com.baidu.translate.ocr.entity.OcrContent;
import com.baidu.translate.ocr.entity.OcrResult;
import com.valvolin.Widget.AutoScaleTextView;
import com.valvolin.Widget.ZoomView;
import com.valvolin.ocrxunfei.OcrXf;
import com.valvolin.translation.TranslationBaidu;
import com.valvolin.translator.R;
import com.valvolin.translator.activity.AiActivity;
import com.valvolin.translator.activity.DictationActivity;
import com.valvolin.translator.activity.LanguageActivity;
import com.valvolin.translator.activity.MeetingActivity;
import com.valvolin.translator.common.base.BaseActivity;
import com.valvolin.translator.datasource.bean.LanguageBean;
import com.valvolin.translator.fragment.MainFragment;
import com.valvolin.utils.CommonUtils;
import com.valvolin.utils.ImageUtils;
import com.valvolin.utils.ScreenUtils;
import com.youdao.ocr.online.ImageOCRecognizer;
import com.youdao.ocr.online.Line;
import com.youdao.ocr.online.OCRListener;
import com.youdao.ocr.online.OCRParameters;
import com.youdao.ocr.online.OCRResult;
import com.youdao.ocr.online.OcrErrorCode;
import com.youdao.ocr.online.Rect_Line;
import com.youdao.ocr.online.Region;
import com.youdao.sdk.app.EncryptHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One activity acts as the click listener for every button it binds, and onClick dispatches on the
 * view id.
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvCameraFlash, mQrLineView;
    private CameraPreview mCameraPreview;
    private View mLlCameraResult;
    private Context mContext;
    private TextView languge_text1, languge_text2, note_text, focus_text;
    private RelativeLayout ocr_layout, ocr_result_layout, translate_layout, result_layout;
    private ImageView camera_take, camera_restart, picture_camra, picture_result;
    /**
     * Top margin and height of the overlay placed last, used by toResultString to push an
     * overlapping box down; getResult resets both to 0 before each Youdao capture.
     */
    private int lastTop;
    private int lastHeight;
    private ZoomView zoomView;
    private SharedPreferences mSharedPreferences;
    /**
     * Time of the last user activity, refreshed on resume, on every click and on every touch;
     * autoFinish measures idleness against it.
     */
    private long controlTime;
    OCRParameters ocrParameters;
    private ScaleAnimation animation;

    private final String appId = "YOUR_BAIDU_APP_ID";
    private final String appKey = "YOUR_BAIDU_APP_KEY";
    /**
     * Lets the manual-permission toast appear at most once per onRequestPermissionsResult call; it
     * is set back to true after the loop.
     */
    private boolean isToast = true;
    /**
     * True from the moment a frame is captured and the preview stopped, until restart; the restart
     * button does nothing while it is false.
     */
    private boolean isOcResult = false;
    /**
     * App language read from preferences; when null or unrecognised, the label code falls back to
     * getLanguageName2.
     */
    private String systemLanguage;
    Intent mIntent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setImmersiveStyle(false);
        // Mode 0 is MODE_PRIVATE, so this and the next read open the same private "wifiInfo" file.
        mSharedPreferences = mContext.getSharedPreferences("wifiInfo", 0);
        systemLanguage = getSharedPreferences("wifiInfo", Context.MODE_PRIVATE).getString("appLanguage", null);
        // The cached authorisation is stored under the imei value as its key and defaults to 0
        // when absent, and 0 fails the take-photo check unless codeAuthorize is negative.
        MainFragment.isAuthorize = (int) mSharedPreferences.getInt(MainFragment.imei, 0);
        // The layout must exist before getLanguage runs, because its UI callback writes to the
        // language label views bound here.
        init();
        getLanguage();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                // 如果没有授予该权限，就去提示用户请求
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    //用户勾选了不再询问
                    //提示用户手动打开权限
                    if (isToast) {
                        Toast.makeText(CameraActivity.this, "请手动打开该应用需要的权限", Toast.LENGTH_SHORT).show();
                        isToast = false;
                    }
                }
                isGranted = false;
            }
        }

        isToast = true;
        if (isGranted) {
            Log.d("onRequestPermission", "onRequestPermissionsResult: 允许所有权限");
            //权限申请成功后重新初始化界面
            init();
        } else {
            Log.d("onRequestPermission", "onRequestPermissionsResult: 有权限不允许");
            finish();
        }
    }

    /**
     * Calling this again replaces the whole view tree, so every view field is rebound and every
     * listener reattached in the order shown.
     */
    private void init() {
        setContentView(R.layout.activity_camera);
        initView();
        initListener();
    }

    private void initView() {
        focus_text = findViewById(R.id.focus_text);
        note_text = findViewById(R.id.note_text);
        mCameraPreview = findViewById(R.id.camera_preview);
        ocr_result_layout = findViewById(R.id.ocr_result_layout);
        result_layout = findViewById(R.id.result_layout);
        picture_camra = findViewById(R.id.picture_camra);
        zoomView = findViewById(R.id.zoomView);
        mIvCameraFlash = findViewById(R.id.iv_camera_flash);
        languge_text1 = findViewById(R.id.languge_text1);
        languge_text2 = findViewById(R.id.languge_text2);
        ocr_layout = findViewById(R.id.ocr_layout);
        camera_take = findViewById(R.id.iv_camera_take);
        camera_restart = findViewById(R.id.iv_camera_restart);
        ocr_layout.setOnClickListener(this);
        translate_layout = findViewById(R.id.translate_layout);
        translate_layout.setOnClickListener(this);
        zoomView.setOnClickListener(this);
        int width = Math.min(ScreenUtils.getScreenWidth(CameraActivity.this), ScreenUtils.getScreenHeight(CameraActivity.this));
        int height = Math.max(ScreenUtils.getScreenWidth(CameraActivity.this), ScreenUtils.getScreenHeight(CameraActivity.this));


        // The preview view is made visible 500 ms after the layout is set up; the Handler is
        // created on the main thread, so the outer run already executes there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCameraPreview.setVisibility(View.VISIBLE);
                    }
                });

            }
        }, 500);

        mQrLineView = findViewById(R.id.capture_scan_line);
        // Scan-line effect: the height scales from 0 to full over 2000 ms and restarts forever
        // with the default pivot at the top, so the line appears to sweep downward. It starts on
        // capture and is cancelled when results arrive or on restart.
        animation = new ScaleAnimation(
                1f, 1f,//宽度不变
                0f, 1f//高度从0变到1
        );
        animation.setRepeatCount(Animation.INFINITE);//无限循环
        animation.setRepeatMode(Animation.RESTART);//重新开始（不是反向）
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(2000);
    }

    /**
     * Checks every 60 s whether more than 60 s have passed since controlTime. Example: last
     * activity at 10 s, check at 60 s gives 50 s, so it reschedules; the check at 120 s gives 110
     * s and the activity finishes.
     */
    private void autoFinish() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - controlTime > 60 * 1000){
                    finish();
                }else{
                    autoFinish();
                }
            }
        }, 60000);
    }
    /**
     * Set in onPause and cleared in onResume; onKeyUp ignores the camera and meeting keys while it
     * is set.
     */
    private boolean isPause;

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        controlTime = System.currentTimeMillis();
        String text1 = LanguageActivity.languageBeanOcr1.getLanguageName3();
        String text2 = LanguageActivity.languageBeanOcr2.getLanguageName3();
        CameraActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Label naming by app language: chinese or taiwan use name2, english name3, fr
                // name6, japanese name4, ko name5, and any other value, including null, uses
                // name2.
                if ("chinese".equals(systemLanguage) || "taiwan".equals(systemLanguage)) {
                    languge_text1.setText(LanguageActivity.languageBeanOcr1.getLanguageName2());
                    languge_text2.setText(LanguageActivity.languageBeanOcr2.getLanguageName2());
                } else {
                    if ("english".equals(systemLanguage)) {
                        languge_text1.setText(LanguageActivity.languageBeanOcr1.getLanguageName3());
                        languge_text2.setText(LanguageActivity.languageBeanOcr2.getLanguageName3());
                    } else if ("fr".equals(systemLanguage)) {
                        languge_text1.setText(LanguageActivity.languageBeanOcr1.getLanguageName6());
                        languge_text2.setText(LanguageActivity.languageBeanOcr2.getLanguageName6());
                    } else if ("japanese".equals(systemLanguage)) {
                        languge_text1.setText(LanguageActivity.languageBeanOcr1.getLanguageName4());
                        languge_text2.setText(LanguageActivity.languageBeanOcr2.getLanguageName4());
                    } else if ("ko".equals(systemLanguage)) {
                        languge_text1.setText(LanguageActivity.languageBeanOcr1.getLanguageName5());
                        languge_text2.setText(LanguageActivity.languageBeanOcr2.getLanguageName5());
                    } else {
                        languge_text1.setText(LanguageActivity.languageBeanOcr1.getLanguageName2());
                        languge_text2.setText(LanguageActivity.languageBeanOcr2.getLanguageName2());
                    }
                }
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                note_text.setVisibility(View.GONE);
                focus_text.setVisibility(View.GONE);
            }
        }, 6000);

    }

    private void initListener() {
        mCameraPreview.setOnClickListener(this);
        mIvCameraFlash.setOnClickListener(this);
        findViewById(R.id.iv_camera_close).setOnClickListener(this);
        findViewById(R.id.iv_camera_take).setOnClickListener(this);
        camera_restart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        controlTime = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.translate_layout:
            // Clicks on these two layouts are consumed with no action.
            case R.id.ocr_layout:
                break;

            case R.id.zoomView:
                // Tapping the zoom area refocuses only while the result panel is hidden, that is,
                // while the live preview is showing.
                if (result_layout.getVisibility() == View.GONE) {
                    mCameraPreview.focus();
                }
                break;
            case R.id.iv_camera_close:
                finish();
                break;
            case R.id.iv_camera_restart:
                // Restores the state from before takePhoto: restarts the preview, re-enables the
                // preview view, drops all overlays, stops the scan line, resets zoom to 1x and
                // swaps the restart button back to take.
                if (isOcResult) {
                    isOcResult = false;
                    CameraUtils.getCamera().startPreview();
                    mCameraPreview.setEnabled(true);
                    mCameraPreview.focus();
                    ocr_result_layout.removeAllViews();
                    mQrLineView.setVisibility(View.GONE);
                    animation.cancel();
                    zoomView.smoothZoomTo(1f, 0, 0);
                    picture_camra.setVisibility(View.GONE);
                    ocr_result_layout.setVisibility(View.GONE);
                    result_layout.setVisibility(View.GONE);
                    camera_take.setVisibility(View.VISIBLE);
                    camera_restart.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_camera_take:
                // A capture needs the cached authorisation to exceed MainFragment.codeAuthorize
                // and MainFragment.code to be non-negative; isFastClick filters rapid repeat taps
                // so one callback is not registered twice.
                if (MainFragment.isAuthorize > MainFragment.codeAuthorize && MainFragment.code > -1) {
                    if (!CommonUtils.isFastClick()) {
                        takePhoto();
                        mQrLineView.setVisibility(View.VISIBLE);
                        // The animation starts right after the callback is registered, while the
                        // frame itself arrives later on the camera callback.
                        mQrLineView.startAnimation(animation);
                    }
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.unauthorized), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_camera_flash:
                // On devices without a flash the button does nothing; otherwise the icon follows
                // the new state returned by switchFlashLight.
                if (CameraUtils.hasFlash(this)) {
                    boolean isFlash = mCameraPreview.switchFlashLight();
                    mIvCameraFlash.setImageResource(isFlash ? R.mipmap.camera_flash_on : R.mipmap.camera_flash_off);
                }
                break;
        }
    }

    /**
     * Disabling the preview view stops its click handler until restart re-enables it. The one-shot
     * callback receives only the next preview frame. The preview size is read before stopPreview,
     * and bitmap work runs on a new thread. If the source language has neither a Youdao nor a
     * Baidu OCR code, nothing further happens after the frame is taken.
     */
    private void takePhoto() {
        mCameraPreview.setEnabled(false);
        CameraUtils.getCamera().setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera camera) {
                final Camera.Size size = camera.getParameters().getPreviewSize(); //获取预览大小
                camera.stopPreview();//停止预览
                isOcResult = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // w and h are the unrotated preview dimensions; createPhotos swaps them
                        // when it rotates the bitmap.
                        final int w = size.width;  //宽度
                        final int h = size.height;
                        //将YUV的数据转换为Bitmap并且旋转90度
                        Bitmap bitmap = createPhotos(ImageUtils.getBitmapFromByte(data, w, h));
                        if (!TextUtils.isEmpty(LanguageActivity.languageBeanOcr1.getYoudaoOcr())) {
                            // Only the greyscale copy goes to OCR; the colour bitmap is what the
                            // user sees under the overlays.
                            Bitmap greyBitmap = convertToBlackWhite(bitmap);
                            startRecognize(greyBitmap, bitmap);
                        } else if (!TextUtils.isEmpty(LanguageActivity.languageBeanOcr1.getBaiduCode())) {
                            onClickStartOcrAsync(bitmap);
                        }
                    }
                }).start();

            }
        });
    }


    /**
     * The Baidu OCR client gets the source and target Baidu codes, so each returned box already
     * carries translated text (getDst). The callback stops the scan line, shows the captured photo
     * and result panel, swaps take for restart, and then draws the overlays.
     */
    private void onClickStartOcrAsync(final Bitmap bitmap) {
        OcrClientFactory.create(this, appId, appKey)
                .getOcrResult(LanguageActivity.languageBeanOcr1.getBaiduCode(), LanguageActivity.languageBeanOcr2.getBaiduCode(), bitmap, new OcrCallback() {
                    @Override
                    public void onOcrResult(final OcrResult result) {
                        result.getError();
                        mQrLineView.setVisibility(View.GONE);
                        animation.cancel();
                        CameraActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                picture_camra.setImageBitmap(bitmap);
                            }
                        });

                        ocr_result_layout.setVisibility(View.VISIBLE);
                        picture_camra.setVisibility(View.VISIBLE);
                        result_layout.setVisibility(View.VISIBLE);
                        camera_take.setVisibility(View.GONE);
                        camera_restart.setVisibility(View.VISIBLE);
                        toResultString(result);

                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        controlTime = System.currentTimeMillis();
        return super.onTouchEvent(event);
    }

    /**
     * Builds one AutoScaleTextView per returned box at the box's left edge and its possibly
     * shifted top, sized to the box width and to the box height (times 1.8 for single-line boxes).
     * The returned string is "null" for a null result and "" otherwise.
     */
    private String toResultString(OcrResult result) {
        if (result == null) {
            return "null";
        } else {

            List<OcrContent> contents = result.getContents();
            if (contents != null) {
                for (int i = 0; i < contents.size(); i++) {
                    OcrContent content = contents.get(i);
                    Rect rect = content.getRect();
                    TextView text = new AutoScaleTextView(mContext, null);
                    RelativeLayout.LayoutParams layoutParams = null;
                    if (content.getLineCount() == 1) {
                        // Single-line boxes get 1.8 times their height so the scaled text fits.
                        // lastHeight below must use the same factor as this layout height, or the
                        // overlap check drifts.
                        text.setHeight((int) (rect.height() * 1.8));
                        layoutParams = new RelativeLayout.LayoutParams(rect.width(), (int) (rect.height() * 1.8));
                    } else {
                        text.setHeight(rect.height());
                        layoutParams = new RelativeLayout.LayoutParams(rect.width(), rect.height());
                    }
                    // 与上一行重叠时向下错开
                    if (lastTop > 0 && rect.top - lastTop - lastHeight < 10) {
                        lastTop = rect.top + 10;
                    } else {
                        lastTop = rect.top;
                    }
                    if (content.getLineCount() == 1) {
                        lastHeight = (int) (rect.height() * 1.8);
                    } else {
                        lastHeight = rect.height();
                    }
                    layoutParams.setMargins(rect.left, lastTop, 0, 0);
                    text.setWidth(rect.width());
                    // The view gets as many lines as the OCR content reports, so multi-line boxes
                    // wrap inside their own height.
                    text.setLines(content.getLineCount());
                    text.setText(content.getDst());
                    text.setLayoutParams(layoutParams);
                    ocr_result_layout.addView(text);
                }
            }

        }
        return "";
    }


    /**
     * Builds request parameters with a 10000 ms timeout and the source Youdao language type. It
     * compresses the greyscale bitmap to a JPEG at quality 100 and sends it base64-encoded. Both
     * callbacks post to handler, which is bound to the main looper, so the view changes run on the
     * UI thread.
     */
    private void startRecognize(final Bitmap binaryBitmap, final Bitmap bitmap) {
        ocrParameters = new OCRParameters.Builder()
                .source("youdaoocr")
                .timeout(10000)
                .lanType(LanguageActivity.languageBeanOcr1.getYoudaoOcr())
                .build();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        binaryBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        final String image = EncryptHelper.getBase64(baos.toByteArray());
        handler.post(new Runnable() {

            @Override
            public void run() {
            }
        });
        //image is base64
        ImageOCRecognizer.getInstance(ocrParameters).recognize(image, new OCRListener() {
            @Override
            public void onResult(final OCRResult result, final String imageFile) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // getResult must run before the panel is shown: it adds the hidden
                        // overlays and starts the translation chain that reveals them.
                        getResult(result);
                        mQrLineView.setVisibility(View.GONE);
                        animation.cancel();
                        CameraActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                picture_camra.setImageBitmap(bitmap);
                            }
                        });
                        ocr_result_layout.setVisibility(View.VISIBLE);
                        picture_camra.setVisibility(View.VISIBLE);
                        result_layout.setVisibility(View.VISIBLE);
                        camera_take.setVisibility(View.GONE);
                        camera_restart.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onError(final OcrErrorCode ocrErrorCode) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On an OCR error the restart button still appears, so the user can
                        // recover without a result, while the captured photo is not shown.
                        mQrLineView.setVisibility(View.GONE);
                        camera_take.setVisibility(View.GONE);
                        camera_restart.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Resets the overlap state and the translation cursor, then adds one invisible overlay per
     * recognised line in region order and records the line text in resultList at the same index.
     * It returns every line joined with '@' after each, for example "A@B@". Only the first line is
     * sent for translation; each reply triggers the next.
     */
    private String getResult(OCRResult ocrResult) {
        lastTop = 0;
        lastHeight = 0;
        resultList.clear();
        resultPosition = 0;
        StringBuilder sb = new StringBuilder();
        for (Region region : ocrResult.getRegions()) {
            for (Line line : region.getLines()) {
                Rect_Line box = line.getBoundingBox();
                Point leftTop = box.getLeftTop();
                Point rightDown = box.getRightBottom();
                TextView text = new AutoScaleTextView(mContext, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(leftTop.x, leftTop.y, 0, 0);
                text.setLines(1);
                // setTextSize(float) takes sp, so a 40 px tall box gets 20 sp text, while its view
                // is 60 px tall and as wide as the box.
                text.setTextSize((rightDown.y-leftTop.y) * 0.5f );
                text.setWidth((rightDown.x-leftTop.x));
                text.setHeight((int)((rightDown.y-leftTop.y) * 1.5));
                text.setText(line.getText());
                text.setTextColor(Color.WHITE);
                text.setLayoutParams(layoutParams);
                // 译文返回后再显示
                text.setVisibility(View.INVISIBLE);
                ocr_result_layout.addView(text);

                resultList.add(line.getText());

                sb.append(line.getText()).append("@");
            }
        }
        String resultString = sb.toString();
        if (resultList.size() > 0) {
            // Baidu translation is used only when both languages have a Baidu code; otherwise the
            // xiaoniu HTTP path translates. With no recognised lines, neither runs and every
            // overlay stays hidden.
            if (!TextUtils.isEmpty(LanguageActivity.languageBeanOcr1.getBaiduCode()) && !TextUtils.isEmpty(LanguageActivity.languageBeanOcr2.getBaiduCode())) {
                baiduTranslate(resultList.get(0));
            } else {
                xiaoniu(resultList.get(0));
            }
        }
        return resultString;
    }

    /**
     * Index of the line whose translation is awaited; both translation chains read it and advance
     * it on the UI thread.
     */
    private int resultPosition = 0;
    /**
     * Recognised line texts in the same order as the overlay children they will fill.
     */
    private ArrayList<String> resultList = new ArrayList<>();

    /**
     * 百度翻译，逐行翻译识别结果
     */
    private void baiduTranslate(String tranString) {
        // ASCII and full-width colons are replaced by spaces before the text is sent.
        tranString = tranString.replace(":", " ");
        tranString = tranString.replace("：", " ");
        TranslationBaidu translationBaidu = new TranslationBaidu(mContext);
        translationBaidu.tranThreadOcr(tranString, new TranslationBaidu.BaiduListener() {
            @Override
            public void setResult(final String resultString) {
                // The reply may arrive off the main thread, so the overlay update and the next
                // request are moved onto the UI thread. Three lines, for example, give requests
                // for indexes 0, 1 and 2, and the chain stops once resultPosition reaches 3.
                CameraActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // resultPosition indexes both resultList and the children of
                        // ocr_result_layout, so this relies on getResult adding exactly one child
                        // per recognised line, in the same order, into an emptied layout. The
                        // index advances even when the reply is empty, so a failed line stays
                        // hidden and the chain moves on instead of retrying.
                        if (!TextUtils.isEmpty(resultString) && resultPosition < ocr_result_layout.getChildCount()) {
                            ocr_result_layout.getChildAt(resultPosition).setVisibility(View.VISIBLE);
                            ((TextView) (ocr_result_layout.getChildAt(resultPosition))).setText(resultString);
                        }
                        resultPosition++;
                        if (resultPosition < resultList.size() && resultPosition < ocr_result_layout.getChildCount()) {
                            baiduTranslate(resultList.get(resultPosition));
                        }
                    }
                });

            }
        });

    }

    public void xiaoniu(final String strText) {
        String src = strText;
        try {
            // The text is URL-encoded as UTF-8 for the query string; if encoding throws, the raw
            // text is used.
            src = URLEncoder.encode(strText, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // GET query carrying the source and target codes from getXianiuCode, the API key and the
        // encoded line text.
        String url = "https://api.niutrans.vip/NiuTransServer/translation?"
                + "from=" + LanguageActivity.languageBeanOcr1.getXianiuCode() + "&to="
                + LanguageActivity.languageBeanOcr2.getXianiuCode() + "&apikey=YOUR_NIUTRANS_API_KEY"
                + "&src_text=" + src;
        final OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().url(url).get().build();
        final Call call = client.newCall(request);
        // call.execute() blocks, so the request runs on its own thread and only the view update
        // returns to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = call.execute();
                    JSONObject object = JSON.parseObject(response.body().string());
                    // The translation is read from the tgt_text field of the JSON reply; a missing
                    // field gives null, which leaves the overlay hidden but still advances the
                    // cursor.
                    final String resultString = object.getString("tgt_text");
                    CameraActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(resultString) && resultPosition < ocr_result_layout.getChildCount()) {
                                ocr_result_layout.getChildAt(resultPosition).setVisibility(View.VISIBLE);
                                ((TextView) (ocr_result_layout.getChildAt(resultPosition))).setText(resultString);
                            }
                            // Same shared cursor as the Baidu chain. If the request fails or its
                            // reply is no JSON, this block never runs, so the chain stops there and
                            // the remaining lines stay invisible.
                            resultPosition++;
                            if (resultPosition < resultList.size() && resultPosition < ocr_result_layout.getChildCount()) {
                                xiaoniu(resultList.get(resultPosition));
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Replaces each pixel with its luminance, 0.3 R + 0.59 G + 0.11 B, truncated. Example: R 200,
     * G 100, B 50 gives 60 + 59 + 5.5 = 124.5, stored as opaque 0xFF7C7C7C. Source alpha is
     * dropped.
     */
    public static Bitmap convertToBlackWhite(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int alpha = 0xFF << 24;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];
                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);
                grey = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
                grey = alpha | (grey << 16) | (grey << 8) | grey;
                pixels[width * i + j] = grey;
            }
        }
        // RGB_565 keeps 5, 6 and 5 bits per channel, so the grey levels are quantised when the
        // pixels are stored.
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        newBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // The thumbnail is requested at the source's own width and height, so the returned bitmap
        // keeps the original size.
        newBitmap = ThumbnailUtils.extractThumbnail(newBitmap, bitmap.getWidth(), bitmap.getHeight());
        return newBitmap;
    }

    private void setCropLayout() {
        mCameraPreview.setVisibility(View.GONE);
        mLlCameraResult.setVisibility(View.VISIBLE);
    }

    /**
     * Inverse of setCropLayout: shows the live preview, hides the result view and requests focus
     * again.
     */
    private void setTakePhotoLayout() {
        mCameraPreview.setVisibility(View.VISIBLE);
        mLlCameraResult.setVisibility(View.GONE);
        mCameraPreview.focus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwards the activity lifecycle to the preview, guarded for the case where initView has
        // not yet bound the field.
        if (mCameraPreview != null) {
            mCameraPreview.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCameraPreview != null) {
            mCameraPreview.onStop();
        }
    }

    /**
     * Reused for each activity that a hardware key launches.
     */
    Intent intent;
    /**
     * Created when the activity is constructed on the main thread, so posted runnables run on the
     * UI thread.
     */
    Handler handler = new Handler();

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 硬件按键
        if (keyCode == MainFragment.keyEventRecord1) {
            intent = new Intent(mContext, DictationActivity.class);
            startActivity(intent);
        } else if (keyCode == MainFragment.keyEventRecord2) {

            intent = new Intent(mContext, DictationActivity.class);
            startActivity(intent);
        } else if (keyCode == MainFragment.keyEventAi) {
            intent = new Intent(mContext, AiActivity.class);
            startActivity(intent);

        } else if (keyCode == MainFragment.keyEventCamera) {
            if (!isPause){
                intent = new Intent(mContext, CameraActivity.class);
                startActivity(intent);
            }

        }else if (keyCode == MainFragment.keyEventMeeting) {
            if (!isPause){
            intent = new Intent(mContext, MeetingActivity.class);
            startActivity(intent);
            }

        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Rotates 90 degrees about the centre; createBitmap fits the result to the rotated bounds, so
     * 1280x720 becomes 720x1280. On success the input is recycled and must not be used by the
     * caller. A null input returns null, and if creating the rotated copy throws, the input comes
     * back unrotated.
     */
    public static Bitmap createPhotos(Bitmap bitmap) {
        //创建图片
        if (bitmap != null) {
            Bitmap saveBitmap = bitmap;
            Matrix matrix = new Matrix();
            try {
                matrix.setRotate(90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (saveBitmap != null) {
                    saveBitmap.recycle();
                }
            } catch (Exception e) {
                System.out.print("创建图片失败！" + e);
            }
        }
        return bitmap;
    }

    /**
     * 保存bitmap到SDcard中
     *
     * @param bitmap
     * @param savePath
     */
    public static void saveBitmap(final Bitmap bitmap, final String savePath) {

        /**
         * 判断SDcard是否存在
         */
        boolean state = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);

        if (state) {
            /**
             * 拼成文件名
             */
            File mFile = null;
            try {
                mFile = new File(savePath + ".jpg");

                if (!mFile.exists()) {

                    mFile.getParentFile().mkdirs();
                    mFile.createNewFile();
                }

                /**
                 * 写入流
                 */

                FileOutputStream mFos = new FileOutputStream(mFile);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, mFos);
                mFos.flush();

                /**
                 * 关闭流
                 */

                mFos.close();

            } catch (IOException e) {
                e.printStackTrace();
                Log.d("xxx", "saveBitmap: 2return");
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i("CameraACtivity", "ocrResult=" + OcrXf.xunfeiOcrOkHttp(savePath + ".jpg"));
                }
            }).start();
            Log.d("xxx", "saveBitmap: " + mFile.getAbsolutePath());

        } else {
            Log.d("xxx", "saveBitmap: 1return");
        }

    }

    /**
     * The view must already be laid out: a width or height of 0 makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    //合成图像
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        if (background == null) {
            return null;
        }
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int fgWidth = foreground.getWidth();
        int fgHeight = foreground.getHeight();
        Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newmap);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(foreground, (bgWidth - fgWidth) / 2, (bgHeight - fgHeight) / 2, null);
        canvas.save();
        canvas.restore();
        return newmap;
    }

    /**
     * Downloads the language list on a background thread; the reply must parse as a LanguageBean
     * array, or the catch block shows a network-error toast. The raw text is stored in
     * LanguageActivity.translateJson, both labels are refreshed with the same mapping as onResume,
     * and only on success does getLanguage2 follow.
     */
    public void getLanguage() {
        final OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().url("https://www.translator-app.example/app/myself/languageocr.html").get().build();
        final Call call = client.newCall(request);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = call.execute();
                    final String content = response.body().string();
                    List<LanguageBean> countryList = JSONObject.parseArray(content, LanguageBean.class);
                    LanguageActivity.translateJson = content;
                    CameraActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String text1 = LanguageActivity.languageBeanOcr1.getLanguageName3();
                            String text2 = LanguageActivity.languageBeanOcr2.getLanguageName3();
                            if ("chinese".equals(systemLanguage) || "taiwan".equals(systemLanguage)) {
                                languge_text1.setText(LanguageActivity.languageBeanOcr1.getLanguageName2());
                                languge_text2.setText(LanguageActivity.languageBeanOcr2.getLanguageName2());
                            } else {
                                if ("english".equals(systemLanguage)) {
                                    languge_text1.setText(LanguageActivity.languageBeanOcr1.getLanguageName3());
                                    languge_text2.setText(LanguageActivity.languageBeanOcr2.getLanguageName3());
                                } else if ("fr".equals(systemLanguage)) {
                                    languge_text1.setText(LanguageActivity.languageBeanOcr1.getLanguageName6());
                                    languge_text2.setText(LanguageActivity.languageBeanOcr2.getLanguageName6());
                                } else if ("japanese".equals(systemLanguage)) {
                                    languge_text1.setText(LanguageActivity.languageBeanOcr1.getLanguageName4());
                                    languge_text2.setText(LanguageActivity.languageBeanOcr2.getLanguageName4());
                                } else if ("ko".equals(systemLanguage)) {
                                    languge_text1.setText(LanguageActivity.languageBeanOcr1.getLanguageName5());
                                    languge_text2.setText(LanguageActivity.languageBeanOcr2.getLanguageName5());
                                } else {
                                    languge_text1.setText(LanguageActivity.languageBeanOcr1.getLanguageName2());
                                    languge_text2.setText(LanguageActivity.languageBeanOcr2.getLanguageName2());
                                }
                            }
                            getLanguage2();
                        }
                    });

                } catch (Exception e) {
                    CameraActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "网络错误！", Toast.LENGTH_SHORT).show();
                        }
                    });

                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Second download, chained from getLanguage's success. It overwrites
     * LanguageActivity.translateJson again and refreshes only the target label. Failures are
     * printed and nothing else happens.
     */
    public void getLanguage2() {
        final OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().url("https://www.translator-app.example/app/study/language_china.html").get().build();

        final Call call = client.newCall(request);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = call.execute();
                    final String content = response.body().string();
                    List<LanguageBean> countryList = JSONObject.parseArray(content, LanguageBean.class);
                    LanguageActivity.translateJson = content;
                    CameraActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ("chinese".equals(systemLanguage) || "taiwan".equals(systemLanguage)) {
                                languge_text2.setText(LanguageActivity.languageBeanOcr2.getLanguageName2());
                            } else {
                                if ("english".equals(systemLanguage)) {
                                    languge_text2.setText(LanguageActivity.languageBeanOcr2.getLanguageName3());
                                } else if ("fr".equals(systemLanguage)) {
                                    languge_text2.setText(LanguageActivity.languageBeanOcr2.getLanguageName6());
                                } else if ("japanese".equals(systemLanguage)) {
                                    languge_text2.setText(LanguageActivity.languageBeanOcr2.getLanguageName4());
                                } else if ("ko".equals(systemLanguage)) {
                                    languge_text2.setText(LanguageActivity.languageBeanOcr2.getLanguageName5());
                                } else {
                                    languge_text2.setText(LanguageActivity.languageBeanOcr2.getLanguageName2());
                                }
                            }
                        }
                    });

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Posts the imei as a form field and takes the integer "success" from the JSON reply as the
     * authorisation level, then persists it. On an IOException it falls back to the cached value.
     * Nothing happens when imei is null.
     */
    public void getAuth() {
        if (MainFragment.imei != null) {
            FormBody body = new FormBody.Builder().add("imei", MainFragment.imei).build();
            final OkHttpClient client = new OkHttpClient();
            final Request request = new Request.Builder().url("https://www.translator-app.example/html/api/getAuth").post(body).build();
            final Call call = client.newCall(request);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Response response = call.execute();
                        String content = response.body().string();
                        JSONObject object = JSON.parseObject(content);
                        MainFragment.isAuthorize = object.getInteger("success");
                        saveAuthorize();
                    } catch (IOException e) {
                        e.printStackTrace();
                        MainFragment.isAuthorize = mSharedPreferences.getInt(MainFragment.imei, 0);
                    }
                }
            }).start();
        }

    }

    /**
     * commit writes synchronously, so the value is on disk before the calling background thread
     * moves on; the imei value is the preference key, so a null imei skips the write.
     */
    private void saveAuthorize() {
        if (MainFragment.imei != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putInt(MainFragment.imei, MainFragment.isAuthorize);
            editor.commit();
        }

    }
}
