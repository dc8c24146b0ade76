package com.galvoto.android.api;

import android.app.Application;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import io.realm.RealmObject;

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

    private final Application application;

    public ApiModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public MLSApiService provideMLSApiService(Gson gson) {
        RestAdapter.Builder restAdapter = new RestAdapter.Builder();
        restAdapter.setEndpoint(System.getProperty("mls.endpoint", "https://api.mls.com"))
                .setConverter(new GsonConverter(gson));

        return restAdapter.build().create(MLSApiService.class);
    }

    @Provides
    @Singleton
    public InstaChaiApiService provideInstaChaiApiService(Gson gson) {
        RestAdapter.Builder restAdapter = new RestAdapter.Builder();
        restAdapter.setEndpoint(System.getProperty("instachai.endpoint", "https://api.instachai.com"))
                .setConverter(new GsonConverter(gson));

        return restAdapter.build().create(InstaChaiApiService.class);
    }

    @Provides
    @Singleton
    public Gson provideGson() {
        // The feeds are read straight into the Realm models; the fields RealmObject itself holds
        // belong to Realm and are never read or written.
        return new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return f.getDeclaringClass().equals(RealmObject.class);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
    }
}
