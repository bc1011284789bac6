/*
 * Checks the Wi-Fi, hotspot and feedback screens, passing Intents and results between separately
 * built activities by hand. The Wi-Fi test scans one WPA2 network and edits its password through
 * WifiEditActivity. It hands the result back to the list, which configures the network, then
 * reopens the editor to delete it. The hotspot test returns a new password from EditActivity to
 * HotspotActivity, and the feedback test only checks that confirming closes the screen.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.activity.EditActivity;
import com.valvolin.translator.activity.FeedbackSuccessActivity;
import com.valvolin.translator.activity.HotspotActivity;
import com.valvolin.translator.activity.WifiEditActivity;
import com.valvolin.wifilistconnect.WifiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Job 9: Wi-Fi list and password, hotspot password, feedback confirmation. */
@RunWith(RobolectricTestRunner.class)
public class SettingsWifiTest {

    @Test
    public void wifiPasswordIsSavedAndConnectsThenTheNetworkIsForgotten() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        ScanResult home = new ScanResult();
        home.SSID = "Home";
        // The WPA2-PSK capability makes this a password-protected network, whose password is
        // edited below.
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        home.level = -50;
        shadowOf(wifi).setScanResults(Collections.singletonList(home));
        WifiActivity list = Robolectric.buildActivity(WifiActivity.class).setup().get();
        ListView networks = list.findViewById(R.id.wifi_list);
        // A null view and id 0 are enough, since the position alone picks the scanned network.
        networks.performItemClick(null, 0, 0);
        Intent edit = shadowOf(list).getNextStartedActivity();
        WifiEditActivity editor = Robolectric.buildActivity(WifiEditActivity.class, edit).setup().get();
        assertEquals("Home", ((TextView) editor.findViewById(R.id.wifi_name)).getText().toString());
        ((EditText) editor.findViewById(R.id.psw_edit)).setText("short");
        editor.findViewById(R.id.cofirm_button).performClick();
        // A five-character password is refused with the toast asking for 8 characters, while the
        // nine-character one below is accepted.
        assertEquals("密码需要8位", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.psw_edit)).setText("homepass1");
        editor.findViewById(R.id.cofirm_button).performClick();
        // The editor ends with result code 111, which the list is given by hand because
        // Robolectric does not forward it.
        assertEquals(111, shadowOf(editor).getResultCode());
        shadowOf(list).receiveResult(edit, 111, shadowOf(editor).getResultIntent());
        WifiConfiguration saved = wifi.getConfiguredNetworks().get(0);
        // SSID and key are stored wrapped in double quotes, the form WifiConfiguration uses for
        // plain-text values.
        assertEquals("\"Home\"", saved.SSID);
        assertEquals("\"homepass1\"", saved.preSharedKey);

        // The second click finds the network already configured, so its Intent must carry the
        // saved password back into the editor.
        networks.performItemClick(null, 0, 0);
        edit = shadowOf(list).getNextStartedActivity();
        assertEquals("homepass1", edit.getStringExtra("wifiPwd"));
        editor = Robolectric.buildActivity(WifiEditActivity.class, edit).setup().get();
        // Deleting from the editor removes the configured network directly, with no result passed
        // back to the list.
        editor.findViewById(R.id.delete_button).performClick();
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
    }

    @Test
    public void hotspotPasswordIsChangedThroughTheEditScreen() {
        HotspotActivity hotspot = Robolectric.buildActivity(HotspotActivity.class).setup().get();
        hotspot.findViewById(R.id.rtl_hotspot_pwd).performClick();
        Intent ask = shadowOf(hotspot).getNextStartedActivity();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, ask).setup().get();
        ((EditText) edit.findViewById(R.id.psw_edit)).setText("hot12345");
        edit.findViewById(R.id.cofirm_button).performClick();
        // The editor's own result code and Intent are passed on unchanged, so the hotspot screen
        // sees exactly what the editor set.
        shadowOf(hotspot).receiveResult(ask, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The new password must reach both the static HotspotActivity.pwd and the screen's text.
        assertEquals("hot12345", HotspotActivity.pwd);
        assertEquals("hot12345", ((TextView) hotspot.findViewById(R.id.tv_hotspot_pwd)).getText().toString());
    }

    @Test
    public void feedbackConfirmationCloses() {
        FeedbackSuccessActivity done = Robolectric.buildActivity(FeedbackSuccessActivity.class).setup().get();
        // Confirming must finish the screen straight away.
        done.findViewById(R.id.bt_fs_confirm).performClick();
        assertTrue(done.isFinishing());
    }
}
