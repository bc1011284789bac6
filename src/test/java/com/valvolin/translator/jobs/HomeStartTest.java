/*
 * The home screen's status bar and its pages are checked against faked system state. Wi-Fi
 * strength, battery broadcasts and cell signal strengths are fed through Robolectric shadows and
 * sticky intents. The results are read from the views' text, from the resource ids their drawables
 * were created from, and from a Canvas subclass that records the battery fill. The pager and its
 * dots are then checked. Last, the screen is destroyed and a new signal strength must not reach
 * the icon.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.Collections;

/** Job 1: the home screen's status bar (clock, battery, signal, Wi-Fi) and its three pages with dots. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    @Test
    public void homeShowsStatusAndPages() throws Exception {
        TestSupport.startServer();
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.signUp(context, "secret1");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // An RSSI of -50 is expected to show the status_wifi3 icon, as asserted after the
        // one-second poll.
        shadowOf(wifi).setRssi(-50);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();

        TextView time = home.findViewById(R.id.time_text);
        ImageView wifiImage = home.findViewById(R.id.wifi_image);
        // The clock text must match two digits, a colon and two digits, e.g. 09:41.
        assertTrue(TestSupport.await(() -> time.getText().toString().matches("\\d\\d:\\d\\d")));
        assertTrue("Wi-Fi polled after 1 s", TestSupport.await(() -> wifiImage.getDrawable() != null));
        assertEquals(R.mipmap.status_wifi3, shadowOf(wifiImage.getDrawable()).getCreatedFromResId());

        // A level of 45 on a scale of 50 is 90 %, shown with four leading spaces.
        home.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        TestSupport.idle(50);
        assertEquals("    90%", ((TextView) home.findViewById(R.id.battery_text)).getText().toString());
        // Low: the battery's fill is a tenth of its inside, 38 px.
        home.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 5)
                .putExtra(BatteryManager.EXTRA_SCALE, 50));
        TestSupport.idle(50);
        // A one-element array lets the anonymous Canvas below store the rectangle, since a local
        // it captures must be effectively final.
        Rect[] fill = new Rect[1];
        // Only drawRect(Rect, Paint) is overridden, so the last rectangle drawn through that call
        // is the one kept.
        home.findViewById(R.id.battery_view).draw(new Canvas() {
            @Override
            public void drawRect(Rect r, Paint paint) {
                fill[0] = new Rect(r);
            }
        });
        // A tenth of the 38 px inside is 3.8 px, and the asserted width is 3.
        assertEquals(3, fill[0].width());

        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tel).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // The assertions right after read without waiting, so the label and the icon must change
        // during this setter's listener call.
        shadowOf(tel).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                Collections.singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-83).build())).build());
        assertEquals("4G", ((TextView) home.findViewById(R.id.singal_g)).getText().toString());
        ImageView signal = home.findViewById(R.id.singal_image);
        // A GSM RSSI of -83 is expected to give the status_signal3 bars.
        assertEquals(R.mipmap.status_signal3, shadowOf(signal.getDrawable()).getCreatedFromResId());
        // On LTE the GSM strength is unknown (99); the LTE level gives the bars.
        shadowOf(tel).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                Collections.singletonList(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-100).build())).build());
        // An LTE RSRP of -100 gives status_signal2, one bar level lower than the -83 GSM reading
        // above.
        assertEquals(R.mipmap.status_signal2, shadowOf(signal.getDrawable()).getCreatedFromResId());

        ViewPager pager = home.findViewById(R.id.vp_guide);
        LinearLayout dots = home.findViewById(R.id.ll);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(dots.getChildAt(0).isEnabled());
        pager.setCurrentItem(2);
        assertTrue(dots.getChildAt(2).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());
        // pager.findViewById only searches the pager's own children, so this shows page 2, now
        // current, holds the picture translation button.
        assertNotNull(pager.findViewById(R.id.btn_picture_translation));

        // Once the home screen is destroyed, its signal listener hears no more.
        controller.pause().stop().destroy();
        shadowOf(tel).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                Collections.singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-83).build())).build());
        // The same -83 GSM strength gave status_signal3 before; the icon staying at status_signal2
        // shows nothing updated it after destroy.
        assertEquals(R.mipmap.status_signal2, shadowOf(signal.getDrawable()).getCreatedFromResId());
    }
}
