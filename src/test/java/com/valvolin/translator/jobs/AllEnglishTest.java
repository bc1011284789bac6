/*
 * Opens the AllEnglish screen from the home tab and checks what each of its tabs shows or starts.
 * The word of the moment must come from a string array and its explanation must match a pattern,
 * while the sentence of the day must equal a fixed two-line text. Three entries must open the
 * note, dictionary and about screens, and a typed phrase must come back translated and be copyable
 * to the clipboard. The language pair used for translation is set through static fields of
 * LanguageActivity, so it carries over to anything else run in the same process.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evvito.allenglish.controller.activities.TrandslationActivity;
import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.AboutActivity;
import com.valvolin.translator.activity.LanguageActivity;
import com.valvolin.translator.activity.NoteActivity;
import com.valvolin.translator.activity.TranslateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * AllEnglish from the home screen: the home tab's word of the moment and sentence of the day, the
 * learning tab's entries, the translation tab's translation.
 */
@RunWith(RobolectricTestRunner.class)
public class AllEnglishTest {

    /**
     * Clicks the entry and returns the class name of the next started activity; if nothing was
     * started the call chain throws.
     */
    private static String opens(TrandslationActivity activity, int entry) {
        activity.findViewById(entry).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsDoWhatTheirViewsName() throws Exception {
        TestSupport.startServer();
        // Gets the intent that tab 0's button starts from the home screen; the class check that
        // follows proves which screen it is.
        Intent intent = TestSupport.fromHome(0, R.id.btn_dictation);
        assertEquals(TrandslationActivity.class.getName(), intent.getComponent().getClassName());
        TrandslationActivity activity = Robolectric.buildActivity(TrandslationActivity.class, intent).setup().get();

        TextView word = activity.findViewById(R.id.random_word);
        TextView explain = activity.findViewById(R.id.random_word_explain);
        TextView sentence = activity.findViewById(R.id.iciba_sentence);
        // Both texts arrive asynchronously, so the test waits until each is non-empty before
        // reading them.
        assertTrue(TestSupport.await(() -> explain.length() > 0 && sentence.length() > 0));
        assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.allenglish_words)).contains(word.getText().toString()));
        // Requires word characters, a dot, then one or more Han characters, with nothing else.
        assertTrue(explain.getText().toString().matches("\\w+\\.\\p{IsHan}+"));
        assertEquals("Every day is a new beginning.\n每一天都是一个新的开始。", sentence.getText().toString());
        activity.findViewById(R.id.random_word_layout).performClick();
        // Tapping the word layout must show a popup window.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        assertEquals(NoteActivity.class.getName(), opens(activity, R.id.bookmark));
        assertEquals(TranslateActivity.class.getName(), opens(activity, R.id.dictionary));
        assertEquals(AboutActivity.class.getName(), opens(activity, R.id.about));

        // A phrase goes to Baidu between the two languages the pickers pair (Chinese, English).
        LanguageActivity.languageBean3 = LanguageActivity.languageBean1;
        LanguageActivity.languageBean4 = LanguageActivity.languageBean2;
        EditText input = activity.findViewById(R.id.input_translation_text);
        TextView result = activity.findViewById(R.id.translation_result);
        input.setText("good morning");
        activity.findViewById(R.id.translate).performClick();
        assertTrue(TestSupport.await(() -> result.length() > 0));
        assertEquals("好早上", result.getText().toString());
        // The copy button must place the shown translation as the first item of the primary clip.
        activity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("好早上", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
