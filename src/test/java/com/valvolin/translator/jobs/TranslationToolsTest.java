/*
 * Exercises three tools under Robolectric: translating typed text, picking time zones, and
 * converting currency with the app's on-screen number pad. Before each test the home activity is
 * set up once, so the default languages and zone exist. Helpers type text and wait for the result,
 * pick a row from a zone list, and tap pad keys at their centres. The stub.down property names a
 * host; once it is set to the rate host, the rate screen must toast a network error. It is cleared
 * after each test.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.CountryActivity;
import com.valvolin.translator.activity.CountryLocalActivity;
import com.valvolin.translator.activity.ExchangeRateActivity;
import com.valvolin.translator.activity.MainActivity;
import com.valvolin.translator.activity.MoneyActivity;
import com.valvolin.translator.activity.TranslateActivity;
import com.valvolin.translator.datasource.bean.CountryBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Text translation, the time-zone pickers and the exchange-rate calculator, against the stand-in hosts. */
@RunWith(RobolectricTestRunner.class)
public class TranslationToolsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        Robolectric.buildActivity(MainActivity.class).setup();  // the app's start sets the default languages and zone
    }

    @After
    public void tearDown() {
        // The property lasts for the JVM's lifetime, so clearing it keeps the named host reachable
        // for later tests.
        System.clearProperty("stub.down");
    }

    private static String translate(Activity a, String input) throws InterruptedException {
        TextView result = a.findViewById(R.id.translate_result);
        // The result is blanked first, so the await waits for the new answer rather than seeing
        // the previous one.
        result.setText("");
        ((EditText) a.findViewById(R.id.input_text)).setText(input);
        a.findViewById(R.id.translate_btn).performClick();
        assertTrue(TestSupport.await(() -> result.getText().length() > 0));
        return result.getText().toString();
    }

    @Test
    public void textIsTranslatedOrLookedUpAndSpoken() throws Exception {
        Activity a = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        assertEquals("看见你", translate(a, "see you"));
        // A single English word returns a dictionary entry with phonetics and a part of speech
        // rather than a plain translation.
        assertEquals("apple\n英 [ˈæpl]  美 [ˈæpl]\nn.苹果", translate(a, "apple"));
        assertEquals("hello", translate(a, "你好"));
        a.findViewById(R.id.tts_btn).performClick();
        // Passes only if speaking has started by the time the click returns.
        assertTrue(com.iflytek.cloud.SpeechSynthesizer.createSynthesizer(a, null).isSpeaking());
    }

    private static CountryBean pickZone(Class<? extends Activity> screen, int position) {
        Activity a = Robolectric.buildActivity(screen).setup().get();
        ListView list = a.findViewById(R.id.country_list);
        // Both zone screens must list the same first two rows.
        assertEquals("中国|日本", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText() + "|"
                + ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText());
        list.performItemClick(null, position, position);
        assertTrue(a.isFinishing());
        // Returns the row's own bean, so callers can compare it with the static default the click
        // set.
        return (CountryBean) list.getItemAtPosition(position);
    }

    @Test
    public void timeZonePicksSetTheDefaultZone() {
        CountryBean tokyo = pickZone(CountryActivity.class, 1);
        // A pick on CountryActivity stores the chosen bean in its static defaultCountryBean.
        assertEquals(tokyo, CountryActivity.defaultCountryBean);
        assertEquals("GMT+9|Tokyo/Asia|东京/日本|Japan Yen - 日元", tokyo.getGmt() + "|" + tokyo.getZone() + "|"
                + tokyo.getName() + "|" + tokyo.getTitle());
        assertTrue(tokyo.getSos().startsWith("火警"));
        // CountryLocalActivity keeps its own default, separate from CountryActivity's.
        assertEquals(pickZone(CountryLocalActivity.class, 0), CountryLocalActivity.defaultCountryBean);
        assertEquals("Shanghai/Asia", CountryLocalActivity.defaultCountryBean.getZone());
    }

    /** Taps the keys of the app's number pad. */
    private static void type(Activity a, String digits) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // The pad is taken to be the last child added to the content frame. If anything is added
        // after it, the cast fails.
        KeyboardView pad = (KeyboardView) content.getChildAt(content.getChildCount() - 1);
        for (char digit : digits.toCharArray()) {
            for (Keyboard.Key key : pad.getKeyboard().getKeys()) {
                // Key codes are compared with the character's code, so '1' matches a key whose
                // code is 49.
                if (key.codes[0] != digit) continue;
                long now = SystemClock.uptimeMillis();
                // The touch lands at the key's centre plus the pad's padding, because key
                // coordinates do not include that padding.
                float x = key.x + key.width / 2f + pad.getPaddingLeft(), y = key.y + key.height / 2f + pad.getPaddingTop();
                pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                // The up follows 50 ms after the down at the same point, making a short tap.
                pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    private static float result(Activity a) {
        return Float.parseFloat(((TextView) a.findViewById(R.id.rate2_result_text)).getText().toString());
    }

    @Test
    public void amountsAreConvertedAtTheRatesOfTheChosenCurrencies() throws Exception {
        ExchangeRateActivity a = Robolectric.buildActivity(ExchangeRateActivity.class).setup().get();
        assertEquals("日元>", ((TextView) a.findViewById(R.id.rate2_text)).getText().toString());
        a.findViewById(R.id.rate1_edit).performClick();
        type(a, "100");
        assertEquals("100", ((TextView) a.findViewById(R.id.rate1_edit)).getText().toString());
        // 100 / 0.0482 ≈ 2074.69, which must be matched within 0.01 once the rates arrive.
        assertTrue(TestSupport.await(() -> Math.abs(result(a) - 100 / 0.0482f) < 0.01f));  // yuan to yen

        a.findViewById(R.id.rate1_text).performClick();
        // The picker is started for a result, so the request is kept in order to deliver the reply
        // later.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        Activity money = Robolectric.buildActivity(MoneyActivity.class, request.intent).setup().get();
        ListView list = money.findViewById(R.id.country_list);
        assertEquals("美元", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        list.performItemClick(null, 1, 1);
        // The money picker records result code 1. That code is then fed back to the rate screen.
        assertEquals(1, shadowOf(money).getResultCode());
        // receiveResult delivers code 1 to the rate screen with no data intent, as if the picker
        // had returned.
        shadowOf(a).receiveResult(request.intent, 1, null);
        assertEquals("美元>", ((TextView) a.findViewById(R.id.rate1_text)).getText().toString());
        // 7.10 / 0.0482 × 100 ≈ 14730.29, checked within 0.1 because the value is larger.
        assertTrue(TestSupport.await(() -> Math.abs(result(a) - 7.10f / 0.0482f * 100) < 0.1f));  // dollars to yen

        System.setProperty("stub.down", "www.baidu.com");
        // A fresh screen is built, so its rate request runs while the host is blocked.
        Robolectric.buildActivity(ExchangeRateActivity.class).setup();
        assertTrue(TestSupport.await(() -> "网络错误！".equals(ShadowToast.getTextOfLatestToast())));
    }
}
