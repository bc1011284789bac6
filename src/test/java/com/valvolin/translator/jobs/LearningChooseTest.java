/*
 * Drives the speech-evaluation choice screens under Robolectric against the stub server from
 * TestSupport.startServer, and holds static helpers that the other learning tests reuse. Each test
 * calls student before building a choice screen, so the screen shows that profile's grade. tap,
 * answer and text then drive lists, child screens opened for a result, and labels. answer hands a
 * child screen's result back to the screen that opened it, so a pick in a list shows up on that
 * screen, and answer calls can nest for a chain of screens.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.CompleteDataActivity;
import com.valvolin.translator.activity.SpeechEvaluateActivity;
import com.valvolin.translator.activity.SpeechEvaluateChooseActivity;
import com.valvolin.translator.activity.TermListActivity;
import com.valvolin.translator.activity.UnitListActivity;
import com.valvolin.translator.activity.UnitListNewActivity;
import com.valvolin.translator.api.ServiceGenerator;
import com.valvolin.translator.api.SpeechEvaluationApi;
import com.valvolin.translator.api.UserApi;
import com.valvolin.translator.common.util.GsonUtil;
import com.valvolin.translator.datasource.bean.CompleteDataInfo;
import com.valvolin.translator.datasource.bean.UserInfo;
import com.valvolin.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.server.VendorApi;

/** The speech-evaluation home: grade, term, version and unit; the unit picker; word and sentence modes; change. */
@RunWith(RobolectricTestRunner.class)
public class LearningChooseTest {

    /** The signed-up user becomes a student of the grade, version 1, term 1 in class 300201, stored as after logging in. */
    static UserInfo student(Context context, String grade) throws Exception {
        // Saves grade, term "1" and version "1" through infoModify; execute runs the call
        // synchronously, so the change is stored before the class binding and the profile read
        // that follow.
        ServiceGenerator.createService(context, SpeechEvaluationApi.class).infoModify(grade, "1", "1").execute();
        UserApi user = ServiceGenerator.createService(context, UserApi.class);
        user.bindClass("300201").execute();
        // The profile is read back from the server, not built locally, so the returned UserInfo
        // holds the ids and names the server filled in, which olderUnitPicker then copies into its
        // selection.
        JsonObject info = user.getStudentInfo().execute().body().getAsJsonObject("data");
        UserInfo userInfo = GsonUtil.getGsonInstance().fromJson(info, UserInfo.class);
        // Persisting it mirrors a login: screens that read the user from preferences see this
        // grade, as LearningSettingsTest checks through getUserInfo.
        PreferencesUtil.getInstance().persistentUserInfo(context, userInfo);
        return userInfo;
    }

