/*
 * The default languages are checked after the home screen's timed language load. The test sets a
 * location through the stub.* system properties and resets MainFragment.isFirst. It then builds
 * MainActivity and moves the main looper past the 20 s wait. Afterwards it polls
 * LanguageActivity's static beans and JSON. The properties are cleared in finally so later tests
 * in the same JVM do not see this location.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.LanguageActivity;
import com.valvolin.translator.activity.MainActivity;
import com.valvolin.translator.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Job 4: 20 s after the start the language list sets the default languages: its first two
 * entries, the second replaced by the language of the located country (Japan here).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLanguageTest {

    @Test
    public void languageListSetsDefaultsPreferringTheLocatedCountry() throws Exception {
        TestSupport.startServer();
        TestSupport.signUp(RuntimeEnvironment.getApplication(), "secret1");
        // These four properties describe the location fix for this run; the finally block removes
        // all four, even if an assertion fails.
        System.setProperty("stub.lat", "35.6895");
        System.setProperty("stub.lng", "139.6917");
        System.setProperty("stub.city", "东京");
        System.setProperty("stub.country", "日本");
        // isFirst is static and could be left false by an earlier test in the same process, so it
        // is reset before the home screen is built.
        MainFragment.isFirst = true;  // the first list of a process sets the defaults
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // 21 s of looper time is one second past the 20 s the language load waits for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
            // The country is polled with TestSupport.await rather than read once, since the list
            // may arrive after the looper stops.
            assertTrue(TestSupport.await(() -> "日本".equals(LanguageActivity.languageBean2.getCountry())));
            assertEquals("中国", LanguageActivity.languageBean1.getCountry());
            // assertSame, not assertEquals: the third and fourth beans must be the very objects of
            // the first and second.
            assertSame(LanguageActivity.languageBean1, LanguageActivity.languageBean3);
            assertSame(LanguageActivity.languageBean2, LanguageActivity.languageBean4);
            assertTrue(LanguageActivity.translateJson.contains("英语美国"));
        } finally {
            for (String key : new String[]{"stub.lat", "stub.lng", "stub.city", "stub.country"}) System.clearProperty(key);
        }
    }
}
