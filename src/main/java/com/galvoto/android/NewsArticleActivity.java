/*
 * Detail screen for one news article, looked up by the long extra newsArticleID. onCreate fetches
 * the article through the overridable getArticle, fills the image, title and date views, and shows
 * the body HTML in a WebView after stripping embeds and linking a bundled stylesheet. The article
 * field is then read by the share menu, the share analytics event and the view event logged in
 * onStart.
 */
package com.galvoto.android;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.galvoto.android.realm.Article;
import com.galvoto.android.realm.NewsArticle;
import com.galvoto.android.utils.SocialUtils;
import com.galvoto.android.widgets.DynamoActivity;
import com.flurry.android.FlurryAgent;
import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTag;
import com.novoda.imageloader.core.model.ImageTagFactory;

import io.realm.Realm;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class NewsArticleActivity extends DynamoActivity {

	private ImageManager imageLoader;
	private ImageView image;
    /**
     * Stays null when there is no extras bundle or no record matches the ID.
     */
    private Article article;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.image = (ImageView) findViewById(R.id.news_article_image);
		imageLoader = DynamoApplication.getImageManager();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
            // A missing key gives getLong's default of 0, which is then looked up like any other
            // ID.
            long newsArticleID = bundle.getLong("newsArticleID");
            article = getArticle(newsArticleID);
            if (article!=null) {
                // An empty phone image URL hides the image view; otherwise the novoda loader
                // fetches the image with a placeholder and fade-in, driven by the ImageTag set on
                // the view.
                if (article.getImage().getPhone().equals("")) {
                    image.setVisibility(View.GONE);
                } else {
                    ImageTagFactory imageTagFactory = ImageTagFactory.newInstance(
                            this, R.drawable.placeholder);
                    imageTagFactory.setAnimation(R.anim.fade_in);
                    ImageTag tag = imageTagFactory.build(article.getImage()
                            .getPhone(), this);
                    image.setTag(tag);
                    imageLoader.getLoader().load(image);
                }
                ((TextView) findViewById(R.id.news_article_title)).setText(
                        article.getTitle().getFull());
                ((TextView) findViewById(R.id.news_article_date)).setText(
                        convertDateToString(article.getUpdatedDate()));
                // Drops head link tags and the body's iframes, images and rtecenter elements, then
                // adds a link to the local style.css asset.
                Document doc = Jsoup.parse(article.getBody());
                doc.head().getElementsByTag("link").remove();
                doc.body().getElementsByTag("iframe").remove();
                doc.body().getElementsByTag("img").remove();
                doc.body().getElementsByClass("rtecenter").remove();
                doc.head().appendElement("link").attr("rel", "stylesheet")
                        .attr("type", "text/css")
                        .attr("href", "file:///android_asset/style.css");
                WebView content = (WebView) findViewById(R.id.news_article_details_text);
                // The WebView also skips loading images, and relative URLs resolve against a fixed
                // base URL.
                content.getSettings().setLoadsImagesAutomatically(false);
                content.loadDataWithBaseURL("http://www.soccerclub.example/.",
                        doc.outerHtml(), "text/html", "UTF-8", null);
                // Transparent so the layout background shows behind the article text.
                content.setBackgroundColor(Color.TRANSPARENT);
            }
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_news_article;
	}

	@Override
	protected int getActionBarView() {
		return R.layout.actionbar_with_logo;
	}

	@Override
	protected String getActionBarTitle() {
		return "NEWS";
	}

	@Override
	protected boolean displayHomeAsUp() {
		return true;
	}

	/**
	 * Treats the value as Unix seconds and multiplies it by 1000 as a long so the millisecond
	 * value cannot overflow an int. It then formats day, short US month and year in the default
	 * zone; 0 gives 1 Jan 1970 when that zone is UTC.
	 */
	private String convertDateToString(long seconds) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(1000l * seconds);
		int year = c.get(Calendar.YEAR);
		String month = c.getDisplayName(Calendar.MONTH, Calendar.SHORT,
				Locale.US);
		int day = c.get(Calendar.DAY_OF_MONTH);
		return day + " " + month + " " + year;
	}

    /**
     * Subclasses override this to query another Realm model, as FeaturedNewsArticleActivity does.
     */
    protected Article getArticle(long newsArticleID) {
        Realm realm = Realm.getInstance(this);
        return realm.where(NewsArticle.class).equalTo("id", newsArticleID).findFirst();
    }

    /** SHARING */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.share_action_provider, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// Both share actions log the Flurry event first; Facebook gets the original image URL and
		// Twitter the phone-sized one. With no article found there is nothing to share.
		case R.id.menu_share_facebook:
            if (article == null) break;
            logArticleSharedEvent();
            SocialUtils.shareToFacebook(this, article.getTitle().getShortTitle(), article.getWebpageUrl(), article.getImage().getOriginal());
			break;
		case R.id.menu_share_twitter:
            if (article == null) break;
            logArticleSharedEvent();
            SocialUtils.shareToTwitter(this, article.getTitle().getShortTitle(), article.getWebpageUrl(), article.getImage().getPhone());
			break;
		default:
			// Other items go to the superclass, and its result is returned.
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
    private void logArticleSharedEvent() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("article title", article.getTitle().getShortTitle());
        FlurryAgent.logEvent("News Article Shared Intent", params);
    }
    /** FLURRY */
    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, getResources()
                .getString(R.string.flurry_api_key));
        // onCreate has already run by onStart, so the view event is logged only when an article
        // was found.
        if (article != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("article title", article.getTitle().getFull());
            FlurryAgent.logEvent("News Article Viewed Event", params);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

}
