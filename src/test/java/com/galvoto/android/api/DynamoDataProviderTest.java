/*
 * Drives DynamoDataProvider against a StubServer that serves JSON files from a temp directory,
 * with each API endpoint property pointed at it. Every fetch goes through getData with a callback
 * that records list size and the furtherUpdating flag. A "|" marks the first run of the main
 * looper, so a call before it was answered from the cache and one after it came from a finished
 * network task. The server, its port and the data directory are shared by all tests.
 */
package com.galvoto.android.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bratevel.contexthub.sdk.ContextHub;
import com.galvoto.android.DateUtils;
import com.galvoto.android.api.DynamoDataProvider.Policy;
import com.galvoto.android.realm.FeaturedNewsArticle;
import com.galvoto.android.realm.Game;
import com.galvoto.android.realm.InstaImage;
import com.galvoto.android.realm.NewsArticle;
import com.galvoto.android.realm.Player;
import com.galvoto.android.realm.Standing;
import com.galvoto.android.realm.Tweet;
import com.galvoto.android.realm.Video;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * DynamoDataProvider as the screens call it, with the app's own graph (DynamoApplication), against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamoDataProviderTest {
    /**
     * The match and standings feeds are dated with the year the test runs in, not a fixed year.
     */
    private static final int YEAR = DateUtils.getCurrentYear();
    /**
     * Formatted with a map number and a team id, so String.format(CONFIG, 1, 4) gives 'map-1.pdf'
     * and team_id 4; single quotes become double ones when written or sent.
     */
    private static final String CONFIG = "{'stadium_map_url': 'map-%s.pdf', 'social': {'instagram_user_name': 'insta',"
            + " 'twitter_user_name': 'tw', 'twitter_list': 'stars'}, 'roster': {'team_id': %s, 'players_excluded': [9]}}";

    private static File data;
    private static StubServer server;
    /**
     * Kept so a stopped server can be restarted on the same port that the endpoint properties
     * name.
     */
    private static int port;
    private DynamoDataProvider provider;
    private List<?> last;

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("feeds").toFile();
        write("teams.json", "[{'id': 1, 'optaId': 11, 'name': {'full': 'Home'}}, {'id': 2, 'optaId': 22, 'name': {'full': 'Away'}}]");
        write("matches.json", "[{'id': 7, 'date': '" + YEAR + "-06-01T19:00:00Z', 'period': 'FullTime', 'venue': 'Park',"
                + " 'home': 11, 'away': 22, 'broadcastPartners': ['TV1', 'TV2']}]");
        write("players.json", "[{'id': 5, 'clubId': 4, 'name': {'first': 'Cy', 'last': 'Dee'}, 'bio': 'Born to play.'}]");
        // Only article 2 has a featured position and it is the newer one, so the news feed holds
        // two, the featured feed one, and both are led by 'New'.
        write("articles.json", "[{'id': 1, 'title': {'full': 'Old'}, 'updatedDate': '2015-01-01T00:00:00Z'},"
                + " {'id': 2, 'title': {'full': 'New'}, 'updatedDate': '2015-02-01T00:00:00Z', 'featuredPosition': 1}]");
        write("videos.json", "[{'id': 3, 'title': {'full': 'Clip'}, 'updatedDate': '2015-01-01T00:00:00Z'}]");
        // Two entries for the same season; the test expects one standing, the one with group
        // 'First'.
        write("standings.json", "[{'season': " + YEAR + ", 'groups': [{'name': 'First', 'records': []}]},"
                + " {'season': " + YEAR + ", 'groups': [{'name': 'Second', 'records': []}]}]");
        // One tweet is from the club's own user and one from a member of the 'tw/stars' list; both
        // are expected, the listed one first.
        write("social.json", "{'instagram': {'insta': [{'id': 'ig1', 'creationDate': '2015-01-01T00:00:00Z'}]},"
                + " 'twitterLists': {'tw/stars': ['star']}, 'tweets': [{'text': 'own', 'user': {'screenName': 'tw'}},"
                + " {'text': 'listed', 'user': {'screenName': 'star'}}]}");
        write("vault.json", "[{'id': 'config', 'tags': ['mobile-app-config'], 'data': " + String.format(CONFIG, 1, 4) + "}]");
        server = StubServer.start(data, 0);
        port = server.getPort();
        for (String api : new String[]{"mls", "instachai", "contexthub"}) {
            System.setProperty(api + ".endpoint", "http://127.0.0.1:" + port);
        }
        // ContextHub is one per process: an earlier test class may have left one bound to its own server.
        ReflectionHelpers.setStaticField(ContextHub.class, "instance", null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Swapping every ' for " lets JSON be written inline, so no value here may contain an
     * apostrophe.
     */
    private static void write(String name, String json) throws Exception {
        Files.write(new File(data, name).toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() {
        // The fetch task runs its background part at once; its result comes when the main looper runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        provider = new DynamoDataProvider(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until done or five seconds have passed. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms; on timeout it returns quietly and the following assertion
        // fails instead.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The calls of getData ("size furtherUpdating") before the "|" and those once the main looper has run after it. */
    private <T> String fetch(Policy policy, Class<T> clazz) {
        final StringBuilder calls = new StringBuilder();
        provider.getData(policy, (list, furtherUpdating) -> {
            calls.append("[").append(list.size()).append(" ").append(furtherUpdating).append("]");
            last = list;
        }, clazz);
        calls.append("|");
        shadowOf(Looper.getMainLooper()).idle();
        return calls.toString();
    }

    @Test
    public void eachFeedComesFromTheNetworkIsSavedAndThenComesFromTheCacheOnly() throws Exception {
        await(() -> provider.getSocialConfig() != null); // the application's config refresh
        Class<?>[] feeds = {NewsArticle.class, FeaturedNewsArticle.class, Game.class, Player.class, Video.class,
                InstaImage.class, Tweet.class, Standing.class};
        // Sizes line up with feeds by index: two articles, one featured article, one of each
        // single-item feed, two tweets and one standing.
        int[] sizes = {2, 1, 1, 1, 1, 1, 2, 1};
        for (int i = 0; i < feeds.length; i++) {
            // The first call gives no callback before the looper runs, only the network result;
            // the second, from the cache alone, is answered at once with the same size.
            assertEquals(feeds[i].getSimpleName(), "|[" + sizes[i] + " false]", fetch(Policy.CACHE_THEN_NETWORK, feeds[i]));
            assertEquals(feeds[i].getSimpleName(), "[" + sizes[i] + " false]|", fetch(Policy.CACHE_ONLY, feeds[i]));
        }
        // The first cached items are the newer article, the game with its broadcast partners
        // joined by ", ", the listed tweet rather than the club's own, and the standing with group
        // 'First'.
        assertEquals("New", ((NewsArticle) fetchCached(NewsArticle.class).get(0)).getTitle().getFull());
        assertEquals("New", ((FeaturedNewsArticle) fetchCached(FeaturedNewsArticle.class).get(0)).getTitle().getFull());
        assertEquals("TV1, TV2", ((Game) fetchCached(Game.class).get(0)).getTelevision());
        assertEquals("listed", ((Tweet) fetchCached(Tweet.class).get(0)).getText());
        assertEquals("First", ((Standing) fetchCached(Standing.class).get(0)).getGroups().get(0).getName());
    }

    /**
     * Only works for a class already cached, since it relies on CACHE_ONLY calling back before
     * fetch returns.
     */
    private List<?> fetchCached(Class<?> clazz) {
        fetch(Policy.CACHE_ONLY, clazz);
        return last;
    }

    @Test
    public void aFreshCacheSkipsTheNetworkForFifteenMinutes() {
        fetch(Policy.NETWORK_ONLY, Video.class);
        assertEquals("[1 false]|", fetch(Policy.CACHE_IF_FRESH_ELSE_NETWORK, Video.class));

        // Backdates the 'Videos' fetch time in DynamoPrefs by exactly fifteen minutes, which is
        // enough for the next call to go to the network.
        RuntimeEnvironment.getApplication().getSharedPreferences("DynamoPrefs", Context.MODE_PRIVATE).edit()
                .putLong("Videos", System.currentTimeMillis() - 15 * 60 * 1000).commit();
        assertEquals("|[1 false]", fetch(Policy.CACHE_IF_FRESH_ELSE_NETWORK, Video.class));
    }

    @Test
    public void aFailedFetchFallsBackToTheCache() throws Exception {
        fetch(Policy.NETWORK_ONLY, Video.class);
        // With the server down, NETWORK_ONLY still calls back after the looper runs, with the one
        // cached video.
        server.stop();
        try {
            assertEquals("|[1 false]", fetch(Policy.NETWORK_ONLY, Video.class));
        } finally {
            // Restarts on the same port because the endpoint properties set before all tests still
            // name it.
            server = StubServer.start(data, port);
        }
    }

    @Test
    public void updateAppConfigReplacesTheStoredConfig() throws Exception {
        await(() -> provider.getSocialConfig() != null); // the application's config refresh
        assertEquals("tw", provider.getSocialConfig().getTwitterUserName());
        assertEquals("map-1.pdf", provider.getMobileAppConfig().getStadiumMapUrl());
        assertEquals("[9]", provider.getRosterConfig().getExcludedPlayerIds().toString());

        // Replaces the stub server's vault entry so the next config read returns team 5 and
        // 'map-2.pdf' with no excluded players.
        HttpURLConnection put = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/vaults/config").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            // This config leaves out the excluded players.
            out.write(("{\"vault\": {\"data\": " + String.format(CONFIG, 2, 5).replace(", 'players_excluded': [9]", "")
                    .replace('\'', '"') + "}}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, put.getResponseCode());
        provider.updateAppConfig();
        // The refresh finishes on a task, so the test waits for the new team id before checking.
        await(() -> provider.getRosterConfig().getTeamId() == 5);
        assertEquals(5, provider.getRosterConfig().getTeamId());
        // An empty list shows the stored roster config is replaced, not merged with the old [9].
        assertEquals("[]", provider.getRosterConfig().getExcludedPlayerIds().toString());
        assertEquals("map-2.pdf", provider.getMobileAppConfig().getStadiumMapUrl());
    }

    @Test
    public void getPlayerFetchesAMissingBioOnceAndKeepsIt() throws Exception {
        fetch(Policy.NETWORK_ONLY, Player.class);
        final List<Player> players = new ArrayList<>();
        // The first answer comes only after the looper runs, so the test waits for it.
        provider.getPlayer(5, players::add);
        await(() -> !players.isEmpty());
        assertEquals("Born to play.", players.get(0).getBio());

        provider.getPlayer(5, players::add); // answered from the cache, before any looper runs
        assertEquals(2, players.size());
        assertEquals("Born to play.", players.get(1).getBio());
    }
}
