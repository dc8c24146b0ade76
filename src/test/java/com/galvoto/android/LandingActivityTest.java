package com.galvoto.android;

import static org.junit.Assert.assertEquals;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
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

import stubserver.StubServer;

/**
 * The home screen as the app starts it (DynamoApplication, then LandingActivity) against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {
    private static File data;
    private static StubServer server;
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        // An earlier test class's ContextHub would keep that class's endpoint.
        ReflectionHelpers.setStaticField(ContextHub.class, "instance", null);
        data = Files.createTempDirectory("home").toFile();
        write("teams.json", "[{'optaId': 1, 'name': {'short': 'Reds'}, 'logo': {'original': 'http://127.0.0.1:9/r.png'}},"
                + " {'optaId': 2, 'name': {'short': 'Blues'}, 'logo': {'original': 'http://127.0.0.1:9/b.png'}}]");
        write("vault.json", "[{'tags': ['mobile-app-config'], 'data': {'social': {'twitter_user_name': 'club',"
                + " 'twitter_list': 'friends'}, 'roster': {'team_id': 1, 'players_excluded': []}}}]");
        write("social.json", "{'twitterLists': {'club/friends': ['fan']}, 'tweets': [{'text': 'Go Reds', 'user': {'screenName': 'fan'}},"
                + " {'text': 'Tickets &amp; parking', 'user': {'screenName': 'Club'}}]}");
        write("articles.json", "[{'id': 31, 'title': {'full': 'Cup win'}, 'featuredPosition': 1, 'updatedDate': '2015-02-01T00:00:00Z',"
                + " 'image': {'original': 'http://127.0.0.1:9/a.jpg'}}, {'id': 32, 'title': {'full': 'New kit'}, 'featuredPosition': 2,"
                + " 'updatedDate': '2015-01-01T00:00:00Z', 'image': {}}]");
        server = StubServer.start(data, 0);
        port = server.getPort();
        for (String api : new String[]{"mls", "instachai", "contexthub"}) {
            System.setProperty(api + ".endpoint", "http://127.0.0.1:" + port);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void write(String name, String json) throws Exception {
        Files.write(new File(data, name).toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    /** Serves these matches from now on (the app keeps its endpoint, so the server comes back on the same port). */
    private static void serveMatches(Instant... kickOffs) throws Exception {
        StringBuilder matches = new StringBuilder();
        for (Instant kickOff : kickOffs) {
            matches.append(matches.length() == 0 ? "" : ",").append("{'id': ").append(kickOff.getEpochSecond())
                    .append(", 'date': '").append(kickOff).append("', 'venue': 'Park', 'home': 1, 'away': 2}");
        }
        write("matches.json", "[" + matches + "]");
        server.stop();
        server = StubServer.start(data, port);
    }

    @Before
    public void awaitTheConfig() throws Exception {
        // The fetch tasks run their background part at once; their results come when the main looper runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DynamoDataProvider provider = new DynamoDataProvider(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && provider.getSocialConfig() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static LandingActivity start() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return landing;
    }

    /** Starts the screen that from started, which must be a screen of this class. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNextMatchAndTheLatestOfficialTweet() throws Exception {
        Instant now = Instant.now().truncatedTo(ChronoUnit.MINUTES);
        ZonedDateTime next = now.plus(1, ChronoUnit.HOURS).atZone(ZoneId.systemDefault());
        if (next.getHour() == 0) {
            next = next.plusHours(1); // midnight prints as 00:30AM, which no formatter does
        }
        serveMatches(now.minus(1, ChronoUnit.HOURS), next.toInstant(), next.toInstant().plus(7, ChronoUnit.DAYS));
        LandingActivity landing = start();

        assertEquals(View.VISIBLE, landing.findViewById(R.id.landing_schedule_container).getVisibility());
        assertEquals("Reds Blues", text(landing, R.id.landing_home_name) + " " + text(landing, R.id.landing_visitor_name));
        assertEquals(DateTimeFormatter.ofPattern("EEEE, MMM d", Locale.US).format(next).toUpperCase(Locale.US),
                text(landing, R.id.landing_date));
        assertEquals(DateTimeFormatter.ofPattern("h:mma z", Locale.US).format(next), text(landing, R.id.landing_time));
        assertEquals("Park", text(landing, R.id.landing_location));
        assertEquals("Tickets & parking", text(landing, R.id.landing_tweet));
    }

    @Test
    public void showsTheErrorPanelWhenTheNetworkGivesNoMatchAndTheSeasonOverTextWhenNoneLiesAhead() throws Exception {
        server.stop();
        LandingActivity landing = start();
        assertEquals(View.GONE, landing.findViewById(R.id.landing_schedule_container).getVisibility());
        assertEquals(landing.getString(R.string.next_match_error), text(landing, R.id.landing_schedule_error));

        serveMatches(Instant.now().minus(1, ChronoUnit.HOURS));
        landing = start();
        assertEquals(View.GONE, landing.findViewById(R.id.landing_schedule_container).getVisibility());
        assertEquals(View.VISIBLE, landing.findViewById(R.id.landing_schedule_error).getVisibility());
        assertEquals(landing.getString(R.string.season_over_next_match), text(landing, R.id.landing_schedule_error));
    }

    @Test
    public void theSlideshowTurnsEveryThreeSecondsAndATapOpensTheArticleShown() throws Exception {
        LandingActivity landing = start();
        ViewPager pager = (ViewPager) landing.findViewById(R.id.newsboard_pager);
        assertEquals(0, pager.getCurrentItem());
        for (int page : new int[]{1, 0, 1}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(page, pager.getCurrentItem());
        }
        long time = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity article = follow(follow(landing, MediaActivity.class), FeaturedNewsArticleActivity.class);
        assertEquals("New kit", text(article, R.id.news_article_title));
    }
}
