/*
 * Full-screen slider that changes both this window's brightness and the system screen brightness.
 * onCreate limits the slider to 0–255 and attaches its listener only once the app may write system
 * settings; otherwise it opens the system permission page and attaches the listener in
 * onActivityResult if access was granted. onResume syncs the slider to the current system value
 * each time the screen returns. Hardware keys whose codes come from MainFragment open dictation,
 * AI or camera screens, and the camera key is honoured only while not paused.
 */
package com.valvolin.translator.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.valvolin.camera.CameraActivity;
import com.valvolin.translator.R;
import com.valvolin.translator.fragment.MainFragment;

public class BrightActivity extends Activity{
    private RelativeLayout back ;
    private SeekBar sb ;
    private Intent intent ;//跳转界面
    private Context mContext ;//上下文
    /**
     * Matched in onActivityResult to recognise the return from the write-settings page.
     */
    private final static int REQUEST_CODE_WRITE_SETTINGS = 1;
    /**
     * True between onPause and onResume; it gates only the camera key.
     */
    private boolean isPause = false ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = BrightActivity.this ;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏手机状态栏
        setContentView(R.layout.activity_bright);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sb = findViewById(R.id.sb);
        // 255 matches the system brightness range, so progress values are written to settings
        // without scaling.
        sb.setMax(255);
        // From API 23 the slider is wired only once WRITE_SETTINGS is granted; below, where the
        // manifest grants it, at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {//检测是否已经开启了“修改系统设置”权限
                //若没有权限，提示获取.
                requestWriteSettings();
            } else {
                processShow();
            }
        } else {
            processShow();
        }
    }
    /**
     * Opens the system page for this package's write-settings access; onActivityResult re-checks
     * canWrite instead of using the result code.
     */
    private void requestWriteSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false ;
        //初始化滑动条，和当前系统中屏幕亮度一样

        int bright = getSystemBrightness();
        // If the user denied access, the slider still moves, but no listener is attached, so
        // nothing is written.
        sb.setProgress(bright);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If access is still missing on return, the listener stays unattached and nothing prompts
        // again.
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS && Settings.System.canWrite(this)) {
            processShow();
        }
    }

    private void processShow() {
        //滑动条监听器
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Only the user's moves are written; onResume's setProgress only shows the value.
                if (fromUser) setScreenBrightness(seekBar.getProgress());
            }
        });
    }
    /**
     * 根据seekBar 的值修改主界面和系统的屏幕亮度
     */
    private void setScreenBrightness(int bright) {
        //修改当前页面的亮度
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window takes a 0..1 fraction, so progress 128 becomes 128 / 255 ≈ 0.50.
        layoutParams.screenBrightness = bright / 255.0F;
        getWindow().setAttributes(layoutParams);
        //保存当前的屏幕亮度值,并使之生效

        saveBrightness(getContentResolver(), bright);
    }
    /**
     * 获取当前系统中屏幕亮度的值，范围0～255
     */
    private int getSystemBrightness() {
        // Stays 0 when the setting is missing, so the slider then shows empty.
        int bright = 0;
        //获取当前系统中屏幕亮度的值，范围0～255
        try {
            bright = Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return bright;
    }

    /**
     * Switches the brightness mode to manual, stores the 0–255 level, then notifies observers of
     * the brightness URI; it is static and needs only a resolver, but the writes require
     * write-settings access.
     */
    public static void saveBrightness(ContentResolver resolver, int brightness) {
        Uri uri = Settings.System
                .getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE
                , Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
                brightness);
        resolver.notifyChange(uri, null);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Both record keys open DictationActivity; super.onKeyUp still runs for every key.
        if (keyCode == MainFragment.keyEventRecord1) {
            intent = new Intent(mContext, DictationActivity.class) ;
            startActivity(intent);
        }else if (keyCode == MainFragment.keyEventRecord2) {
            intent = new Intent(mContext, DictationActivity.class) ;
            startActivity(intent);
        }else if (keyCode == MainFragment.keyEventAi) {
            intent = new Intent(mContext, AiActivity.class) ;
            startActivity(intent);
        }else if (keyCode == MainFragment.keyEventCamera) {//拍照按钮
            // The camera is started only when this screen is not paused.
            if (!isPause) {
                intent = new Intent(mContext, CameraActivity.class);
                startActivity(intent);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true ;
    }
}
