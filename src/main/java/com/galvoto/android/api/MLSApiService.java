/*
 * Retrofit interface for league data. The methods that return lists block and are called from
 * DynamoDataProvider's background task. The two void methods run asynchronously and report through
 * their Callback. Season queries receive the current year.
 */
package com.galvoto.android.api;

import com.galvoto.android.model.BoxScore;
import com.galvoto.android.realm.FeaturedNewsArticle;
import com.galvoto.android.realm.Game;
import com.galvoto.android.realm.NewsArticle;
import com.galvoto.android.realm.Player;
import com.galvoto.android.realm.Standing;
import com.galvoto.android.realm.Video;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface MLSApiService {
    @GET("/matches")
    List<Game> getSchedule(@Query("season") int year);

    @GET("/players?clubid=4")
    List<Player> getPlayers();

    /**
     * The repeated include parameters ask for goals and bookings for both teams in one response.
     */
    @GET("/matches/{id}?include=home.goals&include=home.bookings&include=away.goals&include=away.bookings")
    void getBoxScore(@Path("id") long id, Callback<BoxScore> callback);

    /**
     * Asks for the bio section, which getPlayer copies into the cached player row.
     */
    @GET("/players/{id}?include=bio")
    void getPlayerBio(@Path("id") long id, Callback<Player> callback);

    @GET("/articles?include=body&mode=featured")
    List<FeaturedNewsArticle> getFeaturedArticles();

    @GET("/articles?include=body")
    List<NewsArticle> getArticles();

    @GET("/videos")
    List<Video> getVideos();

    @GET("/standings")
    List<Standing> getStandings(@Query("season") int year);
}
