/*
 * Serves club data from two REST services and a remote document vault, keeping copies in Realm and
 * recording in SharedPreferences when each list type was last saved from the network. getData uses
 * useCache and useNetwork to turn a Policy and the type's freshness into two choices. It may hand
 * a cached list to the listener at once, and then starts UpdateDataTask. That task fetches on a
 * background thread, replaces the Realm table, stamps the time, and makes the final listener call
 * on the main thread. Each supported type is handled through matching class-comparison chains in
 * getPrefsTag, getListFromNetwork, getListFromCache and saveListToDatabase, so adding a type means
 * extending all four. The service fields are filled by injection at the end of the constructor.
 */
package com.galvoto.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bratevel.contexthub.sdk.VaultProxy;
import com.bratevel.contexthub.sdk.callbacks.VaultListingCallback;
import com.bratevel.contexthub.sdk.model.VaultDocument;
import com.galvoto.android.DateUtils;
import com.galvoto.android.DynamoApplication;
import com.galvoto.android.R;
import com.galvoto.android.model.BoxScore;
import com.galvoto.android.model.InstaImageResponse;
import com.galvoto.android.model.MobileAppConfigResponse;
import com.galvoto.android.model.Team;
import com.galvoto.android.realm.FeaturedNewsArticle;
import com.galvoto.android.realm.Game;
import com.galvoto.android.realm.InstaImage;
import com.galvoto.android.realm.MobileAppConfig;
import com.galvoto.android.realm.NewsArticle;
import com.galvoto.android.realm.Player;
import com.galvoto.android.realm.RosterConfig;
import com.galvoto.android.realm.SocialConfig;
import com.galvoto.android.realm.Standing;
import com.galvoto.android.realm.Tweet;
import com.galvoto.android.realm.Video;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DynamoDataProvider {
    /**
     * useCache and useNetwork turn each value into a pair of choices. For example,
     * CACHE_IF_FRESH_ELSE_NETWORK reads the cache and skips the network when the last save was
     * under 15 minutes ago, and does the reverse when it is older.
     */
    public enum Policy {
        CACHE_ONLY, // Get data only from cache.
        CACHE_THEN_NETWORK, // Get data from cache and give, then get data from network and callback again
        CACHE_IF_FRESH_ELSE_NETWORK, // Get data from cache only if it was refreshed in the last 15 minutes. Otherwise, get from network
        CACHE_IF_FRESH_THEN_NETWORK, // Get data from cache only if it was refreshed in the last 15 minutes, and then get from network.
        NETWORK_ONLY // Only use the network to get data.
    }

    /**
     * These strings are SharedPreferences keys holding the time in milliseconds of the last
     * network save for a type. Renaming one means the old timestamp is no longer read, so that
     * type counts as stale until its next save.
     */
    private static final String FEATURED_NEWS_KEY = "FeaturedNews";
    private static final String NEWS_KEY = "News";
    private static final String SCHEDULE_KEY = "Schedule";
    private static final String PLAYERS_KEY = "Players";
    private static final String VIDEOS_KEY = "Videos";
    private static final String INSTAGRAM_KEY = "Instagram";
    private static final String TWITTER_KEY = "Twitter";
    private static final String STANDINGS_KEY = "Standings";

    private static final String TAG = "DataProvider";

    /**
     * Used for every Realm.getInstance call and for the toasts.
     */
    private Context mContext;
    private PlayerUpdateListener playerUpdateListener;

    /**
     * Private "DynamoPrefs" file read by isLastUpdateValid and written by updatePrefs.
     */
    private SharedPreferences prefs;

    /**
     * Set by DynamoApplication.inject in the constructor; every network method relies on that
     * having run.
     */
    @Inject
    MLSApiService mlsApiService;
    @Inject
    InstaChaiApiService instaChaiApiService;

    public DynamoDataProvider(Context context) {
        mContext = context;
        prefs = context.getSharedPreferences("DynamoPrefs", Context.MODE_PRIVATE);

        // Injection runs last, so the service fields are still null during the lines above.
        DynamoApplication.getInstance().inject(this);
    }

    /**
     * Returns the first Game row with this id, or null if none is stored; the Realm instance
     * opened here is left open while the returned row is in use.
     */
    public Game getGame(long gameID) {
        Realm realm = Realm.getInstance(mContext);
        return realm.where(Game.class).equalTo("id", gameID).findFirst();
    }

    public void getBoxScore(long id, final BoxScoreUpdateListener listener) {
        // Asynchronous Retrofit call; the listener is reached only from one of the two callbacks
        // below.
        mlsApiService.getBoxScore(id, new Callback<BoxScore>() {
            @Override
            public void success(BoxScore boxScore, Response response) {
                listener.onBoxScoreUpdated(boxScore.getHome(), boxScore.getAway());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Toast.makeText(mContext, R.string.could_not_fetch_box_scores, Toast.LENGTH_LONG).show();
                // Failure reports both teams as null, so listeners must treat (null, null) as "no
                // box score" rather than dereference them.
                listener.onBoxScoreUpdated(null, null);
            }
        });
    }

    /**
     * Receives both teams from a successful fetch, or null for both after a failure.
     */
    public interface BoxScoreUpdateListener {
        void onBoxScoreUpdated(Team home, Team away);
    }

    public interface PlayerUpdateListener {
        void onPlayerUpdated(Player player);
    }

    /**
     * Only the most recent listener is kept in the field; a network answer goes to the listener
     * of its own request.
     */
    public void getPlayer(long id, final PlayerUpdateListener listener) {
        // The cache path notifies through this field, which holds the listener just passed in; the
        // network callbacks use the captured parameter instead.
        playerUpdateListener = listener;
        final Realm realm = Realm.getInstance(mContext);
        final Player cachedPlayer = realm.where(Player.class).equalTo("id", id).findFirst();

        // cachedPlayer must already be in the cache; a missing id throws here. A non-empty cached
        // bio skips the network entirely, and the Realm stays open for the listener's row; the
        // network answers close it.
        if (!TextUtils.isEmpty(cachedPlayer.getBio())) {
            playerUpdateListener.onPlayerUpdated(cachedPlayer);
        } else {
            // Only reached when the cached bio is empty; fetches just the bio for this id.
            mlsApiService.getPlayerBio(id, new Callback<Player>() {
                @Override
                public void success(Player player, Response response) {
                    // The fetched bio is written into the cached row, so the next call for this id
                    // takes the cache path.
                    realm.beginTransaction();
                    cachedPlayer.setBio(player.getBio());
                    realm.commitTransaction();
                    realm.close();
                    // The listener gets the Player from the response, not the cached row.
                    listener.onPlayerUpdated(player);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // On failure the listener is never called; callers see only the toast.
                    realm.close();
                    Toast.makeText(mContext, R.string.could_not_fetch_player_bio, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Loads documents tagged "mobile-app-config" from the vault and stores the first one; an empty
     * result leaves the stored config untouched, and a failure is only logged.
     */
    public void updateAppConfig() {
        VaultProxy<MobileAppConfigResponse> vaultProvider = new VaultProxy<>(mContext.getApplicationContext());
        vaultProvider.listDocuments(new String[]{"mobile-app-config"}, MobileAppConfigResponse.class, new VaultListingCallback<MobileAppConfigResponse>() {
            @Override
            public void onSuccess(VaultDocument<MobileAppConfigResponse>[] vaultDocuments) {
                if (vaultDocuments.length == 0) {
                    return;
                }

                // Any documents after the first are ignored.
                MobileAppConfigResponse mobileAppConfigResponse = vaultDocuments[0].getDataObject();
                saveMobileAppConfig(mobileAppConfigResponse);
            }

            @Override
            public void onFailure(Exception e) {
                Log.d("MobileAppConfig", e.getMessage());
            }
        });
    }

    /**
     * Opens its own Realm, writes inside a single transaction and closes it after the commit.
     */
    private void saveMobileAppConfig(MobileAppConfigResponse mobileAppConfigResponse) {
        Realm realm = Realm.getInstance(mContext);
        realm.beginTransaction();
        // Old config, social and roster rows are cleared in the same transaction that adds the new
        // ones, so readers never see both the old and new rows together.
        realm.where(MobileAppConfig.class).findAll().clear();
        realm.where(SocialConfig.class).findAll().clear();
        realm.where(RosterConfig.class).findAll().clear();
        // Runs inside the open transaction, so its writes commit together with the clears above.
        mobileAppConfigResponse.createRealmObjects(realm);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * furtherUpdating true means the network task will call onUpdate again; false marks the last
     * call.
     */
    public interface DynamoUpdateListener<T> {
        void onUpdate(List<T> list, boolean furtherUpdating);
    }

    /**
     * With CACHE_IF_FRESH_THEN_NETWORK and a save 5 minutes ago, the cached list arrives now with
     * furtherUpdating true, then the network result. With a save 20 minutes ago, the cache is
     * skipped and only the task calls the listener.
     */
    public <T> void getData(Policy policy, DynamoUpdateListener<T> listener, Class<T> clazz) {
        // Computed before the cache read so the cached delivery can say whether a network update
        // will follow. A class with no prefs tag always counts as stale.
        boolean shouldUpdate = useNetwork(policy, getPrefsTag(clazz));

        if (useCache(policy, getPrefsTag(clazz))) {
            List<T> list = null;
            // Any exception while reading the cache is swallowed, so a failed read is handled like
            // an empty cache.
            try {
                list = getListFromCache(clazz);
            } catch (Exception e) {
            }
            // An empty cache produces no call; with CACHE_ONLY that means the listener is never
            // called at all.
            if (list != null && list.size() > 0) {
                listener.onUpdate(list, shouldUpdate);
            }
        }

        if (shouldUpdate) {
            new UpdateDataTask<>(listener, clazz).execute();
        }
    }

    /**
     * Runs on the task's background thread, so it opens its own Realm there. It replaces every row
     * of the class with the list and stamps the type's save time.
     */
    private <T> void saveListToDatabase(List<T> list, Class<T> clazz) {
        Realm realm = Realm.getInstance(mContext);
        realm.beginTransaction();

        // Each branch clears and then inserts the same class inside the one transaction, so
        // readers see either the old rows or the new ones.
        if (clazz == NewsArticle.class) {
            realm.where(NewsArticle.class).findAll().clear();
            realm.copyToRealm((List<NewsArticle>) list);
        } else if (clazz == FeaturedNewsArticle.class) {
            realm.where(FeaturedNewsArticle.class).findAll().clear();
            realm.copyToRealm((List<FeaturedNewsArticle>) list);
        } else if (clazz == Game.class) {
            realm.where(Game.class).findAll().clear();
            realm.copyToRealm((List<Game>) list);
        } else if (clazz == Player.class) {
            realm.where(Player.class).findAll().clear();
            realm.copyToRealm((List<Player>) list);
        } else if (clazz == Video.class) {
            realm.where(Video.class).findAll().clear();
            realm.copyToRealm((List<Video>) list);
        } else if (clazz == InstaImage.class) {
            realm.where(InstaImage.class).findAll().clear();
            realm.copyToRealm((List<InstaImage>) list);
        } else if (clazz == Tweet.class) {
            realm.where(Tweet.class).findAll().clear();
            realm.copyToRealm((List<Tweet>) list);
        } else if (clazz == Standing.class) {
            realm.where(Standing.class).findAll().clear();
            realm.copyToRealm((List<Standing>) list);
        }

        // This is the only place a save time is written, so freshness measures the last successful
        // network save, not the last read.
        updatePrefs(getPrefsTag(clazz));
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Any class not listed, such as MobileAppConfig, gets null. isLastUpdateValid treats a null
     * tag as stale.
     */
    private String getPrefsTag(Class<?> clazz) {
        return clazz == FeaturedNewsArticle.class ? FEATURED_NEWS_KEY
                : clazz == NewsArticle.class ? NEWS_KEY
                : clazz == Game.class ? SCHEDULE_KEY
                : clazz == Player.class ? PLAYERS_KEY
                : clazz == Video.class ? VIDEOS_KEY
                : clazz == InstaImage.class ? INSTAGRAM_KEY
                : clazz == Tweet.class ? TWITTER_KEY
                : clazz == Standing.class ? STANDINGS_KEY
                : null;
    }

    /**
     * Uses blocking service calls, so it is called only from doInBackground. Returns null for an
     * unlisted class and an empty list when no SocialConfig is stored. Each clazz.cast matches the
     * class tested by its branch.
     */
    private <T> List<T> getListFromNetwork(Class<T> clazz) throws ApiException {
        List<T> list = null;

        if (clazz == NewsArticle.class) {
            List<NewsArticle> newsArticleList = mlsApiService.getArticles();
            list = new ArrayList<>();
            for (NewsArticle newsArticle : newsArticleList) {
                list.add(clazz.cast(newsArticle));
            }
        } else if (clazz == FeaturedNewsArticle.class) {
            List<FeaturedNewsArticle> featuredNewsArticleList = mlsApiService.getFeaturedArticles();
            list = new ArrayList<>();
            for (FeaturedNewsArticle featuredNewsArticle : featuredNewsArticleList) {
                list.add(clazz.cast(featuredNewsArticle));
            }
        } else if (clazz == Game.class) {
            List<Game> gameList = mlsApiService.getSchedule(DateUtils.getCurrentYear());
            list = new ArrayList<>();
            for (Game game : gameList) {
                // Partner names are joined with ", ", so partners A and B give "A, B". A game with
                // null partners keeps its television value unchanged.
                if (game.getBroadcastPartners() != null) {
                    game.setTelevision(TextUtils.join(", ", game.getBroadcastPartners()));
                }

                list.add(clazz.cast(game));
            }
        } else if (clazz == Video.class) {
            List<Video> videoList = mlsApiService.getVideos();
            list = new ArrayList<>();
            for (Video video : videoList) {
                list.add(clazz.cast(video));
            }
        } else if (clazz == Player.class) {
            List<Player> playerList = mlsApiService.getPlayers();
            list = new ArrayList<>();
            for (Player player : playerList) {
                list.add(clazz.cast(player));
            }
        } else if (clazz == InstaImage.class) {
            SocialConfig socialConfig = getSocialConfig();
            // No social config is stored until updateAppConfig has saved one. The empty list makes
            // doInBackground skip saving, and onPostExecute falls back to the cache.
            if (socialConfig == null) {
                return new ArrayList<>();
            }
            String instagramAccountName = socialConfig.getInstagramUserName();
            InstaImageResponse response = instaChaiApiService.getInstagramAccountImages(instagramAccountName);
            List<InstaImage> instaImageList = response.getImages();
            list = new ArrayList<>();
            for (InstaImage instaImage : instaImageList) {
                list.add(clazz.cast(instaImage));
            }
        } else if (clazz == Tweet.class) {
            SocialConfig socialConfig = getSocialConfig();
            if (socialConfig == null) {
                return new ArrayList<>();
            }
            List<Tweet> tweetList = new ArrayList<>();
            // List tweets come first, then timeline tweets, with no removal of duplicates. A tweet
            // in both feeds appears twice.
            tweetList.addAll(instaChaiApiService.getListTweets(socialConfig.getTwitterUserName(), socialConfig.getTwitterList()));
            tweetList.addAll(instaChaiApiService.getTimelineTweets(socialConfig.getTwitterUserName()));

            list = new ArrayList<>();
            for (Tweet tweet : tweetList) {
                list.add(clazz.cast(tweet));
            }
        } else if (clazz == Standing.class) {
            List<Standing> standingList = mlsApiService.getStandings(DateUtils.getCurrentYear());
            list = new ArrayList<>();
            // Only the first standing is kept. An empty response gives an empty list, which leaves
            // the cached standings in place.
            if (!standingList.isEmpty()) {
                list.add(clazz.cast(standingList.get(0)));
            }
        }

        return list;
    }

    /**
     * Each of these three getters returns the first stored row, or null before updateAppConfig has
     * saved one.
     */
    public MobileAppConfig getMobileAppConfig() {
        Realm realm = Realm.getInstance(mContext);
        return realm.where(MobileAppConfig.class).findFirst();
    }

    public SocialConfig getSocialConfig() {
        Realm realm = Realm.getInstance(mContext);
        return realm.where(SocialConfig.class).findFirst();
    }

    public RosterConfig getRosterConfig() {
        Realm realm = Realm.getInstance(mContext);
        return realm.where(RosterConfig.class).findFirst();
    }

    /**
     * Copies the Realm results into a new ArrayList of T. The elements are still Realm objects.
     * Returns null for an unlisted class.
     */
    @SuppressWarnings("unchecked")
    private <T> List<T> getListFromCache(Class<T> clazz) throws Exception {
        List<T> list = null;

        if (clazz == NewsArticle.class) {
            List<NewsArticle> newsArticleList = getTeamNewsFromCache();
            list = new ArrayList<>();
            for (NewsArticle newsArticle : newsArticleList) {
                list.add(clazz.cast(newsArticle));
            }
        } else if (clazz == FeaturedNewsArticle.class) {
            List<FeaturedNewsArticle> featuredNewsArticleList = getFeaturedTeamNewsFromCache();
            list = new ArrayList<>();
            for (FeaturedNewsArticle featuredNewsArticle : featuredNewsArticleList) {
                list.add(clazz.cast(featuredNewsArticle));
            }
        } else if (clazz == Game.class) {
            List<Game> gameList = getScheduleFromCache();
            list = new ArrayList<>();
            for (Game game : gameList) {
                list.add(clazz.cast(game));
            }
        } else if (clazz == Video.class) {
            List<Video> videoList = getVideosFromCache();
            list = new ArrayList<>();
            for (Video video : videoList) {
                list.add(clazz.cast(video));
            }
        } else if (clazz == Player.class) {
            List<Player> playerList = getPlayersFromCache();
            list = new ArrayList<>();
            for (Player player : playerList) {
                list.add(clazz.cast(player));
            }
        } else if (clazz == InstaImage.class) {
            List<InstaImage> instagramList = getInstaImagesFromCache();
            list = new ArrayList<>();
            for (InstaImage instaImage : instagramList) {
                list.add(clazz.cast(instaImage));
            }
        } else if (clazz == Tweet.class) {
            List<Tweet> tweetList = getTweetsFromCache();
            list = new ArrayList<>();
            for (Tweet tweet : tweetList) {
                list.add(clazz.cast(tweet));
            }
        } else if (clazz == Standing.class) {
            List<Standing> standingList = getStandingsFromCache();
            list = new ArrayList<>();
            for (Standing standing : standingList) {
                list.add(clazz.cast(standing));
            }
        }

        return list;
    }

    private List<NewsArticle> getTeamNewsFromCache() {
        Realm realm = Realm.getInstance(mContext);
        // false sorts descending, newest updatedDate first; videos are sorted the same way, while
        // the other types come back in Realm's order.
        return realm.allObjectsSorted(NewsArticle.class, "updatedDate", false);
    }

    private List<FeaturedNewsArticle> getFeaturedTeamNewsFromCache() {
        Realm realm = Realm.getInstance(mContext);
        return realm.allObjectsSorted(FeaturedNewsArticle.class, "updatedDate", false);
    }

    private List<Game> getScheduleFromCache() throws Exception {
        Realm realm = Realm.getInstance(mContext);
        return realm.where(Game.class).findAll();
    }

    private List<Standing> getStandingsFromCache() {
        Realm realm = Realm.getInstance(mContext);
        return realm.where(Standing.class).findAll();
    }

    private List<Tweet> getTweetsFromCache() {
        Realm realm = Realm.getInstance(mContext);
        return realm.where(Tweet.class).findAll();
    }

    private List<InstaImage> getInstaImagesFromCache() throws Exception {
        Realm realm = Realm.getInstance(mContext);
        return realm.where(InstaImage.class).findAll();
    }

    private List<Video> getVideosFromCache() throws Exception {
        Realm realm = Realm.getInstance(mContext);
        return realm.allObjectsSorted(Video.class, "updatedDate", false);
    }

    private List<Player> getPlayersFromCache() throws Exception {
        Realm realm = Realm.getInstance(mContext);
        return realm.where(Player.class).findAll();
    }

    /**
     * list is written in doInBackground and read in onPostExecute; AsyncTask runs these in order
     * on the background and main threads.
     */
    private class UpdateDataTask<T> extends AsyncTask<Void, Void, Void> {
        private List<T> list;
        private DynamoUpdateListener<T> listener;
        private Class<T> clazz;

        public UpdateDataTask(DynamoUpdateListener<T> listener, Class<T> clazz) {
            this.listener = listener;
            this.clazz = clazz;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // If the fetch succeeds but the save throws, list still holds the network data and
                // is delivered.
                list = getListFromNetwork(clazz);

                // A null or empty result is not saved, so it neither wipes the cache nor refreshes
                // the timestamp.
                if (list != null && list.size() > 0) {
                    saveListToDatabase(list, clazz);
                }
            } catch (Exception e) {
                Log.d(TAG, "Exception in fetching " + clazz + " : " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Falls back to the cache when the network gave nothing. If that read also fails or
            // the class is unlisted, the listener receives null.
            if (list == null || list.size() == 0) {
                try {
                    list = getListFromCache(clazz);
                } catch (Exception e) {
                }
            }

            // Always the final delivery; it runs on the main thread.
            listener.onUpdate(list, false);
        }
    }

    /*
    * Private utility methods for shared prefs
    * */

    private boolean isLastUpdateValid(String tag) {
        // A missing key reads as 0, which gives a huge age and so counts as stale. Example: a save
        // 14 min 59 s ago gives 14 (valid); at 15 min it gives 15 (stale). A clock set back before
        // the save gives a negative age, which counts as valid.
        boolean isValid = false;
        if (tag != null) {
            long lastUpdateTime = prefs.getLong(tag, 0);
            long currentTime = System.currentTimeMillis();
            int minutesSinceLastUpdate = (int) ((currentTime - lastUpdateTime) / 1000 / 60);
            if (minutesSinceLastUpdate < 15) {
                isValid = true;
            }
        }

        return isValid;
    }

    private void updatePrefs(String tag) {
        long currentTime = System.currentTimeMillis();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(tag, currentTime);
        // commit writes synchronously; this runs on the task's background thread.
        editor.commit();
    }

    /**
     * Returns true for CACHE_ONLY and CACHE_THEN_NETWORK, the freshness result for both FRESH
     * policies, and false for NETWORK_ONLY.
     */
    private boolean useCache(Policy policy, String prefsTag) {
        boolean useCache;
        switch (policy) {
            case CACHE_ONLY:
                // fall through
            case CACHE_THEN_NETWORK:
                useCache = true;
                break;
            case CACHE_IF_FRESH_ELSE_NETWORK:
                // fall through
            case CACHE_IF_FRESH_THEN_NETWORK:
                useCache = isLastUpdateValid(prefsTag);
                break;
            case NETWORK_ONLY:
                // fall through
            default:
                useCache = false;
                break;
        }

        return useCache;
    }

    /**
     * Returns false for CACHE_ONLY, the inverse of freshness for CACHE_IF_FRESH_ELSE_NETWORK, and
     * true for every other policy.
     */
    private boolean useNetwork(Policy policy, String prefsTag) {
        boolean useNetwork;
        switch (policy) {
            case CACHE_ONLY:
                useNetwork = false;
                break;
            case CACHE_THEN_NETWORK:
                useNetwork = true;
                break;
            case CACHE_IF_FRESH_ELSE_NETWORK:
                useNetwork = !isLastUpdateValid(prefsTag);
                break;
            case CACHE_IF_FRESH_THEN_NETWORK:
                useNetwork = true;
                break;
            case NETWORK_ONLY:
                // fall through
            default:
                useNetwork = true;
                break;
        }

        return useNetwork;
    }
}
