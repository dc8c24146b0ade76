/*
 * Opens LandingActivity, drives its side menu through the action bar button and the back key, and
 * records which screen, tab extra and file name each menu item starts. Then checks that the home
 * item closes another screen, here AboutActivity.
 */
package com.galvoto.android.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galvoto.android.AboutActivity;
import com.galvoto.android.LandingActivity;
import com.galvoto.android.R;

import java.time.Duration;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamoActivityTest {

    private static void settle() {
        // One second of looper time lets the drawer settle before its state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theActionBarOpensTheSideMenuBackClosesItFirstAndEachItemOpensItsSection() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        settle();
        landing.findViewById(R.id.actionbar_menu).performClick();
        settle();
        assertEquals(MenuDrawer.STATE_OPEN, landing.mMenuDrawer.getDrawerState());
        // With the drawer open, back closes it and leaves the activity running.
        landing.onBackPressed();
        settle();
        assertEquals(MenuDrawer.STATE_CLOSED, landing.mMenuDrawer.getDrawerState());
        assertFalse(landing.isFinishing());

        StringBuilder opened = new StringBuilder();
        for (int item : new int[]{R.id.sliding_menu_dynamo, R.id.sliding_menu_news, R.id.sliding_menu_videos,
                R.id.sliding_menu_schedule, R.id.sliding_menu_scores, R.id.sliding_menu_standings, R.id.sliding_menu_roster,
                R.id.sliding_menu_social, R.id.sliding_menu_stadium_map, R.id.sliding_menu_about}) {
            landing.findViewById(item).performClick();
            Intent intent = shadowOf(landing).getNextStartedActivity();
            // Each entry is the started activity's short name, its 'tab' extra (-1 if absent) and
            // 'file_name' extra (null if absent), or '-' when nothing started.
            opened.append(intent == null ? "-" : intent.getComponent().getShortClassName() + intent.getIntExtra("tab", -1)
                    + intent.getStringExtra("file_name")).append(" ");
        }
        // The home item on the landing screen starts nothing; news and videos share MediaActivity
        // as tabs 0 and 1, and schedule, scores and standings share SeasonActivity as tabs 0 to 2.
        assertEquals("- .MediaActivity0null .MediaActivity1null .SeasonActivity0null .SeasonActivity1null .SeasonActivity2null"
                + " .TeamRosterActivity-1null .SocialActivity-1null .PdfViewActivity-1stadium_map.pdf .AboutActivity-1null ",
                opened.toString());
        assertFalse(landing.isFinishing());
        // With the drawer closed, back finishes the landing screen.
        landing.onBackPressed();
        assertTrue(landing.isFinishing());

        // Any other screen gives way to the one it opens, and Home closes it.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.sliding_menu_dynamo).performClick();
        assertTrue(about.isFinishing());
    }
}
