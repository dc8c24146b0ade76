/*
 * Retrofit interface for the social feed service. DynamoDataProvider calls its blocking methods
 * from the background update task. The account and list path segments come from the stored
 * SocialConfig, and each response is parsed into model objects.
 */
package com.galvoto.android.api;

import com.galvoto.android.model.InstaImageResponse;
import com.galvoto.android.model.PlayerImageEndpoint;
import com.galvoto.android.realm.Tweet;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;

public interface InstaChaiApiService {
    @GET("/instagram/{account}/feed")
    InstaImageResponse getInstagramAccountImages(@Path("account") String account);

    @GET("/twitter/list/{account}/{list}")
    List<Tweet> getListTweets(@Path("account") String account, @Path("list") String list);

    @GET("/twitter/timeline/{account}")
    List<Tweet> getTimelineTweets(@Path("account") String account);

    @GET("/player/endpoint")
    PlayerImageEndpoint getPlayerImageEndpoint();
}
