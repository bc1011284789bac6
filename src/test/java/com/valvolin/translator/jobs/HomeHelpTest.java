/*
 * The help guide is checked in two passes, each on a newly built HelpActivity. The first pass
 * checks which header views show and taps the skip view. The second pass steps the pager and then
 * fake-drags past the last page. Both passes end in assertOpensHome, which needs a started intent
 * that resolves to MainActivity and a help screen that is finishing. layOut is called after each
 * pager change, so the dots and the scroll have been processed before they are read.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.valvolin.translator.R;
import com.valvolin.translator.activity.HelpActivity;
import com.valvolin.translator.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 7: the help guide's five pages with dots; skip, and swiping past the last page, open the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeHelpTest {

    @Test
    public void skipAndSwipingPastTheEndOpenHome() {
        // setup() runs create, start and resume, so the visibilities below are those of a shown
        // screen.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(View.VISIBLE, help.findViewById(R.id.help_jump).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.back).getVisibility());
        help.findViewById(R.id.help_jump).performClick();
        assertOpensHome(help);

        // A new activity is built because the first one is already finishing after the skip.
        help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        layOut();
        ViewPager pager = help.findViewById(R.id.vp_guide);
        LinearLayout dots = help.findViewById(R.id.ll);
        assertEquals(5, pager.getAdapter().getCount());
        // Pages 1 to 3 are stepped in order; at each one the current dot must be enabled and the
        // one before it disabled, e.g. on page 2 dot 2 is enabled and dot 1 is not.
        for (int page = 1; page < 4; page++) {
            pager.setCurrentItem(page);
            layOut();
            assertTrue(dots.getChildAt(page).isEnabled());
            assertFalse(dots.getChildAt(page - 1).isEnabled());
        }
        // Moving between pages alone must start nothing; only leaving the guide may.
        assertEquals(null, shadowOf(help).getNextStartedActivity());
        pager.setCurrentItem(4);
        layOut();
        // A swipe on the last page towards a next one that is not there.
        pager.beginFakeDrag();
        // Four drags of -200 px move the content 800 px to the left, which is towards a page after
        // the last.
        for (int move = 0; move < 4; move++) pager.fakeDragBy(-200);
        pager.endFakeDrag();
        assertOpensHome(help);
    }

    /** Runs the looper a frame's time, so the pager is laid out and scrolled. */
    private static void layOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void assertOpensHome(HelpActivity help) {
        Intent home = shadowOf(help).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0).activityInfo.targetActivity);
        assertTrue(help.isFinishing());
    }
}
