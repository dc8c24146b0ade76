/*
 * Application subclass that sets up process-wide services once at startup: a Dagger object graph
 * built from ApiModule, Joda time zone data, ContextHub with push, the Twitter kit through Fabric,
 * the Facebook SDK and a novoda image loader. It exposes itself and the image helpers through
 * static getters, so activities such as NewsArticleActivity can reach them without passing a
 * context along. Other objects request field injection through inject.
 */
package com.galvoto.android;

import android.app.Application;
import android.support.annotation.NonNull;

import com.bratevel.contexthub.sdk.ContextHub;
import com.bratevel.contexthub.sdk.push.Push;
import com.galvoto.android.api.ApiModule;
import com.galvoto.android.api.DynamoDataProvider;
import com.galvoto.android.push.NotificationHandler;
import com.galvoto.android.widgets.ImageDownloader;
import com.facebook.FacebookSdk;
import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.LoaderSettings;
import com.novoda.imageloader.core.cache.LruBitmapCache;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import dagger.ObjectGraph;

import io.fabric.sdk.android.Fabric;

import net.danlew.android.joda.JodaTimeAndroid;

public class DynamoApplication extends Application {

    private static DynamoApplication instance;
	private ObjectGraph objectGraph;
	
	private static ImageManager imageManager;
    private static ImageDownloader imageDownloader;

    /**
     * Assigning the static here, rather than in onCreate, makes getInstance non-null as soon as
     * the platform constructs the application object.
     */
    public DynamoApplication() {
        instance = this;
    }
    public static DynamoApplication getInstance() {
        return instance;
    }

	@Override
	public void onCreate() {
		super.onCreate();

		// Built first so that inject works for anything created later; calling inject before
		// onCreate runs would dereference a null graph.
		objectGraph = ObjectGraph.create(new ApiModule(this));

		JodaTimeAndroid.init(this);

        initializeContextHub();
        initializeTwitterSdk();
        FacebookSdk.sdkInitialize(this);

		LoaderSettings settings = new LoaderSettings.SettingsBuilder()
                .withDisconnectOnEveryCall(true)
                .withCacheManager(new LruBitmapCache(this))
                .build(this);

		imageManager = new ImageManager(this, settings);
        // Runs the file manager's clean step on every launch, before any activity asks the loader
        // for images.
        imageManager.getFileManager().clean(); 
		imageDownloader = new ImageDownloader();
	}

    private void initializeContextHub() {
        // ContextHub is initialised before Push, and the app configuration refresh starts only
        // after both.
        ContextHub.init(this);
        Push.init(this, getString(R.string.gcm_sender_id), LandingActivity.class, new NotificationHandler());

        DynamoDataProvider provider = new DynamoDataProvider(this);
        provider.updateAppConfig();
    }
	
	private void initializeTwitterSdk() {

		TwitterAuthConfig authConfig = new TwitterAuthConfig(
		        getString(R.string.twitter_consumer_key) ,
                getString(R.string.twitter_consumer_secret));
		Fabric.with(this, new Twitter(authConfig));
	}
	
	public static final ImageManager getImageManager() {
		return imageManager;
	}
	public static final ImageDownloader getImageDownloader(){
		return imageDownloader;
	}
	public void inject(@NonNull Object dependent) {
		objectGraph.inject(dependent);
	}
}
