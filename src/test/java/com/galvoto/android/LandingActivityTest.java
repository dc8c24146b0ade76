/*
 * Checks the home screen against feeds served by Feeds on a loopback stub server. Each test serves
 * name and JSON pairs, refreshes the app config, starts LandingActivity and reads its views. Fetch
 * tasks run their background part at once, but their results arrive only when the main looper
 * idles, so every start idles the looper before checking. Match dates come from Feeds.date, so
 * past and future matches stay relative to today. ContextHub's shared instance is cleared before
 * the class and by Feeds.stop afterwards.
 */
package com.galvoto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bratevel.contexthub.sdk.ContextHub;
import com.galvoto.android.api.DynamoDataProvider;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home screen as the app starts it (DynamoApplication, then LandingActivity) against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {
    /**
     * Name and JSON pairs with ' in place of ", which Feeds.serve swaps back. Index 7 is the
     * articles body, which the slideshow test replaces. Teams 1 and 2 are Reds and Blues, the home
     * and away sides of every served match.
     */
    private static final String[] FEEDS = {
        "teams.json", "[{'optaId': 1, 'name': {'short': 'Reds'}, 'logo': {'original': 'http://127.0.0.1:9/r.png'}},"
            + " {'optaId': 2, 'name': {'short': 'Blues'}, 'logo': {'original': 'http://127.0.0.1:9/b.png'}}]",
        "vault.json", "[{'tags': ['mobile-app-config'], 'data': {'social': {'twitter_user_name': 'club', 'twitter_list': 'friends'},"
            + " 'roster': {'team_id': 1, 'players_excluded': []}}}]",
        "social.json", "{'twitterLists': {'club/friends': ['fan']}, 'tweets': [{'text': 'Go Reds', 'user': {'screenName': 'fan'}},"
            + " {'text': 'Tickets &amp; parking', 'user': {'screenName': 'Club'}}]}",
        "articles.json", "[{'id': 31, 'title': {'full': 'Cup win'}, 'featuredPosition': 1, 'updatedDate': '2015-02-01T00:00:00Z',"
            + " 'image': {'original': 'http://127.0.0.1:9/a.jpg'}}, {'id': 32, 'title': {'full': 'New kit'}, 'featuredPosition': 2,"
            + " 'updatedDate': '2015-01-01T00:00:00Z', 'image': {}}]"};

    @BeforeClass
    public static void startFeeds() throws Exception {
        // ContextHub is one per process: an earlier test class may have left one bound to its own server.
        ReflectionHelpers.setStaticField(ContextHub.class, "instance", null);
        // Must run before any activity is built, so the app's endpoints point at this server.
        Feeds.start();
    }

    @AfterClass
    public static void stopFeeds() {
        Feeds.stop();
    }

    /** Serves the feeds with matches at these times. */
    private static void serveMatches(String... dates) throws Exception {
        // Builds the matches.json body from the given times. Every match is at venue Park with
        // team 1 at home against team 2.
        StringBuilder matches = new StringBuilder();
        for (String date : dates) {
            // The first entry gets no leading comma. Each id is the builder's length at that
            // point, so the first is 0 and each later one is larger, which keeps ids distinct.
            matches.append(matches.length() == 0 ? "" : ",").append("{'id': ").append(matches.length())
                    .append(", 'date': '").append(date).append("', 'venue': 'Park', 'home': 1, 'away': 2}");
        }
        // Copying leaves FEEDS intact and adds matches.json as a last pair. With no dates, the
        // body is the empty list [].
        String[] files = Arrays.copyOf(FEEDS, FEEDS.length + 2);
        files[FEEDS.length] = "matches.json";
        files[FEEDS.length + 1] = "[" + matches + "]";
        Feeds.serve(files);
    }

    @Before
    public void serveTheConfig() throws Exception {
        // The fetch tasks run their background part at once; their results come when the main looper runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Serving clears the app's DynamoPrefs preferences, so the config refresh below reads
        // these files rather than stored values.
        Feeds.serve(FEEDS);
        DynamoDataProvider provider = new DynamoDataProvider(RuntimeEnvironment.getApplication());
        provider.updateAppConfig();
        // Waits up to five seconds for the social config to be stored before any test runs.
        Feeds.await(() -> provider.getSocialConfig() != null);
    }

    private static LandingActivity start() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // Idling delivers the fetch results that setup started. Without it the checks would run
        // before the results reach the views.
        shadowOf(Looper.getMainLooper()).idle();
        return landing;
    }

    /** Starts the screen that from started, which must be a screen of this class. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // If nothing was started, the intent is null and the test fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built with the same intent, so the new screen gets its extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNextMatchAndTheLatestOfficialTweet() throws Exception {
        // date(0.5) is half way from now to the year's end. Of the three matches at -0.5 (past),
        // 0.5 and 0.9, the one at 0.5 is the next.
        String next = Feeds.date(0.5);
        serveMatches(Feeds.date(-0.5), next, Feeds.date(0.9));
        LandingActivity landing = start();

        // The screen shows times in the system zone, so the expected texts are formatted from that
        // zone too.
        ZonedDateTime kickOff = Instant.parse(next).atZone(ZoneId.systemDefault());
        assertEquals(View.VISIBLE, landing.findViewById(R.id.landing_schedule_container).getVisibility());
        assertEquals("Reds Blues", text(landing, R.id.landing_home_name) + " " + text(landing, R.id.landing_visitor_name));
        assertEquals(DateTimeFormatter.ofPattern("EEEE, MMM d", Locale.US).format(kickOff).toUpperCase(Locale.US),
                text(landing, R.id.landing_date));
        // As the formatter has it, but the hour after midnight is 00.
        assertEquals(DateTimeFormatter.ofPattern("h:mma z", Locale.US).format(kickOff).replaceFirst("^12(?=:..AM)", "00"),
                text(landing, R.id.landing_time));
        // Park is the venue that serveMatches gives every match.
        assertEquals("Park", text(landing, R.id.landing_location));
        // The expected tweet is Club's, with its &amp; entity shown as &. The fan's tweet, Go
        // Reds, must not appear.
        assertEquals("Tickets & parking", text(landing, R.id.landing_tweet));
    }

    @Test
    public void showsTheErrorPanelWhenTheNetworkGivesNoMatchAndTheSeasonOverTextWhenNoneLiesAhead() throws Exception {
        // No dates serves an empty match list, so the schedule is hidden and the error panel shows
        // next_match_error.
        serveMatches();
        LandingActivity landing = start();
        assertEquals(View.GONE, landing.findViewById(R.id.landing_schedule_container).getVisibility());
        assertEquals(landing.getString(R.string.next_match_error), text(landing, R.id.landing_schedule_error));

        // A single match half way back to the year's start means none lies ahead, so the panel
        // shows the season-over text instead.
        serveMatches(Feeds.date(-0.5));
        landing = start();
        assertEquals(View.GONE, landing.findViewById(R.id.landing_schedule_container).getVisibility());
        assertEquals(View.VISIBLE, landing.findViewById(R.id.landing_schedule_error).getVisibility());
        assertEquals(landing.getString(R.string.season_over_next_match), text(landing, R.id.landing_schedule_error));
    }

    @Test
    public void theSlideshowTurnsEveryThreeSecondsAndATapOpensTheArticleShown() throws Exception {
        // With no featured article a tap opens nothing.
        String[] noArticles = FEEDS.clone();
        // Index 7 is the articles.json body. An empty list leaves no featured article for the tap
        // to open.
        noArticles[7] = "[]";
        Feeds.serve(noArticles);
        LandingActivity landing = start();
        tap((ViewPager) landing.findViewById(R.id.newsboard_pager));
        assertNull(shadowOf(landing).getNextStartedActivity());

        Feeds.serve(FEEDS);
        landing = start();
        ViewPager pager = (ViewPager) landing.findViewById(R.id.newsboard_pager);
        assertEquals(0, pager.getCurrentItem());
        // With two articles, each 3-second step turns the page and wraps after the last one,
        // giving 1, 0, 1.
        for (int page : new int[]{1, 0, 1}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(page, pager.getCurrentItem());
        }
        // Page 1 is now shown, which holds New kit at featuredPosition 2.
        tap(pager);
        // The tap starts MediaActivity, which in turn starts the article screen. follow checks the
        // class at each step.
        Activity article = follow(follow(landing, MediaActivity.class), FeaturedNewsArticleActivity.class);
        assertEquals("New kit", text(article, R.id.news_article_title));
    }

    private static void tap(ViewPager pager) {
        // A down and an up 50 ms apart at the same point make a tap rather than a swipe. The
        // looper then runs for a second so the tap is handled.
        long time = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
