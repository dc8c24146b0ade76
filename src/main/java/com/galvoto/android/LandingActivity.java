/*
 * Home screen showing the next upcoming match and the latest tweet from the configured account.
 * Games are requested once in onCreate with a cache-then-network policy, and listener gets an
 * isCached flag to tell cached from network results. Tweets are requested again on every onResume,
 * reusing the cache only when it is fresh. Both listeners write straight into views of
 * activity_landing, and tweetListener reads the social config through the provider set in
 * onCreate, so onCreate must run first.
 */
package com.galvoto.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvoto.android.api.DynamoDataProvider;
import com.galvoto.android.realm.Game;
import com.galvoto.android.realm.SocialConfig;
import com.galvoto.android.realm.Tweet;
import com.galvoto.android.widgets.DynamoActivity;
import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class LandingActivity extends DynamoActivity {

    /**
     * Created in onCreate and reused by onResume and tweetListener.
     */
    DynamoDataProvider provider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        provider = new DynamoDataProvider(this);
        provider.getData(DynamoDataProvider.Policy.CACHE_THEN_NETWORK, listener, Game.class);

	}

    @Override
    protected void onResume() {
        super.onResume();
        provider.getData(DynamoDataProvider.Policy.CACHE_IF_FRESH_ELSE_NETWORK, tweetListener, Tweet.class);
    }

    @Override
	protected int getContentView() {
		return R.layout.activity_landing;
	}

	@Override
	protected String getActionBarTitle() {
		return "";
	}

    /**
     * Builds a 12-hour string such as 3:05PM followed by the default zone's short name.
     * Calendar.HOUR reads 0 at both noon and midnight: noon is forced to 12, while midnight stays
     * 0 and prints as 00, e.g. 00:30AM. Minutes below 10 get a leading zero, and the zone name
     * uses its daylight form when the time falls in daylight saving.
     */
    private String formatTimeForDisplay(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR);
        if (calendar.get(Calendar.HOUR_OF_DAY) == 12) {
            hour = 12;
        }
        int mins = calendar.get(Calendar.MINUTE);
        String ampm = calendar.getDisplayName(Calendar.AM_PM, Calendar.LONG, Locale.US);
        boolean isDaylightSavings = TimeZone.getDefault().inDaylightTime(calendar.getTime());
        String timezone = TimeZone.getDefault().getDisplayName(isDaylightSavings, TimeZone.SHORT);
        return (hour == 0 ? "00" : hour) + ":" + (mins < 10 ? "0"+mins : mins) + ampm + " " + timezone;
    }

    /**
     * Produces upper-case US English text like MONDAY, MAR 7 from the weekday, the short month and
     * the day of the month.
     */
    private String formatDateForDisplay(Calendar calendar) {
        String dayOfTheWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US).toUpperCase(Locale.US);
        String month = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US).toUpperCase(Locale.US);
        int dayOfTheMonth = calendar.get(Calendar.DAY_OF_MONTH);
        return dayOfTheWeek + ", " + month + " " + dayOfTheMonth;

    }

    private DynamoDataProvider.DynamoUpdateListener<Game> listener = new DynamoDataProvider.DynamoUpdateListener<Game>() {
        @Override
        public void onUpdate(List<Game> games, boolean isCached) {
            // A null or empty list shows the error panel only when it came from the network; an
            // empty cached list falls into the else branch, finds no next match and shows the
            // season-over message.
            if (!isCached && (games == null || games.size() == 0)) {
                findViewById(R.id.landing_schedule_error).setVisibility(View.VISIBLE);
                findViewById(R.id.landing_schedule_container).setVisibility(View.GONE);
            }
            else {
                findViewById(R.id.landing_schedule_error).setVisibility(View.GONE);
                findViewById(R.id.landing_schedule_container).setVisibility(View.VISIBLE);


                Game nextMatch = null;
                Calendar now = Calendar.getInstance();
                if (games!=null) {
                    // Takes the first game in list order whose start is after now, so the list
                    // order decides which match counts as next.
                    for (Game game : games) {
                        if (game.getGameDateTime().after((now))) {
                            nextMatch = game;
                            break;
                        }
                    }
                }
                if (nextMatch != null) {
                    // Logos fall back to a bundled league drawable when loading fails, and are
                    // scaled to fit a logo_width_height square.
                    Picasso.with(LandingActivity.this)
                            .load(nextMatch.getHome().getLogo().getOriginal())
                            .error(R.drawable.league_concacaf)
                            .resizeDimen(R.dimen.logo_width_height, R.dimen.logo_width_height)
                            .centerInside()
                            .into((ImageView) findViewById(R.id.landing_home_logo));
                    ((TextView) findViewById(R.id.landing_home_name)).setText(nextMatch.getHome().getTeamName().getShortName());
                    Picasso.with(LandingActivity.this)
                            .load(nextMatch.getAway().getLogo().getOriginal())
                            .error(R.drawable.league_concacaf)
                            .resizeDimen(R.dimen.logo_width_height, R.dimen.logo_width_height)
                            .centerInside()
                            .into((ImageView) findViewById(R.id.landing_visitor_logo));
                    ((TextView) findViewById(R.id.landing_visitor_name)).setText(nextMatch.getAway().getTeamName().getShortName());
                    ((TextView) findViewById(R.id.landing_date)).setText(formatDateForDisplay(nextMatch.getGameDateTime()));
                    ((TextView) findViewById(R.id.landing_time)).setText(formatTimeForDisplay(nextMatch.getGameDateTime()));
                    ((TextView) findViewById(R.id.landing_location)).setText(nextMatch.getVenue().getName());
                }
                else {
                    // Reuses the error view for the season-over text when no game lies in the
                    // future.
                    TextView errorMsg = ((TextView) findViewById(R.id.landing_schedule_error));
                    errorMsg.setText(getString(R.string.season_over_next_match));
                    errorMsg.setVisibility(View.VISIBLE);
                    findViewById(R.id.landing_schedule_container).setVisibility(View.GONE);
                }
            }
        }
    };
    private DynamoDataProvider.DynamoUpdateListener<Tweet> tweetListener = new DynamoDataProvider.DynamoUpdateListener<Tweet>() {
        @Override
        public void onUpdate(List<Tweet> tweets, boolean isCached) {
            // A null or empty list, or a missing social config, leaves the tweet view as it was.
            if (tweets != null && tweets.size() > 0) {
                SocialConfig socialConfig = provider.getSocialConfig();
                if (socialConfig!=null) {
                    String twitterAccount = socialConfig.getTwitterUserName();
                    Tweet officialTweet = null;
                    for (Tweet tweet : tweets) {
                        // Keeps only the first tweet that isOfficialTweet accepts for the
                        // configured account name.
                        if (tweet.isOfficialTweet(twitterAccount)) {
                            officialTweet = tweet;
                            break;
                        }
                    }
                    if (officialTweet!=null) {
                        TextView tweetView = ((TextView) findViewById(R.id.landing_tweet));
                        // Only the &amp; entity is turned back into an ampersand before display.
                        String tweetText = officialTweet.getText().replace("&amp;", "&");
                        // A 150-character tweet shows its first 140 characters plus three dots,
                        // 143 in all.
                        if (tweetText.length() > 140)
                            tweetText = tweetText.substring(0, 140) + "...";
                        tweetView.setText(tweetText);
                        Linkify.addLinks(tweetView, Linkify.ALL);
                        tweetView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

	/**
	 * Opens SeasonActivity on its first tab; the View parameter fits the layout click-handler
	 * signature.
	 */
	public void showSchedule(View view) {
		Intent i = new Intent(this, SeasonActivity.class);
        i.putExtra("tab", SeasonActivity.TAB_SCHEDULE);
		startActivity(i);
	}
    @Override
    protected void onStart() {
        super.onStart();
        // The Flurry session opens in onStart and closes in onStop, so it spans the time the
        // screen is visible.
        FlurryAgent.onStartSession(this, getResources()
				.getString(R.string.flurry_api_key));
    }
    @Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
