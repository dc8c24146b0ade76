package com.galvoto.android.api;

import android.app.Application;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * The injects list must match INJECTS in the adapter.
 */
@Module(injects = {
    DynamoDataProvider.class
})
public class ApiModule {

    public ApiModule(Application application) {
    }

    @Provides
    @Singleton
    public MLSApiService provideMLSApiService(Gson gson) {
        RestAdapter.Builder builder = new RestAdapter.Builder();
        builder.setEndpoint(System.getProperty("mls.endpoint", "https://api.mls.com"))
                .setConverter(new GsonConverter(gson));

        return builder.build().create(MLSApiService.class);
    }

    @Provides
    @Singleton
    public InstaChaiApiService provideInstaChaiApiService(Gson gson) {
        RestAdapter.Builder builder = new RestAdapter.Builder();
        builder.setEndpoint(System.getProperty("instachai.endpoint", "https://api.instachai.com"))
                .setConverter(new GsonConverter(gson));

        return builder.build().create(InstaChaiApiService.class);
    }

    @Provides
    @Singleton
    public Gson provideGson() {
        // The feeds are read straight into the Realm models; RealmObject's own fields are transient,
        // so Gson neither reads nor writes them.
        return new Gson();
    }
}
