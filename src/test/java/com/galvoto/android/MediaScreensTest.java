/*
 * Robolectric tests drive MediaActivity's news and videos tabs, along with the article and video
 * player screens that a row tap asks to start, over JSON that Feeds serves. Feeds is started once
 * for the class. Each test picks its files with serve, and then open builds MediaActivity and
 * waits for list rows. setUp makes AsyncTask work run inline, but the videos test briefly queues
 * it so a tab can be left before its load ends. Screens started by a tap are built by the test
 * itself from the intent the shadow recorded.
 */
package com.galvoto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.facebook.FacebookActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The news and videos tabs, the article screens with their share menu and the video player, on the test's own feeds.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {
    private Activity media;
    private ListView list;

    @BeforeClass
    public static void startFeeds() throws Exception {
        Feeds.start();
    }

    @AfterClass
    public static void stopFeeds() {
        Feeds.stop();
    }

    @Before
    public void setUp() {
        // As on a device without Play services: no ad id service; the INTERNET permission is granted.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        // Runs each AsyncTask's background work at once on the calling thread, so a load started
        // during setup has finished before the next statement. It is set before every test because
        // the videos test replaces it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * The feed must be served before this call. The wait ends only once the adapter exists and has
     * at least one row, so a tab whose feed is empty never meets it.
     */
    private void open(Intent intent) throws Exception {
        media = Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
        list = (ListView) media.findViewById(android.R.id.list);
        Feeds.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void newsListOpensTheArticleWhichSharesToFacebookAndToTwitterWithItsImage() throws Exception {
        File image = File.createTempFile("photo", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // Article 2 carries the markup the article page must strip (an iframe, an img and a
        // rtecenter paragraph) and a local file as its phone image. Article 1 has no short title,
        // webpage URL or image.
        Feeds.serve("articles.json", "[{'id': 2, 'title': {'full': 'Cup win', 'short': 'Cup'}, 'updatedDate': '2026-03-07T12:00:00Z',"
                + " 'webpageUrl': 'W2', 'body': '<p>Report</p><iframe src=\\'v\\'></iframe><img src=\\'i\\'><p class=\\'rtecenter\\'>Ad</p>',"
                + " 'image': {'phone': '" + image.toURI() + "', 'original': '" + Feeds.url("/o.jpg") + "'}},"
                + " {'id': 1, 'title': {'full': 'Preview'}, 'updatedDate': '2026-02-01T12:00:00Z', 'image': {}}]");
        open(new Intent().putExtra("tab", MediaActivity.TAB_NEWS));

        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The list row prints the month in capitals, while the article title line below prints it
        // in mixed case, from the same updatedDate.
        assertEquals("Cup win 7 MAR 2026", text(row, R.id.listitem_news_title) + " " + text(row, R.id.listitem_news_date));
        list.performItemClick(row, 0, 0);
        // The tap only records an intent; building the article from that intent gives it the same
        // extras the list put there.
        Activity article = Robolectric.buildActivity(NewsArticleActivity.class, shadowOf(media).getNextStartedActivity()).setup().get();

        View page = article.getWindow().getDecorView();
        assertEquals("Cup win 7 Mar 2026", text(page, R.id.news_article_title) + " " + text(page, R.id.news_article_date));
        assertEquals(View.VISIBLE, article.findViewById(R.id.news_article_image).getVisibility());
        // The body reaches the WebView through loadDataWithBaseURL. The report paragraph and a
        // link to the style.css asset must survive, while the iframe, the img and the rtecenter
        // paragraph holding Ad are removed.
        String body = shadowOf((WebView) article.findViewById(R.id.news_article_details_text)).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.contains("<p>Report</p>") && body.contains("file:///android_asset/style.css"));
        assertFalse(body, body.contains("iframe") || body.contains("img") || body.contains("Ad"));

        shadowOf(article).clickMenuItem(R.id.menu_share_facebook);
        Intent facebook = shadowOf(article).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        // In the Facebook dialog's params, name is the short title Cup rather than the full Cup
        // win, and link is the webpageUrl W2.
        Bundle feed = facebook.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        assertEquals("Cup W2", feed.getString("name") + " " + feed.getString("link"));

        shadowOf(article).clickMenuItem(R.id.menu_share_twitter);
        // The tweet's activity is awaited rather than read at once; peek leaves it queued for
        // getNextStartedActivity to take.
        Feeds.await(() -> shadowOf(article).peekNextStartedActivity() != null);
        Intent tweet = shadowOf(article).getNextStartedActivity();
        assertEquals("Cup W2", tweet.getStringExtra(Intent.EXTRA_TEXT));
        Uri copy = tweet.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attached Uri points at a copy whose length, 3, equals the bytes written to the phone
        // image at the top of the test.
        assertEquals(3, new File(copy.getPath()).length());

        // An ID that matches no article: the share items do nothing.
        Activity missing = Robolectric.buildActivity(NewsArticleActivity.class, new Intent().putExtra("newsArticleID", 99L)).setup().get();
        shadowOf(missing).clickMenuItem(R.id.menu_share_facebook);
        shadowOf(missing).clickMenuItem(R.id.menu_share_twitter);
        assertNull(shadowOf(missing).getNextStartedActivity());
    }

    @Test
    public void aVideoOpensInThePlayerWithItsShareMenuOrAToastWhenOffline() throws Exception {
        // The videos feed fails after the user has moved to the news tab: the late update is dropped, not a crash.
        List<Runnable> fetches = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        // No files are served, so the held videos fetch fails once it runs.
        Feeds.serve();
        media = Robolectric.buildActivity(MediaActivity.class, new Intent().putExtra("tab", MediaActivity.TAB_VIDEOS)).setup().get();
        media.findViewById(R.id.sliding_menu_news).performClick();
        Feeds.runHeld(fetches);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        // The image P is the one the tweet later fails to attach; the distribution asset is the
        // stream URL the player loads.
        Feeds.serve("videos.json", "[{'id': 5, 'title': {'full': 'Goals'}, 'updatedDate': '2026-03-07T12:00:00Z',"
                + " 'image': {'original': 'P'}, 'assets': {'distribution': '" + Feeds.url("/goals.mp4") + "'}}]");
        open(new Intent().putExtra("tab", MediaActivity.TAB_VIDEOS));

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Goals 7 MAR 2026", text(row, R.id.listitem_video_title) + " " + text(row, R.id.listitem_video_date));
        list.performItemClick(row, 0, 0);
        Activity player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(media).getNextStartedActivity()).setup().get();
        assertEquals(Feeds.url("/goals.mp4"), shadowOf((android.widget.VideoView) player.findViewById(R.id.videoview)).getVideoURIString());
        // The image fails to download: the tweet goes without it.
        shadowOf(player).clickMenuItem(R.id.menu_share_twitter);
        Feeds.await(() -> shadowOf(player).peekNextStartedActivity() != null);
        Intent tweet = shadowOf(player).getNextStartedActivity();
        // The tweet text is the title followed by the distribution URL, and since the image failed
        // there is no stream extra.
        assertEquals("Goals " + Feeds.url("/goals.mp4"), tweet.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(tweet.getParcelableExtra(Intent.EXTRA_STREAM));

        // With no active network, the same row tap starts nothing and shows the offline toast
        // instead.
        shadowOf((ConnectivityManager) media.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list.performItemClick(row, 0, 0);
        assertNull(shadowOf(media).getNextStartedActivity());
        assertEquals("Please connect to the internet to watch videos", ShadowToast.getTextOfLatestToast());

        // The side menu's news item switches the tab in place.
        media.findViewById(R.id.sliding_menu_news).performClick();
        // The tab constant doubles as the action bar's navigation index, and switching starts no
        // new activity.
        assertEquals(MediaActivity.TAB_NEWS, ((MediaActivity) media).getSupportActionBar().getSelectedNavigationIndex());
        assertNull(shadowOf(media).getNextStartedActivity());
    }
}
