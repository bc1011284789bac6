/*
 * Exercises the grade-and-version settings reached from the personal screen, for a student with
 * grade 3 and for a newly signed-up user with none. Each pick goes through
 * LearningChooseTest.answer, so the list screen's result updates the settings screen, which then
 * saves the change. The tests check the success toast, the stored preferences, the server's
 * profile and a reopened settings screen.
 */
package com.valvolin.translator.jobs;

import static com.valvolin.translator.jobs.LearningChooseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.GradeAndVersionActivity;
import com.valvolin.translator.activity.GradeListActivity;
import com.valvolin.translator.activity.PersonalActivity;
import com.valvolin.translator.activity.VersionListActivity;
import com.valvolin.translator.api.ServiceGenerator;
import com.valvolin.translator.api.UserApi;
import com.valvolin.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Grade, term and version from the personal screen: picked, saved on the server and shown again. */
@RunWith(RobolectricTestRunner.class)
public class LearningSettingsTest {

    @Test
    public void changeGradeAndVersion() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signUp(app, "123456");
        LearningChooseTest.student(app, "3");
        Activity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.bt_personal_version).performClick();
        Intent intent = shadowOf(personal).getNextStartedActivity();
        // The intent is kept so that the settings screen can be built again later exactly as the
        // personal screen started it.
        Activity settings = Robolectric.buildActivity(GradeAndVersionActivity.class, intent).setup().get();
        // student stored grade 3, term 1 and version 1, which show as these names.
        assertEquals("三年级 上学期 人教版", text(settings, R.id.tv_gav_grade) + " " + text(settings, R.id.tv_gav_term) + " " + text(settings, R.id.tv_gav_version));

        settings.findViewById(R.id.rtl_gav_grade).performClick();
        LearningChooseTest.answer(settings, shadowOf(settings).getNextStartedActivity(), GradeListActivity.class,
                grades -> LearningChooseTest.tap(grades, R.id.rv_common, 3, R.id.rtl_item_grade_list_layout));
        assertEquals("四年级", text(settings, R.id.tv_gav_grade));
        // The success toast comes after the save, so it is awaited.
        assertTrue(TestSupport.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        settings.findViewById(R.id.rtl_gav_version).performClick();
        LearningChooseTest.answer(settings, shadowOf(settings).getNextStartedActivity(), VersionListActivity.class,
                versions -> LearningChooseTest.tap(versions, R.id.rv_common, 1, R.id.rtl_item_version_list_layout));
        assertEquals("外研版", text(settings, R.id.tv_gav_version));
        // The preferences are updated once the save returns, so the stored version name is
        // awaited.
        assertTrue(TestSupport.await(() -> "外研版".equals(PreferencesUtil.getInstance().getUserInfo(app).getVersion_name())));

        JsonObject saved = ServiceGenerator.createService(app, UserApi.class).getStudentInfo().execute().body().getAsJsonObject("data");
        // The server now holds grade 4, term 1 unchanged and version 2.
        assertEquals("4 1 2", saved.get("grade_id").getAsString() + " " + saved.get("term_id").getAsString() + " " + saved.get("version_id").getAsString());
        // A new settings screen built from the same intent reads the saved choice back.
        Activity again = Robolectric.buildActivity(GradeAndVersionActivity.class, intent).setup().get();
        assertEquals("四年级 上学期 外研版", text(again, R.id.tv_gav_grade) + " " + text(again, R.id.tv_gav_term) + " " + text(again, R.id.tv_gav_version));
    }

    @Test
    public void newUserPicksAGradeFirst() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // There is no student call here, so this user has no grade, term or version before
        // picking.
        TestSupport.signUp(app, "123456");
        Activity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.bt_personal_version).performClick();
        Activity settings = Robolectric.buildActivity(GradeAndVersionActivity.class, shadowOf(personal).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.rtl_gav_grade).performClick();
        LearningChooseTest.answer(settings, shadowOf(settings).getNextStartedActivity(), GradeListActivity.class,
                grades -> LearningChooseTest.tap(grades, R.id.rv_common, 3, R.id.rtl_item_grade_list_layout));
        assertTrue(TestSupport.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
        // The first pick on its own is saved and stored locally as the user's grade name.
        assertTrue(TestSupport.await(() -> "四年级".equals(PreferencesUtil.getInstance().getUserInfo(app).getGrade_name())));
    }
}
