/*
 * Each button on the three home pages must start its screen, checked after the server is up and a
 * student is signed up. Each row of the table picks a pager page and clicks a button on it, after
 * draining the intents the home screen started by itself. The started intent must name the
 * expected class and resolve against the manifest. The last intent opened is kept and fed back as
 * a result once the opening popup is closed. That return must bring a different popup, whose
 * recharge view starts PackageListActivity.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;

import com.evvito.allenglish.controller.activities.TrandslationActivity;
import com.telrilor.chatbot_prototype.ChatRobotActivity;
import com.valvolin.camera.CameraActivity;
import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.CompleteDataActivity;
import com.valvolin.translator.activity.DictationActivity;
import com.valvolin.translator.activity.HotspotActivity;
import com.valvolin.translator.activity.MainActivity;
import com.valvolin.translator.activity.NoteActivity;
import com.valvolin.translator.activity.PackageListActivity;
import com.valvolin.translator.activity.PersonalActivity;
import com.valvolin.translator.activity.SpeechEvaluateChooseActivity;
import com.ximalaya.ting.android.opensdk.yiyitong.EnglishClassify1;
import com.ximalaya.ting.android.opensdk.yiyitong.EnglishSong;
import com.ximalaya.ting.android.opensdk.yiyitong.EnglishStory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 2: every home button (and the status-bar tiles) opens its screen; a return reloads the
 * student info, and a non-member (is_vip 2, as the server signs up) is offered the packages.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeButtonsTest {

    @Test
    public void buttonsOpenTheirScreensAndAReturnOffersMembership() throws Exception {
        // The server and the signed-up account come first, because MainActivity's set-up on the
        // next lines runs against them.
        TestSupport.startServer();
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.signUp(context, "secret1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.vp_guide);
        // Each row is {pager page, button view id, expected activity class}: six buttons on page
        // 0, four on page 1 and two on page 2, so all three pages are visited.
        Object[][] buttons = {
                {0, R.id.setting_layout, PersonalActivity.class}, {0, R.id.hotpot_layout, HotspotActivity.class},
                {0, R.id.btn_dictation, TrandslationActivity.class}, {0, R.id.btn_note, NoteActivity.class},
                {0, R.id.btn_talk, SpeechEvaluateChooseActivity.class}, {0, R.id.btn_flow, CompleteDataActivity.class},
                {1, R.id.btn_record, ChatRobotActivity.class}, {1, R.id.btn_vsim, EnglishSong.class},
                {1, R.id.btn_exchange, EnglishClassify1.class}, {1, R.id.btn_help, EnglishStory.class},
                {2, R.id.btn_voice_translation, DictationActivity.class}, {2, R.id.btn_picture_translation, CameraActivity.class}};
        // Declared outside the loop so the last button's intent (the CameraActivity one) is still
        // held for receiveResult further down.
        Intent opened = null;
        for (Object[] button : buttons) {
            // The page is made current before its button is looked up, because a ViewPager by
            // default only builds the current page and its neighbours, so page 2's buttons may not
            // exist while page 0 shows.
            pager.setCurrentItem((Integer) button[0]);
            // Emptying the started-activity queue here means the intent read after the click can
            // only be the click's own.
            while (shadowOf(home).getNextStartedActivity() != null) {
                // drops what the home screen started by itself
            }
            home.findViewById((Integer) button[1]).performClick();
            opened = shadowOf(home).getNextStartedActivity();
            // The intent's component holds the class as a name string, so the expected Class is
            // turned into its name for the comparison.
            assertEquals(((Class<?>) button[2]).getName(), opened.getComponent().getClassName());
            // resolveActivity gives null for an activity the manifest does not declare, so this
            // fails on a screen that was started but not registered.
            assertNotNull("declared", context.getPackageManager().resolveActivity(opened, 0));
            // Only the flow button's intent is checked for speech_flag; 0 is the default returned
            // when the extra is absent, so a missing extra fails too.
            if (button[2] == CompleteDataActivity.class) assertEquals(2, opened.getIntExtra("speech_flag", 0));
        }

        // The popup of the start is closed; coming back from a screen asks for the student info again.
        assertEquals(true, TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        // The popup shown at start is kept so the wait below can tell a new popup from it by
        // identity.
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        first.getContentView().findViewById(R.id.tv_mfa_close).performClick();
        // Returning RESULT_CANCELED with the camera intent acts as coming back from that screen,
        // which should make the home screen reload the student info.
        shadowOf(home).receiveResult(opened, Activity.RESULT_CANCELED, null);
        // Waiting for any popup other than the first one, not just a non-null one, proves the
        // return produced a fresh popup.
        assertEquals(true, TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != first));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_mfa_recharge).performClick();
        assertEquals(PackageListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
