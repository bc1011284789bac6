/*
 * Checks the score report's three ranges against marks sent to the stub server on chosen days.
 * mark pins the server's clock through the stub.now property before sending, so each batch lands
 * on its day. open reaches the report through the personal screen as a user would, and shows
 * requires the report panel to be visible as well as one value to match. The expected totals for
 * last week and last month depend on today's date, so the test computes them.
 */
package com.valvolin.translator.jobs;

import static com.valvolin.translator.jobs.LearningChooseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.PersonalActivity;
import com.valvolin.translator.activity.ScoreReportActivity;
import com.valvolin.translator.api.ServiceGenerator;
import com.valvolin.translator.api.SpeechEvaluationApi;
import com.valvolin.translator.common.util.DatesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

/** The score report: yesterday's, last week's and last month's totals of the marks sent, or "no report". */
@RunWith(RobolectricTestRunner.class)
public class LearningReportTest {

    @After
    public void present() {
        // stub.now is a process-wide property; clearing it after each test keeps a pinned clock
        // from carrying into other tests.
        System.clearProperty("stub.now");
    }

    /** Marks as the practice sends them, sent at noon of the given day. */
    private static void mark(Date day, String words, String mark, String fluency, String hear, String oral) throws Exception {
        // Adding 12 hours to the start of the day sends the marks at noon, well away from either
        // midnight.
        System.setProperty("stub.now", String.valueOf(day.getTime() + 12 * 3600000L));
        ServiceGenerator.createService(RuntimeEnvironment.getApplication(), SpeechEvaluationApi.class)
                .modifyMarkReport(words, "0", "1", mark, fluency, hear, oral).execute();
    }

    private static Activity open() throws Exception {
        Activity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.bt_personal_score).performClick();
        return Robolectric.buildActivity(ScoreReportActivity.class, shadowOf(personal).getNextStartedActivity()).setup().get();
    }

    private static boolean shows(Activity report, int id, String value) {
        // The panel must also be visible, so an empty report whose label happens to match cannot
        // pass.
        return report.findViewById(R.id.ll_sr_score_report).getVisibility() == View.VISIBLE && value.equals(text(report, id));
    }

    @Test
    public void reportRanges() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signUp(app, "123456");
        Activity report = open();
        // A fresh user has no marks, so each range shows its own empty message.
        assertTrue(TestSupport.await(() -> "暂无昨日学习报告".equals(text(report, R.id.tv_score_report_empty))));
        report.findViewById(R.id.tv_score_report_week).performClick();
        assertTrue(TestSupport.await(() -> "暂无上周学习报告".equals(text(report, R.id.tv_score_report_empty))));
        report.findViewById(R.id.tv_score_report_month).performClick();
        assertTrue(TestSupport.await(() -> "暂无上月学习报告".equals(text(report, R.id.tv_score_report_empty))));

        // Words learnt yesterday (1), on last week's Monday (10), on the first of last month (100) and today (1000).
        Date monday = DatesUtil.getBeginDayOfLastWeek();
        // Only yesterday's mark has non-zero hear and oral values: 600 is expected to show as 10分钟
        // and 30 as 30秒.
        mark(DatesUtil.getBeginDayOfYesterday(), "1", "90", "80", "600", "30");
        mark(monday, "10", "70", "60", "0", "0");
        mark(DatesUtil.getBeginDayOfLastMonth(), "100", "50", "40", "0", "0");
        // Today's 1000 words must show in no range.
        mark(new Date(), "1000", "10", "10", "0", "0");
        Activity again = open();
        assertTrue(TestSupport.await(() -> shows(again, R.id.tv_sr_new_words, "1个")));
        assertEquals("0个 1次 90.0分 80.0分 10分钟 30秒", text(again, R.id.tv_sr_new_sentence) + " " + text(again, R.id.tv_sr_new_speak) + " "
                + text(again, R.id.tv_sr_avg_score) + " " + text(again, R.id.tv_sr_fluency) + " "
                + text(again, R.id.tv_sr_learn_time) + " " + text(again, R.id.tv_sr_oral_time));
        Calendar today = Calendar.getInstance(), week = Calendar.getInstance();
        week.setTime(monday);
        boolean mondayToday = today.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY, firstToday = today.get(Calendar.DAY_OF_MONTH) == 1;
        // On a Monday, yesterday also falls in last week and adds its 1 word, giving 11个; on other
        // days the total is 10个.
        String lastWeek = (10 + (mondayToday ? 1 : 0)) + "个";
        // Last week's Monday may fall in last month, adding 10; on the 1st, yesterday is in last
        // month, adding 1; so the total runs from 100 to 111.
        String lastMonth = (100 + (week.get(Calendar.MONTH) != today.get(Calendar.MONTH) ? 10 : 0) + (firstToday ? 1 : 0)) + "个";
        again.findViewById(R.id.tv_score_report_week).performClick();
        assertTrue(TestSupport.await(() -> shows(again, R.id.tv_sr_new_words, lastWeek)));
        again.findViewById(R.id.tv_score_report_month).performClick();
        assertTrue(TestSupport.await(() -> shows(again, R.id.tv_sr_new_words, lastMonth)));
    }
}