    /** Waits for the list's row at position and taps its view childId. */
    static void tap(Activity screen, int listId, int position, int childId) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        // A row's view holder exists only once the list has its data and has laid that row out, so
        // waiting first avoids a null holder. Positions count from 0, so position 1 is the second
        // row.
        assertTrue(TestSupport.await(() -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(childId).performClick();
    }

    /** Runs the screen the intent starts, lets do act on it, and hands its result back to from. */
    static void answer(Activity from, Intent intent, Class<? extends Activity> screen, Act act) throws Exception {
        // setup runs the screen through create, start and resume, so it loads as if the intent had
        // started it.
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        act.on(opened);
        ShadowActivity shadow = shadowOf(opened);
        // The act must make the screen finish itself, as a pick in a list does; otherwise there
        // would be no result to hand back.
        assertTrue(opened.isFinishing());
        // Passing the same intent lets Robolectric match the request that from started, so from's
        // result callback gets the child's result code and data as after a real
        // startActivityForResult.
        shadowOf(from).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * Work done on an opened child screen; it may throw, so a nested answer call can run inside
     * it.
     */
    interface Act {
        void on(Activity screen) throws Exception;
    }

    /**
     * Reads a label's current text; the view under id must be a TextView or the cast fails.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void chooseUnitAndMode() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent home = TestSupport.fromHome(0, R.id.btn_talk);
        student(app, "3");
        Activity choose = Robolectric.buildActivity(SpeechEvaluateChooseActivity.class, home).setup().get();
        // The unit label fills only after the unit list arrives, so it is awaited; the version
        // line is checked once the unit is there.
        assertTrue(TestSupport.await(() -> "Unit 1 Hello!".equals(text(choose, R.id.tv_sec_unit))));
        assertEquals("三年级—上学期—人教版", text(choose, R.id.tv_sec_version));

        choose.findViewById(R.id.rtl_sec_unit).performClick();
        // The unit label opens the newer unit picker; tapping row 1 picks the second unit, and the
        // returned result renames the label.
        answer(choose, shadowOf(choose).getNextStartedActivity(), UnitListNewActivity.class,
                units -> tap(units, R.id.rv_common, 1, R.id.tv_item_unit_list_new));
        assertEquals("Unit 2 Colours", text(choose, R.id.tv_sec_unit));
        choose.findViewById(R.id.ll_sec_model_word).performClick();
        // Word mode passes the selection as a CompleteDataInfo extra: after picking Unit 2, unit
        // id 302 with language type 2 is expected, while sentence mode below sends type 1 for the
        // same unit.
        CompleteDataInfo words = (CompleteDataInfo) shadowOf(choose).getNextStartedActivity().getSerializableExtra("completedatainfo_data");
        assertEquals("302 2", words.getUnit_id() + " " + words.getLang_type_id());
        choose.findViewById(R.id.ll_sec_model_sentence).performClick();
        CompleteDataInfo sentences = (CompleteDataInfo) shadowOf(choose).getNextStartedActivity().getSerializableExtra("completedatainfo_data");
        assertEquals("302 1", sentences.getUnit_id() + " " + sentences.getLang_type_id());

        // Change: the second term, saved on the server; back here the home shows it and its first unit.
        choose.findViewById(R.id.ll_sec_change).performClick();
        // Change opens the data screen for a result, and inside it the term picker is answered in
        // turn, so results run from the term list to the data screen to the choice screen.
        answer(choose, shadowOf(choose).getNextStartedActivity(), CompleteDataActivity.class, change -> {
            change.findViewById(R.id.tv_complete_term).performClick();
            // Row 1 of the term list is the second term, 下学期.
            answer(change, shadowOf(change).getNextStartedActivity(), TermListActivity.class,
                    terms -> tap(terms, R.id.rv_common, 1, R.id.rtl_item_term_list_layout));
            assertEquals("下学期", text(change, R.id.tv_complete_term));
            change.findViewById(R.id.tv_complete_confirm).performClick();
            // Confirm saves the choice before the data screen finishes, so waiting keeps answer's
            // isFinishing check from failing early.
            assertTrue(TestSupport.await(change::isFinishing));
        });
        // The new term's units load again, so the label is awaited until it shows that term's
        // first unit.
        assertTrue(TestSupport.await(() -> "Unit 1 Welcome back".equals(text(choose, R.id.tv_sec_unit))));
        assertEquals("三年级—下学期—人教版", text(choose, R.id.tv_sec_version));
    }

    @Test
    public void gradeWithoutUnits() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signUp(app, "123456");
        student(app, "1");
        Activity choose = Robolectric.buildActivity(SpeechEvaluateChooseActivity.class).setup().get();
        // With grade 1 the screen reports that there are no units through this toast.
        assertTrue(TestSupport.await(() -> "暂无单元".equals(ShadowToast.getTextOfLatestToast())));
        choose.findViewById(R.id.ll_sec_model_word).performClick();
        choose.findViewById(R.id.ll_sec_model_sentence).performClick();
        // Neither mode click started a screen: with no unit chosen, word and sentence modes do
        // nothing.
        assertNull(shadowOf(choose).getNextStartedActivity());
    }

    @Test
    public void unitListAnsweredEmpty() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signUp(app, "123456");
        student(app, "3");
        // A reply shaped like a success, with code 1 and an empty data array, to check that an
        // empty unit list is handled like having no units.
        JsonObject empty = new JsonObject();
        empty.addProperty("code", 1);
        empty.addProperty("msg", "ok");
        empty.add("data", new JsonArray());
        // The hook answers only getUnitList with that reply and returns null for every other
        // method; because it is static, the finally block clears it whatever the outcome, so it
        // cannot leak into later tests.
        VendorApi.test = (method, p, info) -> method.equals("getUnitList") ? empty : null;
        try {
            Activity choose = Robolectric.buildActivity(SpeechEvaluateChooseActivity.class).setup().get();
            // Nothing on screen marks the end of loading here, so the test idles for a fixed span
            // before clicking.
            TestSupport.idle(1000);
            choose.findViewById(R.id.ll_sec_model_word).performClick();
            // As in gradeWithoutUnits, word mode must start nothing.
            assertNull(shadowOf(choose).getNextStartedActivity());
        } finally {
            VendorApi.test = null;
        }
    }

    @Test
    public void olderUnitPicker() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signUp(app, "123456");
        UserInfo user = student(app, "3");
        // The older picker takes the grade, version and term ids as a CompleteDataInfo under
        // "speech_data", copied from the profile that student stored.
        CompleteDataInfo selection = new CompleteDataInfo();
        selection.setGrade_id(user.getGrade_id());
        selection.setVersion_id(user.getVersion_id());
        selection.setTerm_id(user.getTerm_id());
        Activity units = Robolectric.buildActivity(UnitListActivity.class,
                new Intent(app, UnitListActivity.class).putExtra("speech_data", selection)).setup().get();
        RecyclerView list = units.findViewById(R.id.rv_common);
        // Both the row count (two units for grade 3) and the second row's holder are awaited,
        // since the list fills from the server.
        assertTrue(TestSupport.await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null));
        RecyclerView.ViewHolder unit2 = list.findViewHolderForAdapterPosition(1);
        assertEquals("Unit 2 Colours", ((TextView) unit2.itemView.findViewById(R.id.tv_item_unit_list)).getText().toString());
        // Each unit row holds its own nested list of practice types; position 1 in it is the word
        // type, labelled 单词.
        RecyclerView types = unit2.itemView.findViewById(R.id.rv_item_unit_list);
        assertTrue(TestSupport.await(() -> types.findViewHolderForAdapterPosition(1) != null));
        TextView words = types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item_unit_list_item_name);
        assertEquals("单词", words.getText().toString());
        words.performClick();
        // The click started the practice screen; building it from that intent runs it with the
        // same extras.
        Activity practice = Robolectric.buildActivity(SpeechEvaluateActivity.class, shadowOf(units).getNextStartedActivity()).setup().get();
        // Unit 2 has four words, so the counter starts at 1/4 with red shown first.
        assertTrue(TestSupport.await(() -> "1/4".equals(text(practice, R.id.tv_quantity))));
        assertEquals("red", text(practice, R.id.content_tv1));
    }
}
