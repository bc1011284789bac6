/*
 * Drives the homework screens end to end under Robolectric. After the test server is started and a
 * student account is signed up, the task list loads its first page, and an upward drag at the
 * bottom loads one more task. The first task is then practised through both of its sentences on
 * the speech screen, and pulling the list down afterwards shows the undone and done tabs with that
 * task moved across. drag feeds raw touch events to the refresh layout for both gestures, and
 * firstDate reads row 0 so the awaits can tell which task heads a tab.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.SpeechEvaluateActivity;
import com.valvolin.translator.activity.TaskListActivity;
import com.valvolin.translator.sql.NoteSql;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

/** Homework: the undone and done tasks of the student's class, paged; a task practised to the end is done. */
@RunWith(RobolectricTestRunner.class)
public class LearningTasksTest {

    /**
     * Clears the ShadowAudioRecord source after each test so audio fed to one test's recorder
     * cannot carry over into the next.
     */
    @After
    public void quiet() {
        ShadowAudioRecord.clearSource();
    }

    /** A finger dragged from y0 to y1 over the view. */
    static void drag(View view, float y0, float y1) {
        // Down, move and up fall at event times 0, 10 and 20 ms, all at x = 100, so only y0 versus
        // y1 sets the direction: drag(v, 500, 100) swipes up and drag(v, 100, 500) pulls down.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, y1, 0));
    }

    @Test
    public void doHomework() throws Exception {
        // The server is started before any screen is built, since setup() creates and resumes the
        // task list, whose first page is awaited just below.
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        TestSupport.signUp(app, "123456");
        LearningChooseTest.student(app, "3");
        Activity tasks = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.rv_task_list);
        View refresh = tasks.findViewById(R.id.srl_task_list);
        // The class has eleven undone tasks: ten a page; dragging up at the end loads the eleventh.
        assertTrue(TestSupport.await(() -> list.getAdapter().getItemCount() == 10));
        // Scrolling far past the end leaves the list on its last row, so the upward drag that
        // follows loads more instead of refreshing.
        list.scrollBy(0, 100000);
        drag(refresh, 500, 100);
        // The count must reach 11, so the one extra item was appended to the first ten rather than
        // replacing them.
        assertTrue(TestSupport.await(() -> list.getAdapter().getItemCount() == 11));

        // Scrolling back to the top gives row 0 a view holder that tap can click.
        list.scrollBy(0, -100000);
        LearningChooseTest.tap(tasks, R.id.rv_task_list, 0, R.id.rtl_item_task_list);
        // The practice screen is built from the Intent the task list started for the tapped row.
        SpeechEvaluateActivity practice = Robolectric.buildActivity(SpeechEvaluateActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup().get();
        TextView english = practice.findViewById(R.id.content_tv1);
        assertEquals("Hello, I am Amy.", english.getText().toString());
        // The counter shows the first of two sentences, so two recordings finish this task.
        assertEquals("1/2", ((TextView) practice.findViewById(R.id.tv_quantity)).getText().toString());
        practice.findViewById(R.id.add_note_btn).performClick();
        assertEquals("已经做好笔记！", ShadowToast.getTextOfLatestToast());
        // The note must also be stored in the local NoteSql database, not only announced by the
        // toast.
        assertTrue(NoteSql.getInstance(app).isExist("Hello, I am Amy."));
        // The score popup's next button moves on to the second sentence, and the same english
        // TextView then shows it.
        PopupWindow score = LearningPracticeTest.say(practice.findViewById(R.id.record_button), 1.6);
        score.getContentView().findViewById(R.id.tv_pop_speech_next).performClick();
        assertEquals("What is your name?", english.getText().toString());
        // Recording the last sentence completes the task, so its popup is only dismissed before
        // the screen is closed.
        LearningPracticeTest.say(practice.findViewById(R.id.record_button), 1.6).dismiss();
        practice.finish();

        // Pulled down, the undone list has ten left; the done tab has the task just finished.
        drag(refresh, 100, 500);
        // Both conditions are needed, because the count alone was also ten before the reload; the
        // first row's date must no longer be the finished task's date.
        assertTrue(TestSupport.await(() -> list.getAdapter().getItemCount() == 10 && !"2024-09-02".equals(firstDate(list))));
        tasks.findViewById(R.id.tv_task_list_done).performClick();
        // The done tab reloads the same RecyclerView, so the await waits until it holds exactly
        // the one finished task.
        assertTrue(TestSupport.await(() -> list.getAdapter().getItemCount() == 1 && "2024-09-02".equals(firstDate(list))));
    }

    private static String firstDate(RecyclerView list) {
        // Returns null while row 0 is not laid out yet, which keeps the awaits polling instead of
        // throwing.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.tv_item_task_list)).getText().toString();
    }
}
