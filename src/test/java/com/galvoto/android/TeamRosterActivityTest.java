/*
 * Robolectric tests open TeamRosterActivity from the AboutActivity side menu against two
 * StubServers: hub serves the vault config, and feeds serves players.json, which openRoster
 * rewrites for each test. openRoster waits for the roster config, restarts feeds on its port and
 * follows the menu tap. cards and front then read the carousel's children, and touch sends raw
 * MotionEvents to it. Back is checked to undo the flip and the focus before it finishes the
 * activity.
 */
package com.galvoto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bratevel.contexthub.sdk.ContextHub;
import com.galvoto.android.api.DynamoDataProvider;
import com.galvoto.android.widgets.Carousel;
import com.galvoto.android.widgets.PlayerCard;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The roster from the side menu against the stub server: order, exclusion, focus, flip to the bio, Back, and the
 * carousel with too few players or none.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamRosterActivityTest {
    private static File data;
    private static StubServer hub, feeds;
    private Activity activity;
    private Carousel carousel;

    @BeforeClass
    public static void startServer() throws Exception {
        // An earlier test class's ContextHub would keep that class's endpoint.
        ReflectionHelpers.setStaticField(ContextHub.class, "instance", null);
        data = Files.createTempDirectory("roster").toFile();
        // The roster config gives team 4, images under a loopback endpoint, and player id 16
        // excluded.
        write("vault.json", "[{'tags': ['mobile-app-config'], 'data': {'social': {}, 'roster':"
                + " {'team_id': 4, 'player_images_endpoint': 'http://127.0.0.1:9/p/', 'players_excluded': [16]}}}]");
        hub = StubServer.start(data, 0);
        feeds = StubServer.start(data, 0); // started again with each test's players
        System.setProperty("contexthub.endpoint", "http://127.0.0.1:" + hub.getPort());
        System.setProperty("instachai.endpoint", "http://127.0.0.1:" + hub.getPort());
        // Here players come from the mls endpoint on feeds, while the config comes from hub.
        System.setProperty("mls.endpoint", "http://127.0.0.1:" + feeds.getPort());
    }

    @AfterClass
    public static void stopServer() {
        hub.stop();
        feeds.stop();
    }

    private static void write(String name, String json) throws Exception {
        Files.write(new File(data, name).toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    /** Players with these jersey numbers (ids 10 + number, bios 'Bio ' + number), then the roster from the side menu. */
    private void openRoster(int... numbers) throws Exception {
        StringBuilder players = new StringBuilder();
        for (int number : numbers) {
            players.append(players.length() == 0 ? "[" : ",").append("{'id': ").append(10 + number)
                    .append(", 'clubId': 4, 'jerseyNumber': ").append(number).append(", 'name': {'first': 'P").append(number)
                    .append("', 'last': 'L'}, 'bio': 'Bio ").append(number).append("'}");
        }
        // A call with no numbers writes []; number 6 gets id 16, the excluded one.
        write("players.json", players.length() == 0 ? "[]" : players + "]");
        DynamoDataProvider provider = new DynamoDataProvider(RuntimeEnvironment.getApplication());
        // Waits up to 100 runs of 50 for the roster config before restarting feeds on its port
        // with the new players.json.
        for (int i = 0; i < 100 && provider.getRosterConfig() == null; i++) {
            Feeds.run(50); // the application's config refresh
        }
        int port = feeds.getPort();
        feeds.stop();
        feeds = StubServer.start(data, port);

        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.sliding_menu_roster).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        activity = Robolectric.buildActivity(TeamRosterActivity.class, intent).setup().get();
        carousel = (Carousel) activity.findViewById(R.id.team_roster);
        Feeds.run(1000);
    }

    /**
     * Reads the number on children 0 to 4 in child order, joined by spaces.
     */
    private String cards() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            text.append(((TextView) carousel.getChildAt(i).findViewById(R.id.player_card_number)).getText()).append(" ");
        }
        return text.toString().trim();
    }

    /**
     * Child 4 is the card in front: with players 1 to 5 ordered high to low it is number 1, whose
     * bio the flip test reads.
     */
    private PlayerCard front() {
        return (PlayerCard) carousel.getChildAt(4);
    }

    /** Touches the carousel at x, y, moves dx and lets go a second later. */
    private void touch(float x, float y, float dx) throws Exception {
        long time = SystemClock.uptimeMillis();
        carousel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // With dx 0 no moves are sent, which makes it a tap; with dx 150 the moves go to x+37.5,
        // 75, 112.5 and 150.
        for (int i = 1; i <= 4 && dx != 0; i++) {
            carousel.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
        }
        carousel.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x + dx, y, 0));
        Feeds.run(1000);
    }

    private void tapFront() throws Exception {
        touch(front().getLeft() + front().getWidth() / 2f, front().getTop() + front().getHeight() / 2f, 0);
    }

    @Test
    public void rosterIsOrderedByJerseyNumberHighToLowWithoutExcludedIds() throws Exception {
        openRoster(3, 11, 6, 2, 9, 5);
        // The input 3, 11, 6, 2, 9, 5 loses 6 and is sorted high to low.
        assertEquals("#11 #9 #5 #3 #2", cards()); // number 6 is id 16, excluded
    }

    @Test
    public void tapFocusesTheFrontCardAnotherFlipsItToTheBioAndBackLeavesFocusFirst() throws Exception {
        openRoster(1, 2, 3, 4, 5);
        tapFront();
        // The first tap focuses the card: progress reaches 100 and the other cards sit below the
        // carousel's height.
        assertEquals(100, carousel.getViewFocusProgress());
        assertTrue(carousel.getChildAt(0).getTop() >= carousel.getHeight()); // the others are pushed off screen

        tapFront();
        assertTrue(front().isCardShowingBack());
        assertEquals("Bio 1", ((TextView) front().findViewById(R.id.player_card_bio)).getText().toString());
        assertEquals(View.VISIBLE, front().findViewById(R.id.player_card_back).getVisibility());

        // Back first turns the card face up again and restores scrolling without finishing; only
        // the second Back finishes.
        activity.onBackPressed();
        Feeds.run(1000);
        assertFalse(front().isCardShowingBack());
        assertTrue(carousel.isScrollEnabled());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fewerThanFivePlayersKeepTheCarouselStill() throws Exception {
        // With four players, neither the 150-pixel swipe nor the tap moves or focuses the front
        // card, so one Back finishes.
        openRoster(1, 2, 3, 4);
        int left = front().getLeft();
        touch(100, 100, 150);
        tapFront();
        assertEquals(left, front().getLeft());
        assertEquals(0, carousel.getViewFocusProgress());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noPlayersShowTheEmptyText() throws Exception {
        // No players: the empty text shows and the carousel is gone.
        openRoster();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.team_roster_empty).getVisibility());
        assertEquals(View.GONE, carousel.getVisibility());
    }
}
