/*
 * The textbook path is followed from the data screen to the book player, against the test server
 * and faked media. Both audio files get durations in ShadowMediaPlayer under the download
 * directory. CompleteDataActivity is built from the home flow intent, and its confirm leads to
 * BookListActivity and then to LrcPlayerActivity. The downloader service is started by hand. The
 * lyric lines are then checked while playing, pausing, seeking, moving to the next book and back.
 * The seconds listened, as the server reports them, are checked along the way. clean deletes the
 * downloads both before the run and after it.
 */
package com.valvolin.translator.jobs;

import static com.valvolin.translator.jobs.LearningChooseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.BookListActivity;
import com.valvolin.translator.activity.CompleteDataActivity;
import com.valvolin.translator.activity.LrcPlayerActivity;
import com.valvolin.translator.api.ServiceGenerator;
import com.valvolin.translator.api.UserApi;
import com.valvolin.translator.fragment.LrcPlayerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Textbooks: the grade's books, each played from its downloaded audio with the lyric lines following it. */
@RunWith(RobolectricTestRunner.class)
public class LearningBooksTest {

    /**
     * The directory the downloads are expected in; the media durations below are registered under
     * paths in it.
     */
    private static final File BOOK = new File("/mnt/sdcard/study/g3v1t1");

    @After
    public void clean() {
        // File.delete returns false for a missing file, so this also runs on a clean disk.
        for (String name : new String[]{"unit1.wav", "unit1.lrc", "unit2.wav", "unit2.lrc"}) {
            new File(BOOK, name).delete();
        }
        // Walks up from the book directory to /mnt, deleting g3v1t1, then study, then sdcard;
        // delete only removes empty directories, so one with other content stays.
        for (File dir = BOOK; !dir.getPath().equals("/mnt"); dir = dir.getParentFile()) {
            dir.delete();  // when empty
        }
    }

    /** The seconds listened to today, by the server's report. */
    private static String heard(Application app) {
        JsonObject report;
        try {
            // The second argument is a millisecond time one day (86400000 ms) ahead of now.
            report = ServiceGenerator.createService(app, UserApi.class)
                    .getMarkReport("0", String.valueOf(System.currentTimeMillis() + 86400000L)).execute().body();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Returns "none" when the report has no data object, so a poll keeps waiting rather than
        // failing on a missing field.
        return report.has("data") ? report.getAsJsonObject("data").get("hear_time_total").getAsString() : "none";
    }

    @Test
    public void listenToBooks() throws Exception {
        TestSupport.startServer();
        clean();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The player plays the downloaded files: the first is 10 s long, the second 7 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BOOK + "/unit1.wav"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BOOK + "/unit2.wav"), new ShadowMediaPlayer.MediaInfo(7000, 0));
        // Page 0 and btn_flow are the pair HomeButtonsTest clicks to reach CompleteDataActivity.
        Intent flow = TestSupport.fromHome(0, R.id.btn_flow);
        // The student is set to grade "3" before CompleteDataActivity is built, so its grade view
        // shows the value asserted next.
        LearningChooseTest.student(app, "3");
        Activity complete = Robolectric.buildActivity(CompleteDataActivity.class, flow).setup().get();
        assertEquals("三年级", text(complete, R.id.tv_complete_grade));
        complete.findViewById(R.id.tv_complete_confirm).performClick();
        Activity books = Robolectric.buildActivity(BookListActivity.class, shadowOf(complete).getNextStartedActivity()).setup().get();
        // Taps the book layout inside the first row of the list, which starts the player read on
        // the next line.
        LearningChooseTest.tap(books, R.id.rv_common, 0, R.id.rtl_item_book_list_layout);
        ActivityController<LrcPlayerActivity> playing = Robolectric.buildActivity(LrcPlayerActivity.class, shadowOf(books).getNextStartedActivity()).setup();
        Activity player = playing.get();
        // Robolectric starts no service by itself: the downloader's, asked for by the player, is started here.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        assertTrue(TestSupport.await(() -> "Hello, I am Amy.".equals(text(player, R.id.textView_LRC_1))));
        assertEquals("What is your name?", text(player, R.id.textView_LRC_2));
        assertTrue(new File(BOOK, "unit1.wav").length() > 0);
        // paused for three seconds, then played on
        player.findViewById(R.id.button_Play).performClick();
        // After three paused seconds the first line must still be current, so time does not
        // advance while paused.
        TestSupport.idle(3000);
        assertEquals("Hello, I am Amy.", text(player, R.id.textView_LRC_1));
        player.findViewById(R.id.button_Play).performClick();
        assertTrue(TestSupport.await(() -> "What is your name?".equals(text(player, R.id.textView_LRC_1))));
        // 85 % of the 10 s book is 8.5 s.
        SeekBar seek = player.findViewById(R.id.seekBar_Play);  // moved to 85 % of the 10 s
        // A press and release at the same x move the thumb there; y of 5 lies inside the bar.
        seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, seek.getWidth() * 0.85f, 5, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, seek.getWidth() * 0.85f, 5, 0));
        assertTrue(TestSupport.await(() -> "Nice to meet you.".equals(text(player, R.id.textView_LRC_1))));
        // textView_LRC_0 holds the line before the current one once the seek has moved on.
        assertEquals("My name is Tom.", text(player, R.id.textView_LRC_0));
        // Played to its end, the book's 10 s are reported once; the next book then plays.
        assertTrue(TestSupport.await(() -> "10".equals(heard(app))));
        player.findViewById(R.id.button_next).performClick();
        assertTrue(TestSupport.await(() -> "I see red.".equals(text(player, R.id.textView_LRC_1))));
        TestSupport.idle(3000);
        player.findViewById(R.id.button_Play).performClick();  // paused, then back to the first book
        player.findViewById(R.id.button_pre).performClick();  // leaving it after 3 s reports them
        // 10 s plus the roughly 3 s of the second book give 13, or 14 if a further second is
        // counted, hence the pattern 1[34].
        assertTrue(TestSupport.await(() -> heard(app).matches("1[34]")));
        assertTrue(TestSupport.await(() -> "Hello, I am Amy.".equals(text(player, R.id.textView_LRC_1))));
        // Leaving the screen releases its player.
        MediaPlayer audio = ReflectionHelpers.getField(((FragmentActivity) player).getSupportFragmentManager()
                .findFragmentByTag(LrcPlayerFragment.class.getSimpleName()), "mediaPlayer");
        playing.pause().stop().destroy();
        // END is the state ShadowMediaPlayer enters after release(), so destroying the screen must
        // release its player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(audio).getState());
    }
}
