/*
 * Robolectric tests open SocialActivity through the AboutActivity side menu, with two StubServers
 * on loopback: hub answers the contexthub and mls endpoints, and feeds answers the instachai one.
 * Both serve the temporary directory written at class start, and its times are set relative to now
 * so the age labels come out fixed. openSocial waits for the app's social config, restarts feeds
 * on its port with the directory a test chooses, and then follows the menu tap.
 */
package com.galvoto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.contexthub.sdk.ContextHub;
import com.galvoto.android.api.DynamoDataProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.fakes.RoboMenu;

import stubserver.StubServer;

/**
 * The social feed from the side menu against the stub server: tweets and images together, the image zoom, the Facebook
 * page and the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialActivityTest {
    private static final long HOUR = 3600 * 1000;
    /**
     * data holds vault.json and social.json; none stays empty, so feeds has nothing to serve from
     * it.
     */
    private static File data, none;
    private static StubServer hub, feeds;
    private Activity activity;
    private ListView list;

    @BeforeClass
    public static void startServer() throws Exception {
        // An earlier test class's ContextHub would keep that class's endpoint.
        ReflectionHelpers.setStaticField(ContextHub.class, "instance", null);
        data = Files.createTempDirectory("social").toFile();
        none = Files.createTempDirectory("none").toFile();
        long now = System.currentTimeMillis();
        // The mobile-app-config entry supplies the social names: the Facebook page clubpage, the
        // Instagram user insta and the Twitter list club/team.
        write("vault.json", "[{'tags': ['mobile-app-config'], 'data': {'roster': {'players_excluded': []}, 'social': {'facebook_user_name': 'clubpage',"
                + " 'instagram_user_name': 'insta', 'twitter_user_name': 'club', 'twitter_list': 'team'}}}]");
        // creationDate is in seconds, hence the division by 1000. The images are 2 and 30 hours
        // old and the tweets 3 and 5. The list club/team has the member star, whose tweet is
        // listed alongside the club's.
        write("social.json", "{'instagram': {'insta': [{'id': 'a', 'creationDate': " + (now - 2 * HOUR) / 1000 + ","
                + " 'standard': 'http://127.0.0.1:9/a.jpg', 'caption': 'Pic A', 'location': {'locationName': 'Park'}},"
                + " {'id': 'b', 'creationDate': " + (now - 30 * HOUR) / 1000 + ", 'standard': 'http://127.0.0.1:9/b.jpg', 'caption': 'Pic B'}]},"
                + " 'twitterLists': {'club/team': ['star']}, 'tweets': ["
                + "{'createdAt': '" + twitterTime(now - 3 * HOUR) + "', 'text': 'Tickets: http://127.0.0.1/t',"
                + " 'user': {'screenName': 'club', 'displayName': 'Club'}},"
                + " {'createdAt': '" + twitterTime(now - 5 * HOUR) + "', 'text': 'Hi', 'user': {'screenName': 'star', 'displayName': 'Star'}}]}");
        hub = StubServer.start(data, 0);
        feeds = StubServer.start(data, 0); // started again with each test's feeds
        // Contexthub and mls point at hub; instachai points at feeds.
        System.setProperty("contexthub.endpoint", "http://127.0.0.1:" + hub.getPort());
        System.setProperty("mls.endpoint", "http://127.0.0.1:" + hub.getPort());
        System.setProperty("instachai.endpoint", "http://127.0.0.1:" + feeds.getPort());
    }

    @AfterClass
    public static void stopServer() {
        hub.stop();
        feeds.stop();
    }

    private static void write(String name, String json) throws Exception {
        // Every single quote becomes a double quote, so values cannot hold an apostrophe.
        Files.write(new File(data, name).toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    private static String twitterTime(long millis) {
        // Twitter's createdAt layout, in UTC with US day and month names.
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** Serves the feeds from dir, then opens the social feed from the side menu. */
    private void openSocial(File dir) throws Exception {
        DynamoDataProvider provider = new DynamoDataProvider(RuntimeEnvironment.getApplication());
        // Up to 100 runs of 50 until the social config is stored; after that the test goes on
        // regardless.
        for (int i = 0; i < 100 && provider.getSocialConfig() == null; i++) {
            Feeds.run(50); // the application's config refresh
        }
        int port = feeds.getPort();
        // Restarting on the same port keeps the instachai endpoint set at class start valid while
        // serving dir.
        feeds.stop();
        feeds = StubServer.start(dir, port);

        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.sliding_menu_social).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        activity = Robolectric.buildActivity(SocialActivity.class, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.social_listview);
        Feeds.run(1000);
    }

    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        // Hidden fields read as empty, so the row string records which fields are shown.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void tweetsAndImagesAreListedTogetherNewestFirstWithTheirFields() throws Exception {
        openSocial(data);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.append(text(row, R.id.listitem_social_name)).append("|").append(text(row, R.id.listitem_social_text)).append("|")
                    .append(text(row, R.id.listitem_social_time)).append("|")
                    .append(row.findViewById(R.id.listitem_social_image).getVisibility() == View.VISIBLE).append("\n");
        }
        // Rows are newest first across both sources. Pic A at 2h shows its location Park in the
        // name slot, the tweets at 3h and 5h show the display name and @screen name, and Pic B at
        // 30h reads 1d with no location. Only image rows show an image.
        assertEquals("Park|Pic A|2h|true\nClub @club|Tickets: http://127.0.0.1/t|3h|false\nStar @star|Hi|5h|false\n"
                + "|Pic B|1d|true\n", rows.toString());
        TextView tweet = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.listitem_social_text);
        // The URL in the tweet text becomes exactly one link span.
        assertEquals(1, ((Spanned) tweet.getText()).getSpans(0, tweet.length(), URLSpan.class).length);
    }

    @Test
    public void tappingAnImageZoomsItAndBackClosesTheZoomFirst() throws Exception {
        openSocial(data);
        View expanded = activity.findViewById(R.id.expanded_image);
        list.getChildAt(0).findViewById(R.id.listitem_social_image).performClick();
        Feeds.run(1000);
        assertEquals(View.VISIBLE, expanded.getVisibility());

        // The first Back only hides the zoom; the second finishes the activity.
        activity.onBackPressed();
        Feeds.run(1000);
        assertEquals(View.GONE, expanded.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFacebookItemOpensTheStoredPage() throws Exception {
        openSocial(data);
        // The options menu is built, and its first item selected, by hand on a RoboMenu.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The page URL is facebook.com followed by facebook_user_name from vault.json.
        assertEquals("http://www.facebook.com/clubpage", intent.getDataString());
    }

    @Test
    public void withNoDataTheEmptyViewShows() throws Exception {
        openSocial(none);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.social_empty_view).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
