/*
 * Covers the voice features end to end under Robolectric: two-way dictation, the meeting screen,
 * the assistant and the two recording screens. The phrase to be heard comes from the stub.heard
 * system property, and stub.down names a host to cut off; tearDown clears both. Key presses use
 * MainFragment's key codes. The helpers say, pick, speaking and text are package-visible, and
 * other test classes call pick and text. Results are read from the Map rows of the list adapters,
 * from the voice icon's AnimationDrawable and from the static BaiduTts.ttsString.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.AiActivity;
import com.valvolin.translator.activity.DictationActivity;
import com.valvolin.translator.activity.ExchangeRateActivity;
import com.valvolin.translator.activity.LanguageActivity;
import com.valvolin.translator.activity.MainActivity;
import com.valvolin.translator.activity.MeetingActivity;
import com.valvolin.translator.activity.RecordActivity;
import com.valvolin.translator.activity.RecordSimpleActivity;
import com.valvolin.translator.datasource.bean.LanguageBean;
import com.valvolin.translator.fragment.MainFragment;
import com.valvolin.translator.other.BaiduTts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

/**
 * The voice jobs: the microphone stand-ins hear stub.heard, the translation and AI hosts are the
 * stand-in server, and what is spoken shows as the row's voice icon animating (or BaiduTts's text).
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationVoiceTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts the server that the translation and assistant requests go to.
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.heard");
        // Both properties are JVM-wide, so they are cleared to keep one test's phrase or blocked
        // host out of the next.
        System.clearProperty("stub.down");
    }

    /** Holds the key while the text is said, letting it go before the recogniser has told any of it. */
    static void say(Activity activity, int key, String text) throws InterruptedException {
        // The phrase is set before the key-down, so it is in place when listening begins.
        System.setProperty("stub.heard", text);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        // The hold grows with the text: 100 ms plus 40 ms per character, so 你好 is held 180 ms and
        // "thank you" (9 characters) 460 ms.
        TestSupport.idle(100 + 40 * text.length());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    /** Taps the language box, picks the language in the full list; answers what the picker started. */
    static Intent pick(Activity from, int box, String name) {
        from.findViewById(box).performClick();
        Activity picker = Robolectric.buildActivity(LanguageActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ListView list = picker.findViewById(R.id.languge_list);
        // The search runs from the end, so it finds the entry in the full list rather than the
        // copy in the recent section above it.
        int p = list.getCount() - 1;
        while (!name.equals(((LanguageBean) list.getItemAtPosition(p)).getLanguageName2())) p--;
        list.performItemClick(null, p, p);
        assertTrue(picker.isFinishing());
        // Returns whatever the picker started on finishing. The meeting screen uses it to reopen
        // with the pick, and it is null where nothing was started.
        return shadowOf(picker).getNextStartedActivity();
    }

    static boolean speaking(ImageView icon) {
        // Counts as speaking only when the icon exists, holds an AnimationDrawable, and that
        // animation is running.
        return icon != null && icon.getDrawable() instanceof AnimationDrawable && ((AnimationDrawable) icon.getDrawable()).isRunning();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The dictation screen, opened from home, with Mandarin and American English picked. */
    private static DictationActivity dictation() throws Exception {
        ActivityController<DictationActivity> c = Robolectric.buildActivity(DictationActivity.class,
                TestSupport.fromHome(2, R.id.btn_voice_translation)).setup();
        DictationActivity a = c.get();
        pick(a, R.id.languge_layout1, "普通话");
        pick(a, R.id.languge_layout2, "英语美国");
        // Pausing and resuming makes the screen reread both picks.
        c.pause().resume();
        return a;
    }

    @Test
    public void dictationTranslatesEitherSideListsAndSpeaks() throws Exception {
        DictationActivity a = dictation();
        assertEquals("普通话|英语美国", text(a, R.id.languge_text1) + "|" + text(a, R.id.languge_text2));
        ListView list = a.findViewById(R.id.sms_list);

        say(a, MainFragment.keyEventRecord1, "你好");  // Baidu recogniser, spoken back by iFlytek
        // The first key's phrase makes one row, and the screen's static ttsImage animates while
        // the answer is spoken.
        assertTrue(TestSupport.await(() -> list.getCount() == 1 && speaking(DictationActivity.ttsImage)));
        say(a, MainFragment.keyEventRecord2, "thank you");  // iFlytek recogniser, spoken back by Baidu
        assertTrue(TestSupport.await(() -> list.getCount() == 2 && "谢谢你。".equals(BaiduTts.ttsString)));
        // The newest row is at position 0, so the later "thank you" row comes before "你好".
        Map<?, ?> newest = (Map<?, ?>) list.getItemAtPosition(0), older = (Map<?, ?>) list.getItemAtPosition(1);
        assertEquals("thank you。=谢谢你。|你好=hello", newest.get("input") + "=" + newest.get("output") + "|"
                + older.get("input") + "=" + older.get("output"));

        // Playback must stop first, so the tap below starts a new animation rather than catching
        // the old one.
        assertTrue(TestSupport.await(() -> !speaking(DictationActivity.ttsImage)));
        // Child 1 is the older 你好 row, and tapping it replays its output.
        View row = list.getChildAt(1).findViewById(R.id.sms_content_relativelayout);
        row.performClick();
        assertTrue(TestSupport.await(() -> speaking((ImageView) row.findViewById(R.id.voice_image))));
    }

    @Test
    public void aSentenceEndedBySilenceKeepsItsLastWords() throws Exception {
        DictationActivity a = dictation();
        System.setProperty("stub.heard", "thank you");
        // The key is pressed and never released, so only silence ends the sentence.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, MainFragment.keyEventRecord2));  // iFlytek
        // Cleared after the press, so anything the screen hears after listening again is empty.
        System.setProperty("stub.heard", "");  // nothing more once it listens again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));  // said, then 10 s of silence
        // After silence ends the sentence, the heard words stay in speech_result with a full stop
        // added.
        assertEquals("thank you。", text(a, R.id.speech_result));
    }

    @Test
    public void meetingTranslatesThePickedLanguageAndRowsSpeakOrGo() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, MainFragment.keyEventMeeting));
        // A down and up of the meeting key on the home screen start MeetingActivity.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, MainFragment.keyEventMeeting));
        Activity first = Robolectric.buildActivity(MeetingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Picking finishes the picker, which starts a new meeting screen. That intent is used to
        // build the screen again with the pick.
        Intent reopened = pick(first, R.id.languge_layout, "英语美国");  // slot 4
        MeetingActivity a = Robolectric.buildActivity(MeetingActivity.class, reopened).setup().get();
        assertEquals("英语美国", text(a, R.id.languge_text));
        ListView list = a.findViewById(R.id.sms_list);

        say(a, MainFragment.keyEventMeeting, "thank you");
        assertTrue(TestSupport.await(() -> list.getCount() == 1 && "谢谢你。".equals(BaiduTts.ttsString)));
        // A row's input holds language:source@translation.
        assertEquals("英语美国:thank you。@谢谢你。", ((Map<?, ?>) list.getItemAtPosition(0)).get("input"));

        View row = list.getChildAt(0).findViewById(R.id.sms_content_relativelayout);
        ImageView icon = row.findViewById(R.id.voice_image);
        // Waits for the reply's playback to end, so the tap's animation is a new one.
        assertTrue(TestSupport.await(() -> !speaking(icon)));
        row.performClick();
        assertTrue(TestSupport.await(() -> speaking(icon)));
        row.performLongClick();
        // A long press deletes the row.
        assertTrue(TestSupport.await(() -> list.getCount() == 0));

        System.setProperty("stub.down", "api.niutrans.vip");  // no translation: a row with nothing after "@"
        say(a, MainFragment.keyEventMeeting, "thank you");
        assertTrue(TestSupport.await(() -> list.getCount() == 1));
        // Tapping a row that has no translation must leave the row as it was.
        list.getChildAt(0).findViewById(R.id.sms_content_relativelayout).performClick();
        TestSupport.idle(300);
        assertEquals("英语美国:thank you。@", ((Map<?, ?>) list.getItemAtPosition(0)).get("input"));
    }

    /** After the app's start, a meeting screen listening in the picked English. */
    private static MeetingActivity meeting() {
        // Setting up the home activity first gives the app its default languages.
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity first = Robolectric.buildActivity(MeetingActivity.class).setup().get();
        // The meeting screen is built from the intent the picker started, so it opens listening in
        // 英语美国.
        return Robolectric.buildActivity(MeetingActivity.class, pick(first, R.id.languge_layout, "英语美国")).setup().get();
    }

    @Test
    public void meetingRowWithColonsSpeaksItsTranslationAgain() throws Exception {
        MeetingActivity a = meeting();
        ListView list = a.findViewById(R.id.sms_list);
        // Cleared so that the await sees only what this phrase produces.
        BaiduTts.ttsString = null;
        // The colon in 10:30 adds one more colon to the row's language:source@translation text,
        // and the tap must still speak the same translation.
        say(a, MainFragment.keyEventMeeting, "at 10:30");
        assertTrue(TestSupport.await(() -> list.getCount() == 1 && BaiduTts.ttsString != null));
        String spoken = BaiduTts.ttsString;
        BaiduTts.ttsString = null;
        list.getChildAt(0).findViewById(R.id.sms_content_relativelayout).performClick();
        // A tap must hand over exactly the string spoken when the row first arrived.
        assertTrue(TestSupport.await(() -> spoken.equals(BaiduTts.ttsString)));
    }

    @Test
    public void meetingRowHeldLongIsDeletedWithoutBeingSpoken() throws Exception {
        MeetingActivity a = meeting();
        ListView list = a.findViewById(R.id.sms_list);
        say(a, MainFragment.keyEventMeeting, "thank you");
        assertTrue(TestSupport.await(() -> list.getCount() == 1));
        say(a, MainFragment.keyEventMeeting, "hello");
        assertTrue(TestSupport.await(() -> list.getCount() == 2));
        BaiduTts.ttsString = null;
        View row = list.getChildAt(0).findViewById(R.id.sms_content_relativelayout);
        // A down with no up starts the long-press timer on the row.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Runs main-looper tasks one at a time until the delete broadcast appears. This way the up
        // follows the long press at once, instead of after later tasks.
        while (shadowOf(a.getApplication()).getBroadcastIntents().stream().noneMatch(i -> "del_data_action".equals(i.getAction()))) {
            shadowOf(Looper.getMainLooper()).runOneTask();  // held until the long press is taken, then lifted at once
        }
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        TestSupport.idle(300);
        // One of the two rows is gone and nothing was spoken.
        assertEquals(1, list.getCount());
        assertNull(BaiduTts.ttsString);
    }

    @Test
    public void assistantOpensCommandScreensAndAnswersQuestions() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, MainFragment.keyEventAi));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, MainFragment.keyEventAi));
        AiActivity a = Robolectric.buildActivity(AiActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Fragment chat = a.getFragmentManager().findFragmentByTag("smsContent");
        // The fragment tagged smsContent has a ListView as its root view.
        ListView list = (ListView) chat.getView();

        say(a, MainFragment.keyEventAi, "打开汇率");
        // Both the question and the reply become rows, so one exchange makes 2.
        assertTrue(TestSupport.await(() -> list.getCount() == 2 && "好的。".equals(BaiduTts.ttsString)));
        assertEquals(ExchangeRateActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        say(a, MainFragment.keyEventAi, "3加4等于几");
        assertTrue(TestSupport.await(() -> list.getCount() == 4));
        // Rows alternate between question and answer, oldest first.
        assertEquals("打开汇率|好的。|3加4等于几|3 加 4 = 7", row(list, 0) + "|" + row(list, 1) + "|" + row(list, 2) + "|" + row(list, 3));
        assertTrue(TestSupport.await(() -> "3 加 4 = 7".equals(BaiduTts.ttsString)));

        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A back press finishes the assistant.
        assertTrue(a.isFinishing());
    }

    private static Object row(ListView list, int i) {
        // Assistant rows keep their text under the key "content".
        return ((Map<?, ?>) list.getItemAtPosition(i)).get("content");
    }

    @Test
    public void recordingsAreTranscribedAndTranslated() throws Exception {
        System.setProperty("stub.heard", "你好");
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        // Recording starts on the first tap and hears the phrase set above.
        record.findViewById(R.id.record_btn).performClick();
        assertTrue(TestSupport.await(() -> "hello".equals(text(record, R.id.result2))));
        assertEquals("你好", text(record, R.id.record_result));
        // Tapping language_ch leaves the translation row visible.
        record.findViewById(R.id.language_ch).performClick();
        assertEquals(View.VISIBLE, record.findViewById(R.id.result2).getVisibility());
        record.findViewById(R.id.record_btn).performClick();
        // After the second tap stops recording, 2 s of idling must leave both texts unchanged.
        TestSupport.idle(2000);  // stopped: nothing more is heard
        assertEquals("你好|hello", text(record, R.id.record_result) + "|" + text(record, R.id.result2));

        RecordSimpleActivity simple = Robolectric.buildActivity(RecordSimpleActivity.class).setup().get();
        simple.findViewById(R.id.record_btn).performClick();
        assertTrue(TestSupport.await(() -> "你好".equals(text(simple, R.id.record_result))));
        simple.findViewById(R.id.record_btn).performClick();
        // Stopping restores the button's start label.
        assertEquals("开始录音", text(simple, R.id.record_btn));
    }

    @Test
    public void recordingKeepsTheTranslationOfEachSentence() throws Exception {
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        View button = record.findViewById(R.id.record_btn);
        // Each recording is started and stopped at once, so each one hears a single sentence.
        for (String heard : new String[]{"你好", "我"}) {  // two sentences, each recording stopped at once
            System.setProperty("stub.heard", heard);
            button.performClick();
            button.performClick();
            // Runs the main-looper tasks that the two taps posted before the next sentence is set.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Real time passes with the looper idle, so both translation replies arrive before the
        // screen handles either one.
        Thread.sleep(1000);  // both translations come back before the screen handles either
        // The await's result is ignored, and the assertion below reports the actual text if it
        // fails.
        TestSupport.await(() -> text(record, R.id.result2).length() >= "helloI".length());
        String both = text(record, R.id.result2);
        // Both translations must be kept, in either order, with neither replacing the other.
        assertTrue(both, both.equals("helloI") || both.equals("Ihello"));
    }
}
