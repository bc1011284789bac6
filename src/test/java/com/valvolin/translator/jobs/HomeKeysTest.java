/*
 * Each of four screens must open the right screen for each device key whose code MainFragment
 * declares. Each screen is set up in turn and every key is sent through opened, which drains the
 * started intents, dispatches a press and a release, and returns the class of whatever started.
 * Only MainActivity and HelpActivity are expected to open the meeting screen for the meeting key.
 * After each screen is paused, the camera key must open nothing.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.valvolin.camera.CameraActivity;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.AiActivity;
import com.valvolin.translator.activity.BrightActivity;
import com.valvolin.translator.activity.DictationActivity;
import com.valvolin.translator.activity.HelpActivity;
import com.valvolin.translator.activity.MainActivity;
import com.valvolin.translator.activity.MeetingActivity;
import com.valvolin.translator.activity.UpdateActivity;
import com.valvolin.translator.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 10: the device's keys open dictation, AI, camera and meeting from the screens that handle them. */
@RunWith(RobolectricTestRunner.class)
public class HomeKeysTest {

    @Test
    public void keysOpenTheirScreens() throws Exception {
        TestSupport.startServer();
        TestSupport.signUp(RuntimeEnvironment.getApplication(), "secret1");
        // Each screen is checked with its own controller; paused screens are not destroyed, and
        // the next round builds a new one.
        Class<?>[] screens = {MainActivity.class, HelpActivity.class, BrightActivity.class, UpdateActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) screen).setup();
            Activity activity = controller.get();
            assertEquals(DictationActivity.class, opened(activity, MainFragment.keyEventRecord1));
            assertEquals(DictationActivity.class, opened(activity, MainFragment.keyEventRecord2));
            assertEquals(AiActivity.class, opened(activity, MainFragment.keyEventAi));
            assertEquals(CameraActivity.class, opened(activity, MainFragment.keyEventCamera));
            // For the other two screens the meeting key is expected to start nothing, so null is
            // the expected value.
            boolean meeting = screen == MainActivity.class || screen == HelpActivity.class;
            assertEquals(meeting ? MeetingActivity.class : null, opened(activity, MainFragment.keyEventMeeting));
            // Only pause is called, so the check below is about a paused screen that is still
            // created and started.
            controller.pause();
            assertEquals("no camera while paused", null, opened(activity, MainFragment.keyEventCamera));
        }
    }

    /** Presses and releases the key: the screen it opened, or null. */
    private static Class<?> opened(Activity activity, int key) throws Exception {
        // Drains intents the screen started on its own, so the intent read after the key can only
        // come from the key.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops what the screen started by itself
        }
        // Both a press and a release are dispatched, so a screen that acts on either one is
        // caught.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Class.forName turns the component's class name back into a Class so callers compare with
        // class literals; it throws if that class is not on the classpath, which is why the method
        // declares throws Exception.
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }
}
