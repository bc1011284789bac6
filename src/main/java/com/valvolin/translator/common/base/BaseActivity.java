package com.valvolin.translator.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

/**
 * The base of the screens.
 */
public class BaseActivity extends AppCompatActivity {

    private BroadcastReceiver mFinishReceiver;

    /**
     * Closes this screen when the app sends the given broadcast ("broadcast_login" after a login,
     * "broadcast_logout" after a log out), so that going back does not show it again.
     */
    protected void finishOn(String action) {
        mFinishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        registerReceiver(mFinishReceiver, new IntentFilter(action));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFinishReceiver != null) {
            unregisterReceiver(mFinishReceiver);
        }
    }

    /**
     * Lets the content draw under a translucent status bar, or gives the bar back its own place.
     * Call it before setContentView.
     */
    protected void setImmersiveStyle(boolean immersive) {
        if (immersive) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
