package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.HotspotActivity;
import com.valvolin.translator.activity.MainActivity;
import com.valvolin.translator.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 6: the home screen asks the licence server about this IMEI; the refusal is kept in
 * MainFragment.isAuthorize and saved under the IMEI in "wifiInfo". The hotspot password is 8
 * random digits, not the IMEI's last 8.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAuthTest {

    @Test
    public void refusalIsKeptAndSavedUnderTheImei() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signUp(app, "secret1");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860123456789012");
        MainFragment.isAuthorize = 1;  // its value at the start of a process
        Robolectric.buildActivity(MainActivity.class).setup();
        SharedPreferences prefs = app.getSharedPreferences("wifiInfo", Context.MODE_PRIVATE);
        assertTrue(TestSupport.await(() -> prefs.contains("860123456789012")));
        assertEquals(0, prefs.getInt("860123456789012", 1));
        assertEquals(0, MainFragment.isAuthorize);
        assertTrue(HotspotActivity.pwd.matches("\\d{8}") && !HotspotActivity.pwd.equals("56789012"));
    }
}
