/*
 * Runs the voice recognition demo activity, picks the first language, picks an audio file through
 * a content-picker result, and starts recognition. The text the recognizer hears comes from the
 * "stub.heard" system property, set before the activity is built and cleared after the test. The
 * demo's buttons have no ids here, so they are reached by their position in the layout.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.youdao.voicerecognize.demo.RecognizeDemoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** The Youdao recognition demo: a language and an audio file picked, the heard text shown. */
@RunWith(RobolectricTestRunner.class)
public class DemoRecognizeTest {

    @After
    public void clear() {
        // Clearing keeps the heard text from leaking into other tests run in the same process.
        System.clearProperty("stub.heard");
    }

    @Test
    public void pickedFileIsRecognised() throws Exception {
        TestSupport.startServer();
        System.setProperty("stub.heard", "今天天气很好");
        RecognizeDemoActivity activity = Robolectric.buildActivity(RecognizeDemoActivity.class).setup().get();
        TextView language = activity.findViewById(R.id.languageSelect);
        language.performClick();
        // Choosing item 0 of the language dialog must set the label to the first language.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("中文", language.getText().toString());

        // The audio file to pick (what it holds is not heard by the stand-in).
        File audio = new File(activity.getCacheDir(), "speech.wav");
        // Writes 32,044 zero bytes; only the file's existence and path matter to the test.
        Files.write(audio.toPath(), new byte[44 + 32000]);
        // The content view's first child, then its second child, holds the buttons; index 0 opens
        // the picker and index 3 starts recognition.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(1);
        buttons.getChildAt(0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Delivers the picked file back as a file Uri, which the activity must show as its path.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(audio)));
        assertEquals(audio.getPath(), ((TextView) activity.findViewById(R.id.filepath)).getText().toString());

        buttons.getChildAt(3).performClick();
        TextView result = activity.findViewById(R.id.shibietext);
        // Waits for the completion prefix, then checks the whole text so a partial result cannot
        // pass.
        assertTrue(TestSupport.await(() -> result.getText().toString().startsWith("识别完成")));
        assertEquals("识别完成:今天天气很好", result.getText().toString());
    }
}
