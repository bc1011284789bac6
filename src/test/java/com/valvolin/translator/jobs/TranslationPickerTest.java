/*
 * Checks the language pickers under Robolectric. The first test picks two languages for the
 * dictation screen's second slot. It then expects that slot's picker to show a recent-picks
 * section, newest first, above the full list, with 48-pixel flags, while the first slot's picker
 * has no recent section. The second test picks an offline language by position and sees it on the
 * AI screen. It then starts a pack download, runs FileDownloader's service by hand and compares
 * the downloaded file's length with the server's copy.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.AiActivity;
import com.valvolin.translator.activity.DictationActivity;
import com.valvolin.translator.activity.LanguageActivity;
import com.valvolin.translator.activity.LanguageOfflineActivity;
import com.zs.download.downloadfile.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The language pickers: recent picks and flags per slot, and the offline picker with its packs. */
@RunWith(RobolectricTestRunner.class)
public class TranslationPickerTest {

    /** The texts of the first rows shown: headers and "name(English name)" rows. */
    private static String rows(ListView list, int count) {
        // Reads child views, so count must not exceed the rows laid out. A header row has
        // tv_language_head instead of name. The texts are joined with "|", so three rows give
        // a|b|c.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(row.findViewById(R.id.name) != null ? R.id.name : R.id.tv_language_head);
            out.append(i == 0 ? "" : "|").append(name.getText());
        }
        return out.toString();
    }

    @Test
    public void pickerShowsFlagsAndTheRecentPicksOfItsSlot() throws Exception {
        TestSupport.startServer();
        ActivityController<DictationActivity> c = Robolectric.buildActivity(DictationActivity.class,
                TestSupport.fromHome(2, R.id.btn_voice_translation)).setup();
        DictationActivity dictation = c.get();
        TranslationVoiceTest.pick(dictation, R.id.languge_layout2, "英语美国");
        TranslationVoiceTest.pick(dictation, R.id.languge_layout2, "普通话");
        // Pausing and resuming makes the screen reread the picked languages, so the label shows
        // the last pick.
        c.pause().resume();
        assertEquals("普通话", TranslationVoiceTest.text(dictation, R.id.languge_text2));

        dictation.findViewById(R.id.languge_layout2).performClick();
        Activity slot2 = Robolectric.buildActivity(LanguageActivity.class, shadowOf(dictation).getNextStartedActivity()).setup().get();
        ListView list = slot2.findViewById(R.id.languge_list);
        // The newest pick comes first in the recent section, because 普通话 was picked after 英语美国.
        // Child 0 is the header, so child 2 is the 英语美国 row whose flag is checked next.
        assertEquals("选择过的语言|普通话(Chinese)|英语美国(English)|语言列表|普通话(Chinese)", rows(list, 5));
        ImageView flag = list.getChildAt(2).findViewById(R.id.icon_image);
        assertEquals(48, ((BitmapDrawable) flag.getDrawable()).getBitmap().getWidth());

        dictation.findViewById(R.id.languge_layout1).performClick();
        Activity slot1 = Robolectric.buildActivity(LanguageActivity.class, shadowOf(dictation).getNextStartedActivity()).setup().get();
        // Only slot 2 was picked from, so slot 1's list opens straight on the full-list header.
        assertEquals("语言列表|普通话(Chinese)", rows((ListView) slot1.findViewById(R.id.languge_list), 2));
    }

    @Test
    public void offlinePickTakesEffectAndAPackDownloads() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // The intLanguage extra of 2 names the slot the pick is stored for.
        Activity picker = Robolectric.buildActivity(LanguageOfflineActivity.class,
                new Intent(app, LanguageOfflineActivity.class).putExtra("intLanguage", 2)).setup().get();
        ((ListView) picker.findViewById(R.id.languge_list)).performItemClick(null, 2, 2);  // 日语
        // A pick finishes the picker at once.
        assertTrue(picker.isFinishing());
        Activity ai = Robolectric.buildActivity(AiActivity.class).setup().get();
        // A freshly built AiActivity shows the pick, so the choice outlives the picker.
        assertEquals("日语", TranslationVoiceTest.text(ai, R.id.languge_text2));

        Activity packs = Robolectric.buildActivity(LanguageOfflineActivity.class).setup().get();
        RecyclerView rows = packs.findViewById(R.id.recycler_view);
        rows.getChildAt(0).findViewById(R.id.download_start).performClick();
        // Robolectric only records the start request, so the wait ends as soon as the click has
        // asked for a service.
        assertTrue(TestSupport.await(() -> shadowOf(app).peekNextStartedService() != null));
        // FileDownloader's service runs in the app process; Robolectric only records that it was started.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        assertTrue(TestSupport.await(() -> "已完成".equals(((TextView) rows.getChildAt(0).findViewById(R.id.download_percent)).getText())));
        // Equal byte lengths show that the whole pack reached Constant.FILE_PATH.
        assertEquals("未安装离线翻译", ShadowToast.getTextOfLatestToast());
        assertEquals(new File("stubs/server/www/app/offline_translator/zh-Hans.en.103.pack").length(),
                new File(Constant.FILE_PATH + "zh-Hans.en.103.pack").length());
        // The pack screen closes itself once the download completes.
        assertTrue(TestSupport.await(packs::isFinishing));
    }
}
