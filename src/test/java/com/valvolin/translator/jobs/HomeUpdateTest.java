/*
 * Three tests cover the update check. The first lets the home screen's 90 s wait pass on the
 * looper-driven clock and then sends a good signal. It accepts the offered version and follows
 * UpdateActivity through the download into external storage, a refused and then granted
 * unknown-sources request, and the install intent. The second gives UpdateActivity an unreachable
 * URL and expects its panel back with the download view hidden. The third sets stub.app.code and
 * expects the 'nothing newer' toast after a manual check.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.MainActivity;
import com.valvolin.translator.activity.UpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;

/**
 * Job 5: the update check. MainFragment is instrumented so that its clock (System.currentTimeMillis)
 * is the looper's, which the test moves past the 90 s the home screen waits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.valvolin.translator.fragment")
public class HomeUpdateTest {

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        TestSupport.startServer();
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.signUp(context, "secret1");
        // External storage is reported as mounted so the download can be written under
        // getExternalStorageDirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 91 s of looper time passes the 90 s wait; MainFragment's clock follows the looper
        // because of the instrumentedPackages setting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        // A good signal after 90 s starts the check.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(SignalStrengthBuilder.newBuilder()
                .setCellSignalStrengths(Collections.singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-63).build())).build());
        assertTrue(TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Only the end of the message is checked, the version number offered.
        assertTrue(shadowOf(offer).getMessage().toString().endsWith("1.0.1"));
        // Drains intents started while the home screen ran, so the one after the click belongs to
        // the dialog's button.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops what the home screen started by itself
        }
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, so the start of UpdateActivity is in the queue before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(home).getNextStartedActivity();
        assertEquals("http://updates.example/app/study_phone/translator.apk", start.getStringExtra("appUrl"));

        // Building UpdateActivity from the intent home started gives it the appUrl extra checked
        // above.
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, start).setup().get();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        assertTrue(TestSupport.await(() -> shadowOf(update).peekNextStartedActivity() != null));
        // The downloaded file must equal byte for byte the file the test server serves; the source
        // path is relative to the working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/www/app/study_phone/translator.apk")),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "update/translator.apk").toPath()));
        Intent allow = shadowOf(update).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", allow.getAction());
        // A cancelled return while installs are not allowed must start nothing.
        shadowOf(update).receiveResult(allow, Activity.RESULT_CANCELED, null);  // back without the right: stays here
        assertNull(shadowOf(update).getNextStartedActivity());
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        // With package installs now allowed, the same request returning RESULT_OK must lead to the
        // install intent.
        shadowOf(update).receiveResult(allow, Activity.RESULT_OK, null);
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package archive is handed over through a content URI of the app's FileProvider
        // authority.
        assertEquals("com.valvolin.translator.fileProvider", install.getData().getAuthority());
    }

    @Test
    public void failedDownloadBringsBackTheUpdatePanel() throws Exception {
        TestSupport.startServer();
        // isDownFile is static and may keep a value from another test in the same JVM, so it is
        // set to false before the screen runs.
        UpdateActivity.isDownFile = false;
        Intent start = new Intent().putExtra("appUrl", "http://127.0.0.1:1/translator.apk");  // nothing listens there
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, start).setup().get();
        // Polled, because the failure arrives from the download attempt after setup returns.
        assertTrue(TestSupport.await(() -> update.findViewById(R.id.back).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, update.findViewById(R.id.download_layout).getVisibility());
        assertFalse(UpdateActivity.isDownFile);
    }

    @Test
    public void checkWithNothingNewerSaysSo() throws Exception {
        TestSupport.startServer();
        // The property is removed in finally so later tests see the server's normal version.
        System.setProperty("stub.app.code", "1");
        try {
            UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
            assertEquals("V1.0", ((TextView) update.findViewById(R.id.version_name)).getText().toString());
            update.findViewById(R.id.check_update_btn).performClick();
            // The toast text must match exactly, so any change in wording fails the test.
            assertTrue(TestSupport.await(() -> "已经是最新版本！".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            System.clearProperty("stub.app.code");
        }
    }
}
