/*
 * Checks the settings screens, each test building its own activities with Robolectric. The
 * settings screen forwards to the update screen and closes, and the about screen shows the
 * version. The speech-rate choice is read back from the static speeds in BaiduTts and
 * MainFragment. The app language preference is written, then picked up by the home and help
 * screens when they resume. The brightness screen asks for the write-settings right before it
 * changes the system brightness. texts walks a view tree to collect each TextView's text for the
 * help guide check.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.AboutActivity;
import com.valvolin.translator.activity.AppLanguageActivity;
import com.valvolin.translator.activity.BrightActivity;
import com.valvolin.translator.activity.HelpActivity;
import com.valvolin.translator.activity.MainActivity;
import com.valvolin.translator.activity.SettingActivity;
import com.valvolin.translator.activity.SpeechRateActivity;
import com.valvolin.translator.activity.UpdateActivity;
import com.valvolin.translator.fragment.MainFragment;
import com.valvolin.translator.other.BaiduTts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Job 8: the settings screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsOpensTheUpdateScreenAndAboutTellsTheVersion() {
        // Only create() is run, and by then the settings screen has already started the update
        // screen and begun finishing.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).create().get();
        assertEquals(UpdateActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本：V1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
    }

    @Test
    public void speechRateChangesTheRateOfBaiduTts() {
        SpeechRateActivity rate = Robolectric.buildActivity(SpeechRateActivity.class).setup().get();
        rate.findViewById(R.id.rb_speech_rate_fast).performClick();
        // The rate is checked only after the engine is initialised and has spoken once, when
        // BaiduTts.speed holds the value for the fast choice.
        BaiduTts.getInstance().initTts();
        BaiduTts.getInstance().speak("hello", "0", null);
        assertEquals("7", BaiduTts.speed);
        rate.findViewById(R.id.rb_speech_rate_normal).performClick();
        // The normal choice is read back from MainFragment.speed, a separate static from the one
        // checked above.
        assertEquals(1, MainFragment.speed);
    }

    @Test
    public void appLanguageChangesTheHomeAndHelpTexts() throws Exception {
        TestSupport.startServer();
        TestSupport.signUp(RuntimeEnvironment.getApplication(), "secret1");
        // The controller is kept, not just its activity, so the home screen can be paused and
        // resumed after each language change.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        AppLanguageActivity language = Robolectric.buildActivity(AppLanguageActivity.class).setup().get();
        language.findViewById(R.id.rb_lang_english).performClick();
        assertEquals("english", language.getSharedPreferences("wifiInfo", Context.MODE_PRIVATE).getString("appLanguage", null));
        home.pause().resume();  // back on the home screen, which rebuilds itself
        TestSupport.idle(100);
        assertEquals("Swipe left or right to change pages", ((TextView) home.get().findViewById(R.id.txt_setting)).getText().toString());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The help screen is built after the change, so its configuration must already carry the
        // English locale.
        assertEquals(Locale.ENGLISH, help.getResources().getConfiguration().locale);
        assertTrue(texts(help.findViewById(R.id.vp_guide)).contains("Home"));

        // Switching back to Chinese checks the reverse path through the same pause and resume.
        language.findViewById(R.id.rb_lang_chinese).performClick();
        home.pause().resume();
        TestSupport.idle(100);
        assertEquals("左右滑动切换页面", ((TextView) home.get().findViewById(R.id.txt_setting)).getText().toString());
    }

    /** The texts of the TextViews under view. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Collects depth first: the view's own text comes before each child's, in child order. A
        // view that is neither a TextView nor a ViewGroup gives an empty list.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    @Test
    public void brightnessAsksForTheRightThenWritesTheScreenBrightness() {
        Context app = RuntimeEnvironment.getApplication();
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED denies WRITE_SETTINGS to this app's uid, so opening the brightness screen
        // must send the user to the system page that grants it.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        BrightActivity bright = Robolectric.buildActivity(BrightActivity.class).setup().get();
        Intent ask = shadowOf(bright).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.getAction());
        // The right is granted before the result is delivered, so the screen finds it allowed when
        // it handles the result.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(bright).receiveResult(ask, Activity.RESULT_OK, null);
        SeekBar slider = bright.findViewById(R.id.sb);
        // With a key increment of 51, one right-arrow press moves the slider by exactly 51.
        slider.setKeyProgressIncrement(51);
        slider.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));  // the user moves it
        assertEquals(51, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        // Example: 51 / 255 = 0.2, the slider value scaled to the 0..1 range a window's brightness
        // uses.
        assertEquals(0.2f, bright.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void brightnessScreenOpenedLeavesTheSystemSettingAlone() {
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        // The system values are set before the screen opens, so the slider can be checked to start
        // from the current brightness of 100.
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 100);
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        BrightActivity bright = Robolectric.buildActivity(BrightActivity.class).setup().get();
        assertEquals(100, ((SeekBar) bright.findViewById(R.id.sb)).getProgress());
        // Opening the screen alone must not switch automatic mode off.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
    }
}
