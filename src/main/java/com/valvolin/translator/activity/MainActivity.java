package com.valvolin.translator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.valvolin.camera.CameraActivity;
import com.valvolin.translator.R;
import com.valvolin.translator.common.base.BaseActivity;
import com.valvolin.translator.fragment.MainFragment;

/**
 * 主界面，MainFragment 写在布局里
 */
public class MainActivity extends BaseActivity {

    /**
     * True between onPause and onResume (MainFragment clears it in its onResume too); the camera and
     * meeting keys are ignored meanwhile.
     */
    public boolean isPause = false;
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_host);
        finishOn("broadcast_logout");
        // The fragment of the layout has built its views by now, so the Wi-Fi icon and the
        // authorization can start.
        MainFragment mainFragment = getMainFragment();
        mainFragment.getWifiStrength();
        mainFragment.getAuth();
    }

    private MainFragment getMainFragment() {
        return (MainFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /**
     * MainFragment asks for its permissions through this activity (request code 123), possibly
     * while the layout is still being inflated.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getMainFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == MainFragment.keyEventRecord1 || keyCode == MainFragment.keyEventRecord2) {
            intent = new Intent(this, DictationActivity.class);
            startActivity(intent);
        } else if (keyCode == MainFragment.keyEventAi) {
            intent = new Intent(this, AiActivity.class);
            startActivity(intent);
        } else if (keyCode == MainFragment.keyEventCamera) {
            if (!isPause) {
                intent = new Intent(this, CameraActivity.class);
                startActivity(intent);
            }
        } else if (keyCode == MainFragment.keyEventMeeting) {
            if (!isPause) {
                intent = new Intent(this, MeetingActivity.class);
                startActivity(intent);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }
}
