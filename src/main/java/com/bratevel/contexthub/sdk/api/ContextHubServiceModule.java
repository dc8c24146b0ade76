/*
 * Supplies the REST client used across the SDK: provideGson builds a Gson with snake_case field
 * names and the custom SubscriptionResponse parser, and provideContextHubService hands it to a
 * Retrofit RestAdapter whose interceptor adds auth and device headers to each request. Both are
 * singletons, so the endpoint and converter are fixed once the service is first provided.
 */
package com.bratevel.contexthub.sdk.api;

import com.bratevel.contexthub.sdk.BeaconProxy;
import com.bratevel.contexthub.sdk.BluetoothAuthorizationService;
import com.bratevel.contexthub.sdk.ContextHub;
import com.bratevel.contexthub.sdk.DeviceProxy;
import com.bratevel.contexthub.sdk.EventProxy;
import com.bratevel.contexthub.sdk.GeofenceProxy;
import com.bratevel.contexthub.sdk.LogProxy;
import com.bratevel.contexthub.sdk.ManifestProxy;
import com.bratevel.contexthub.sdk.ProximityService;
import com.bratevel.contexthub.sdk.PushNotificationProxy;
import com.bratevel.contexthub.sdk.SubscriptionProxy;
import com.bratevel.contexthub.sdk.VaultProxy;
import com.bratevel.contexthub.sdk.model.SubscriptionResponse;
import com.bratevel.contexthub.sdk.subscriptions.SubscriptionChangeHandler;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

@dagger.Module(complete = false, injects = {
    BeaconProxy.class, DeviceProxy.class, EventProxy.class,
    GeofenceProxy.class, LogProxy.class, ManifestProxy.class,
    PushNotificationProxy.class, SubscriptionProxy.class, VaultProxy.class,
    ProximityService.class, SubscriptionChangeHandler.class,
    BluetoothAuthorizationService.class
})
public class ContextHubServiceModule {

    // Read inside the interceptor on every request, so the app and device ids are taken at call
    // time, not when the service is built.
    private final ContextHub contextHub;

    public ContextHubServiceModule(ContextHub contextHub) {
        this.contextHub = contextHub;
    }

    @Provides
    @Singleton
    public ContextHubService provideContextHubService(Gson gson) {
        RestAdapter.Builder builder = new RestAdapter.Builder();
        // The endpoint comes from the contexthub.endpoint system property if set, else the
        // built-in default; it must be set before the first injection, as the singleton is built
        // only once.
        builder.setEndpoint(System.getProperty("contexthub.endpoint", "https://app.contexthub.com/api"))
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // Sends the app id in the form Token token="<appId>".
                        request.addHeader("Authorization", String.format("Token token=\"%s\"", contextHub.getAppId()));
                        request.addHeader("CONTEXTHUB_DEVICE_ID", contextHub.getDeviceID());
                        request.addHeader("CONTEXTHUB_FRAMEWORK_VERSION", "1.0.42");
                        request.addHeader("Content-type", "application/json");
                        request.addHeader("Accept", "application/vnd.contexthub.v1");
                    }
                });

        return builder.build().create(ContextHubService.class);
    }

    @Provides
    @Singleton
    public Gson provideGson() {
        // Field names map camelCase to snake_case, e.g. subscriptionType is sent and read as
        // subscription_type.
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(SubscriptionResponse.class, new SubscriptionResponseDeserializer())
                .create();
    }
}
