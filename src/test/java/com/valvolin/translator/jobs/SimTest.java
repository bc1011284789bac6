/*
 * Drives the SIM screen end to end under Robolectric. The SoftSIM service's binder is registered
 * for its bind intent, the user signs up, and the home key opens the assistant. A spoken command
 * then opens SimActivity. The test checks the preference rows through personalising, disabling and
 * enabling, a dropped and restored service connection, and a switch to global. The helpers tap and
 * summary act on PreferenceFragment rows by key. Wi-Fi is turned off before each reset so the test
 * can see the reset turn it back on.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.linkfield.softsim.service.SoftSIMService;
import com.valvolin.softsimapi.SimActivity;
import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.AiActivity;
import com.valvolin.translator.activity.MainActivity;
import com.valvolin.translator.fragment.MainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The soft SIM screen, opened by saying "网络重置" to the AI assistant: bound to the SIM service,
 * it shows the SIM's state; the switch disables and enables it; reset personalises, then switches
 * to global, turning Wi-Fi on.
 */
@RunWith(RobolectricTestRunner.class)
public class SimTest {

    @After
    public void clear() {
        // System properties live for the whole JVM, so clearing the phrase keeps it from reaching
        // a later test.
        System.clearProperty("stub.heard");
    }

    /** Taps the preference row with the key. */
    private static void tap(PreferenceFragment settings, String key) {
        // A PreferenceFragment shows its rows in the list with id android.R.id.list. Rows are
        // matched by key rather than by position, so reordering the preferences does not break the
        // tap.
        ListView rows = settings.getView().findViewById(android.R.id.list);
        for (int i = 0; i < rows.getCount(); i++) {
            // Every row carrying the key is clicked, not only the first. The position is passed as
            // both position and id, and the view is null.
            if (key.equals(((Preference) rows.getItemAtPosition(i)).getKey())) rows.performItemClick(null, i, i);
        }
    }

    private static CharSequence summary(PreferenceFragment settings, String key) {
        Preference row = settings.findPreference(key);
        // Returns null when the key is absent, as softsim_info is after the SIM is disabled.
        // Callers therefore compare with "LOCAL".equals(...) rather than calling a method on the
        // result.
        return row == null ? null : row.getSummary();
    }

    @Test
    public void simIsShownSwitchedAndReset() throws Exception {
        TestSupport.startServer();
        // The device's SoftSIM system app (package com.linkfield.softsim) is the stand-in service.
        Intent bind = new Intent("com.linkfield.softsim.service.SoftSIMService").setPackage("com.linkfield.softsim");
        // Robolectric hands this ComponentName and binder to any ServiceConnection bound with an
        // intent equal to bind. The same pair is reused later to replay a disconnect and a
        // reconnect.
        ComponentName service = new ComponentName("com.linkfield.softsim", SoftSIMService.class.getName());
        // onBind is called on a service set up by Robolectric, so the activity receives that
        // service's real binder.
        IBinder binder = Robolectric.setupService(SoftSIMService.class).onBind(bind);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, service, binder);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so the later await can only pass if the reset turned it on.
        wifi.setWifiEnabled(false);

