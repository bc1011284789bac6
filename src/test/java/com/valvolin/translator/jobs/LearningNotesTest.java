package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.evvito.allenglish.database.DictionaryDatabaseManager;
import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.NoteActivity;
import com.valvolin.translator.activity.SpeechEvaluateActivity;
import com.valvolin.translator.datasource.bean.SpeechListInfo;
import com.valvolin.translator.sql.NoteSql;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.lang.reflect.Field;
import java.util.List;
import java.util.TimeZone;

/** Notes: kept once each, practised by kind, and due for review one, two, four... days after they were taken. */
@RunWith(RobolectricTestRunner.class)
public class LearningNotesTest {

    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void freshNotes() throws Exception {
        // Each test has a new app, but the notes store keeps the first one's database for the process.
        Field store = NoteSql.class.getDeclaredField("mNoteSql");
        store.setAccessible(true);
        store.set(null, null);
        DictionaryDatabaseManager.dictionaryDatabase = null;
    }

    @After
    public void quiet() {
        ShadowAudioRecord.clearSource();
        TimeZone.setDefault(zone);
    }

    @SuppressWarnings("unchecked")
    private static List<SpeechListInfo> practised(Intent intent) {
        return (List<SpeechListInfo>) intent.getSerializableExtra("mList");
    }

    @Test
    public void reviewNotes() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        Intent home = TestSupport.fromHome(0, R.id.btn_note);
        // The device's day moves on as its clock goes from 12 hours behind UTC to 12 hours ahead.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
        NoteSql notes = NoteSql.getInstance(app);
        notes.insertNote("Hello, I am Amy.", "1", "你好，我是艾米。");
        notes.insertNote("Hello, I am Amy.", "1", "你好，我是艾米。");
        notes.insertNote("What is your name?", "1", "你叫什么名字？");
        notes.insertNote("hello", "2", "你好");

        Activity screen = Robolectric.buildActivity(NoteActivity.class, home).setup().get();
        assertEquals("今天待复习内容：0", LearningChooseTest.text(screen, R.id.review_btn));
        screen.findViewById(R.id.sentence_btn).performClick();
        assertEquals(2, practised(shadowOf(screen).getNextStartedActivity()).size());
        screen.findViewById(R.id.word_btn).performClick();
        SpeechEvaluateActivity words = Robolectric.buildActivity(SpeechEvaluateActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("hello", LearningChooseTest.text(words, R.id.content_tv1));
        // the note toggle takes the word out of the notes and puts it back among the words
        words.findViewById(R.id.ll_back_to_funtion).performClick();
        assertTrue(!notes.isExist("hello"));
        words.findViewById(R.id.ll_back_to_funtion).performClick();
        assertEquals(1, notes.queryWordSentenceNote("2").getCount());
        words.finish();

        // A day later all three are due; reviewing one puts it off to the second day.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-12"));
        screen = Robolectric.buildActivity(NoteActivity.class, home).setup().get();
        assertEquals("今天待复习内容：3", LearningChooseTest.text(screen, R.id.review_btn));
        screen.findViewById(R.id.review_btn).performClick();
        SpeechEvaluateActivity review = Robolectric.buildActivity(SpeechEvaluateActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("1/3", LearningChooseTest.text(review, R.id.tv_quantity));
        assertEquals("Hello, I am Amy.", LearningChooseTest.text(review, R.id.content_tv1));
        LearningPracticeTest.say(review.findViewById(R.id.record_button), 1.6).dismiss();
        review.finish();
        screen = Robolectric.buildActivity(NoteActivity.class, home).setup().get();
        assertEquals("今天待复习内容：2", LearningChooseTest.text(screen, R.id.review_btn));
    }
}
