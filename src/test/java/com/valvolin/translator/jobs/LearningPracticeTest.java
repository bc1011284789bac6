/*
 * Walks a learner through practising a unit's words under Robolectric, with say as the shared way
 * to make a recording. say feeds ShadowAudioRecord a synthetic tone, runs the given press, waits
 * until the recorder has read the whole tone, then runs the release and waits for a new popup,
 * which it returns for the caller to inspect or dismiss. The test reaches the practice screen
 * through the choice screen and LearningChooseTest.student, then checks scoring, the server's mark
 * report, moving between words, notes, word lookup and resuming from the choice screen.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechSynthesizer;
import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.SpeechEvaluateActivity;
import com.valvolin.translator.activity.SpeechEvaluateChooseActivity;
import com.valvolin.translator.api.ServiceGenerator;
import com.valvolin.translator.api.UserApi;
import com.valvolin.translator.fragment.MainFragment;
import com.valvolin.translator.sql.NoteSql;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/** Practising a unit: pictures, listening, recording scored, progress, moving, notes, word lookup, resuming. */
@RunWith(RobolectricTestRunner.class)
public class LearningPracticeTest {

    @After
    public void quiet() {
        // The audio source is static, so it is cleared after each test to keep the tone from
        // feeding later recordings.
        ShadowAudioRecord.clearSource();
    }