        TestSupport.signUp(RuntimeEnvironment.getApplication(), "123456");
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only a key-up is sent here, and the AiActivity it starts is read back as the next
        // started activity.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, MainFragment.keyEventAi));
        AiActivity ai = Robolectric.buildActivity(AiActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The phrase is set before the key-down, so it is already in place when the key is
        // pressed.
        System.setProperty("stub.heard", "网络重置");
        ai.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, MainFragment.keyEventAi));
        TextView heard = ai.findViewById(R.id.speech_result);
        // The key is released only once text shows in speech_result, so the release acts on a
        // recognised phrase.
        assertTrue(TestSupport.await(() -> heard.length() > 0));
        ai.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, MainFragment.keyEventAi));
        // A one-element array lets the lambda record the match, because locals captured by a
        // lambda must be effectively final.
        Intent[] opened = new Intent[1];
        assertTrue(TestSupport.await(() -> {
            // One started intent is taken per poll, and any intent that is not for SimActivity is
            // passed over until the SimActivity intent turns up.
            Intent next = shadowOf(ai).getNextStartedActivity();  // (it asks for permissions too)
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(SimActivity.class.getName())) opened[0] = next;
            return opened[0] != null;
        }));

        SimActivity sim = Robolectric.buildActivity(SimActivity.class, opened[0]).setup().get();
        // Gives the binding and the fragment's first read time to settle before the rows are
        // checked.
        TestSupport.idle(100);
        PreferenceFragment settings = (PreferenceFragment) sim.getFragmentManager().findFragmentById(R.id.fl_content);
        // The switch being on while the extra row offers personalising is the state of an enabled
        // SIM that has no profile yet.
        assertTrue(((android.preference.SwitchPreference) settings.findPreference("softsim_en")).isChecked());
        assertEquals("Start Personalize", settings.findPreference("softsim_extra").getTitle());

        // No profile yet: reset personalises; the SIM is then local with its numbers.
        sim.findViewById(R.id.reset_btn).performClick();
        // The status is updated asynchronously, so await polls until the summary reads LOCAL.
        assertTrue(TestSupport.await(() -> "LOCAL".equals(summary(settings, "softsim_status"))));
        // The IMSI is 46000 followed by 10 digits, 15 in all. The ICCID checked next is 8986
        // followed by 16 digits, 20 in all.
        assertTrue(summary(settings, "softsim_imsi").toString().matches("46000\\d{10}"));
        assertTrue(summary(settings, "softsim_iccid").toString().matches("8986\\d{16}"));
        assertTrue(summary(settings, "softsim_exdate").length() > 0);
        assertEquals("网络已接入", ((TextView) sim.findViewById(R.id.note)).getText().toString());
        assertTrue(TestSupport.await(wifi::isWifiEnabled));

        // The first tap disables the SIM and removes the info row. The second tap re-enables it,
        // and the status returns to LOCAL.
        tap(settings, "softsim_en");
        TestSupport.idle(100);
        assertNull(settings.findPreference("softsim_info"));
        tap(settings, "softsim_en");
        assertTrue(TestSupport.await(() -> "LOCAL".equals(summary(settings, "softsim_status"))));

        // The service's process dies and comes back: meanwhile reset does nothing and the switch says it failed.
        for (ServiceConnection connection : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            // Connections are picked out by class-name prefix, which also matches nested and
            // anonymous classes of SimActivity. Each one is handed a disconnect for the same
            // component.
            if (connection.getClass().getName().startsWith(SimActivity.class.getName())) connection.onServiceDisconnected(service);
        }
        // With no binder, the reset click must leave the status alone, and the switch tap must
        // toast that stopping failed.
        sim.findViewById(R.id.reset_btn).performClick();
        tap(settings, "softsim_en");
        assertEquals("Failed to stop SoftSIM!", ShadowToast.getTextOfLatestToast());
        for (ServiceConnection connection : shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()) {
            // Reconnecting with the original binder restores the link without rebinding.
            if (connection.getClass().getName().startsWith(SimActivity.class.getName())) connection.onServiceConnected(service, binder);
        }
        TestSupport.idle(100);
        // After the reconnect the screen rereads the status without any further reset.
        assertEquals("LOCAL", summary(settings, "softsim_status"));

        // Local: reset switches to global.
        wifi.setWifiEnabled(false);
        sim.findViewById(R.id.reset_btn).performClick();
        assertTrue(TestSupport.await(() -> "GLOBAL".equals(summary(settings, "softsim_status"))));
        // In the global state the reset button is hidden, and the activity stays open.
        assertEquals(View.GONE, sim.findViewById(R.id.reset_btn).getVisibility());
        assertTrue(TestSupport.await(wifi::isWifiEnabled));
        assertFalse(sim.isFinishing());
    }
}
