package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.valvolin.translator.R;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: MainActivity shows the home screen's three pages of buttons and their dots. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void homeScreen() throws Exception {
        TestSupport.startServer();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle(500);
        ViewPager pages = main.findViewById(R.id.vp_guide);
        ViewGroup dots = main.findViewById(R.id.ll);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertNotNull(pages.findViewById(R.id.btn_dictation));
        assertTrue(dots.getChildAt(0).isEnabled() && !dots.getChildAt(2).isEnabled());

        pages.setCurrentItem(2);
        TestSupport.idle(500);
        assertNotNull(pages.findViewById(R.id.btn_picture_translation));
        assertTrue(!dots.getChildAt(0).isEnabled() && dots.getChildAt(2).isEnabled());
    }
}