    /**
     * Presses, lets the microphone hear a loud 440 Hz tone of the given length (nothing after it),
     * releases; answers the popup then shown.
     */
    static PopupWindow say(Runnable press, Runnable release, double seconds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The popup shown before recording is kept so that a new popup can be told apart from it.
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        // A one-element array serves as a counter that the anonymous source can change, since a
        // captured local must be effectively final.
        int[] given = {0};
        // At 16000 samples a second and 2 bytes a sample, the tone takes 32000 bytes a second; 0.5
        // seconds gives 16000 bytes.
        int bytes = (int) (seconds * 32000);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Once the whole tone has been given, the source reports 0 bytes, which is
                // silence, and sleeps 5 ms so that a reading loop does not spin.
                if (given[0] >= bytes) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return 0;
                }
                // Stopping at i + 1 < size leaves an odd last byte unwritten, while given still
                // grows by the full size.
                for (int i = 0; i + 1 < size; i += 2) {
                    // The sample number is (given[0] + i) / 2, so the sine's phase carries on
                    // across reads; an amplitude of 12000 out of 32767 makes the tone loud.
                    short v = (short) (12000 * Math.sin(2 * Math.PI * 440 * (given[0] + i) / 2 / 16000));
                    // Each sample is written little-endian: the low byte first, then the high byte
                    // from v >> 8.
                    data[offset + i] = (byte) v;
                    data[offset + i + 1] = (byte) (v >> 8);
                }
                given[0] += size;
                return size;
            }
        });
        press.run();
        // Release waits until the recorder has read the whole tone, so the recording has the given
        // length.
        assertTrue(TestSupport.await(() -> given[0] >= bytes));
        release.run();
        // The score popup may appear some time after release, so the test waits for one that
        // differs from before.
        assertTrue(TestSupport.await(() -> shadowOf(app).getLatestPopupWindow() != before));
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Holds the record button for the given length of loud sound. */
    static PopupWindow say(View record, double seconds) throws Exception {
        // Both touch events are built at time 0 and at point (0, 0); say uses the down event as
        // the press and the up event as the release.
        return say(() -> record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)),
                () -> record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0)), seconds);
    }

    @Test
    public void practiseUnit() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        Intent home = TestSupport.fromHome(0, R.id.btn_talk);
        LearningChooseTest.student(app, "3");
        Activity choose = Robolectric.buildActivity(SpeechEvaluateChooseActivity.class, home).setup().get();
        TextView unit = choose.findViewById(R.id.tv_sec_unit);
        assertTrue(TestSupport.await(() -> "Unit 1 Hello!".equals(unit.getText().toString())));
        choose.findViewById(R.id.ll_sec_model_word).performClick();
        SpeechEvaluateActivity practice = Robolectric.buildActivity(SpeechEvaluateActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        TextView english = practice.findViewById(R.id.content_tv1);
        TextView counter = practice.findViewById(R.id.tv_quantity);
        ImageView picture = practice.findViewById(R.id.iv_speech_evaluate);
        // The counter fills only after the unit's words load: 1/4 means four words, with hello
        // first.
        assertTrue(TestSupport.await(() -> "1/4".equals(counter.getText().toString())));
        assertEquals("hello", english.getText().toString());
        assertEquals("你好", ((TextView) practice.findViewById(R.id.chinese_text)).getText().toString());
        // the unit's picture (a green square on the server), not the grey placeholder
        assertTrue(TestSupport.await(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(5, 5) == 0xff66bb6a));
        practice.findViewById(R.id.translate_btn).performClick();
        // Pressing the listen button leaves the speech synthesizer speaking.
        assertTrue(SpeechSynthesizer.createSynthesizer(app, null).isSpeaking());

        // The second word, said with the button and again with the record key: scored, three stars.
        practice.findViewById(R.id.next).performClick();
        assertEquals("name", english.getText().toString());
        // Half a second of tone is 16000 bytes; the popup that follows holds the score.
        PopupWindow score = say(practice.findViewById(R.id.record_button), 0.5);
        ImageView star3 = score.getContentView().findViewById(R.id.iv_pop_speech_star3);
        // The third star shows the pop_speech_star drawable, together with an overall score of at
        // least 80.
        assertEquals(R.drawable.pop_speech_star, shadowOf(star3.getDrawable()).getCreatedFromResId());
        assertTrue(Integer.parseInt(((TextView) score.getContentView().findViewById(R.id.tv_pop_speech_overall)).getText().toString()) >= 80);
        // Restart closes the score so that the same word can be said again with the key.
        score.getContentView().findViewById(R.id.tv_pop_speech_restart).performClick();
        // The key code is read from MainFragment, so the test sends the same key the screen checks
        // for.
        int key = MainFragment.keyEventRecord1;
        MainFragment.isAuthorize = -1;  // a press while not authorized is refused; the first one after counts
        practice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        practice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        MainFragment.isAuthorize = 1;
        say(() -> practice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)),
                () -> practice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key)), 0.5).dismiss();
        // on the server: one new word, spoken twice
        JsonObject report = ServiceGenerator.createService(app, UserApi.class)
                .getMarkReport("0", String.valueOf(System.currentTimeMillis() + 86400000L)).execute().body().getAsJsonObject("data");
        // One word was practised and spoken twice, once with the button and once with the key; the
        // refused key press added nothing.
        assertEquals("1", report.get("word_num_total").getAsString());
        assertEquals("2", report.get("speak_num_total").getAsString());

        practice.findViewById(R.id.next).performClick();
        // From 2/4, next goes to 3/4 and previous comes back to 2/4, leaving the word name for the
        // note and resume checks.
        assertEquals("3/4", counter.getText().toString());
        practice.findViewById(R.id.previous).performClick();
        assertEquals("2/4", counter.getText().toString());

        TextView note = practice.findViewById(R.id.tv_back_to_funtion);
        // The note toggle adds name to the notes and shows 已记下; a second press removes it and
        // shows 记笔记 again.
        practice.findViewById(R.id.ll_back_to_funtion).performClick();
        assertEquals("已记下", note.getText().toString());
        assertTrue(NoteSql.getInstance(app).isExist("name"));
        practice.findViewById(R.id.ll_back_to_funtion).performClick();
        assertEquals("记笔记", note.getText().toString());
        assertTrue(!NoteSql.getInstance(app).isExist("name"));

        // The English word is Spanned text with clickable spans; clicking the first one looks the
        // word up and shows its meaning in a popup.
        Spanned text = (Spanned) english.getText();
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(english);
        assertTrue(TestSupport.await(() -> shadowOf(app).getLatestPopupWindow() != before));
        // The popup's first child holds the meaning, which must contain 名字.
        TextView meaning = (TextView) ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0);
        assertTrue(meaning.getText().toString().contains("名字"));

        // Back on the home of speech evaluation, the last practice is offered and resumes at its word.
        practice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A back key sent as down then up finishes the practice; the choice screen offers the
        // point reached when it is opened again.
        practice.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(practice.isFinishing());
        // A new choice screen built from the same home intent names the last practice's unit and
        // word mode.
        Activity again = Robolectric.buildActivity(SpeechEvaluateChooseActivity.class, home).setup().get();
        assertEquals("上次练习至Unit 1 Hello!词汇，\n是否继续练习？",
                ((TextView) again.findViewById(R.id.tv_sec_last_record)).getText().toString());
        // Starting from that offer resumes at name, the word left at 2/4; it is awaited because
        // the list loads again.
        again.findViewById(R.id.tv_sec_start_test).performClick();
        SpeechEvaluateActivity resumed = Robolectric.buildActivity(SpeechEvaluateActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        TextView resumedWord = resumed.findViewById(R.id.content_tv1);
        assertTrue(TestSupport.await(() -> "name".equals(resumedWord.getText().toString())));
    }
}
