package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilor.chatbot_prototype.ChatRobotActivity;
import com.telrilor.chatbot_prototype.Model.ChatMessage;
import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.fragment.MainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The chat robot from the home screen: hold to speak, the AIML bot or else the chat host answers,
 * question and answer are listed and the answer spoken.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRobotTest {

    @After
    public void clear() {
        System.clearProperty("stub.heard");
    }

    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** Holds the record button while the words are heard; answers the listed question and answer. */
    private static String ask(ChatRobotActivity activity, String words) throws Exception {
        System.setProperty("stub.heard", words);
        View button = activity.findViewById(R.id.record_button);
        TextView heard = activity.findViewById(R.id.speech_result);
        ListView list = activity.findViewById(R.id.listView);
        int before = list.getCount();
        touch(button, MotionEvent.ACTION_DOWN);
        assertTrue(TestSupport.await(() -> heard.length() > 0));
        touch(button, MotionEvent.ACTION_UP);
        AnimationDrawable robot = (AnimationDrawable) activity.findViewById(R.id.iv_chat_robot).getBackground();
        assertTrue(TestSupport.await(() -> list.getCount() == before + 2 && robot.isRunning()));
        return ((ChatMessage) list.getItemAtPosition(before)).getContent() + "|"
                + ((ChatMessage) list.getItemAtPosition(before + 1)).getContent();
    }

    @Test
    public void botAnswersAndTheChatHostTakesTheRest() throws Exception {
        TestSupport.startServer();
        Intent intent = TestSupport.fromHome(1, R.id.btn_record);
        assertEquals(ChatRobotActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric lists an asset folder with its files' whole paths ("aiml/henrybot.aiml"), so the
        // copy of the bot's files on first start cannot work here: the file is put where it copies to.
        File aiml = new File(Environment.getExternalStorageDirectory(), "henrybot/bots/henrybot/aiml/henrybot.aiml");
        aiml.getParentFile().mkdirs();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("henrybot/aiml/henrybot.aiml")) {
            Files.copy(in, aiml.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ChatRobotActivity activity = Robolectric.buildActivity(ChatRobotActivity.class, intent).setup().get();

        assertEquals("How are you。|I am fine, thank you.", ask(activity, "How are you"));
        assertEquals("3 plus 4。|3 plus 4 = 7", ask(activity, "3 plus 4"));

        // Unauthorized, a press only tells so; it must not keep the button locked.
        int authorized = MainFragment.isAuthorize;
        MainFragment.isAuthorize = MainFragment.codeAuthorize - 1;
        touch(activity.findViewById(R.id.record_button), MotionEvent.ACTION_DOWN);
        touch(activity.findViewById(R.id.record_button), MotionEvent.ACTION_UP);
        MainFragment.isAuthorize = authorized;
        assertEquals(activity.getString(R.string.unauthorized), ShadowToast.getTextOfLatestToast());
        assertEquals("Bye。|Goodbye!", ask(activity, "Bye"));

        // The back key leaves the screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
