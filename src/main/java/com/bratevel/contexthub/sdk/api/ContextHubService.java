package com.bratevel.contexthub.sdk.api;

import com.bratevel.contexthub.sdk.model.Beacon;
import com.bratevel.contexthub.sdk.model.BeaconSubscriptionResponse;
import com.bratevel.contexthub.sdk.model.Device;
import com.bratevel.contexthub.sdk.model.DeviceSubscriptionResponse;
import com.bratevel.contexthub.sdk.model.EventResponse;
import com.bratevel.contexthub.sdk.model.Geofence;
import com.bratevel.contexthub.sdk.model.GeofenceSubscriptionResponse;
import com.bratevel.contexthub.sdk.model.Manifest;
import com.bratevel.contexthub.sdk.model.PushNotification;
import com.bratevel.contexthub.sdk.model.SimplePushNotification;
import com.bratevel.contexthub.sdk.model.SubscriptionResponse;
import com.bratevel.contexthub.sdk.model.VaultDocument;
import com.bratevel.contexthub.sdk.model.VaultSubscriptionResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedInput;

import rx.Observable;

/**
 * This class communicates the requested endpoint with the ContextHub platform.
 */
public interface ContextHubService {

    /**
     * Returns the manifest for your app.
     */
    @GET("/manifest")
    Observable<Manifest> getManifest();

    /**
     * Each endpoint has two forms. The Observable form is lazy, and the Callback form runs
     * asynchronously and reports on the callback. Both forms must keep the same path and
     * annotations.
     */
    @GET("/manifest")
    void getManifest(Callback<Manifest> callback);

    /**
     * Updates multiple {@link com.bratevel.contexthub.sdk.model.Subscription}.
     */
    @PUT("/subscriptions")
    Observable<SubscriptionResponse> updateSubscriptions(@Body SubscriptionRequestBody request);

    /**
     * The request body and response type must match the Observable form above.
     */
    @PUT("/subscriptions")
    void updateSubscriptions(@Body SubscriptionRequestBody request, Callback<SubscriptionResponse> callback);

    /**
     * Lists active subscription(s).
     */
    @GET("/subscriptions")
    Observable<SubscriptionResponse> listSubscriptions();

    /**
     * The response is parsed by SubscriptionResponseDeserializer, which Gson registers for
     * SubscriptionResponse.
     */
    @GET("/subscriptions")
    void listSubscriptions(Callback<SubscriptionResponse> callback);

    /**
     * Updates the beacon subscription.
     */
    @PUT("/subscriptions/beacon")
    Observable<BeaconSubscriptionResponse> updateBeaconSubscription(@Body SubscriptionRequestBody request);

    /**
     * Sends the same SubscriptionRequestBody as the general update, but to the beacon-only path.
     */
    @PUT("/subscriptions/beacon")
    void updateBeaconSubscription(@Body SubscriptionRequestBody request, Callback<BeaconSubscriptionResponse> callback);

    /**
     * Updates the geofence subscription.
     */
    @PUT("/subscriptions/geofence")
    Observable<GeofenceSubscriptionResponse> updateGeofenceSubscription(@Body SubscriptionRequestBody request);

    @PUT("/subscriptions/geofence")
    void updateGeofenceSubscription(@Body SubscriptionRequestBody request, Callback<GeofenceSubscriptionResponse> callback);

    /**
     * Updates the vault subscription.
     */
    @PUT("/subscriptions/vault")
    Observable<VaultSubscriptionResponse> updateVaultSubscription(@Body SubscriptionRequestBody request);

    @PUT("/subscriptions/vault")
    void updateVaultSubscription(@Body SubscriptionRequestBody request, Callback<VaultSubscriptionResponse> callback);

    /**
     * Updates the device subscription.
     */
    @PUT("/subscriptions/device")
    Observable<DeviceSubscriptionResponse> updateDeviceSubscription(@Body SubscriptionRequestBody request);

    /**
     * The body's subscriptionType is null unless the three-argument constructor was used.
     */
    @PUT("/subscriptions/device")
    void updateDeviceSubscription(@Body SubscriptionRequestBody request, Callback<DeviceSubscriptionResponse> callback);

    /**
     * Sends a log item to the Context Hub server.
     *
     * @param body The item to be logged.
     */
    @POST("/logs")
    Observable<Object> createLogEntry(@Body LogEntryBody body);

    /**
     * The response is untyped (Object), so callers get whatever Gson parses from the reply.
     */
    @POST("/logs")
    void createLogEntry(@Body LogEntryBody body, Callback<Object> callback);

    /**
     * Create a beacon.
     * @param body object describing the values of your beacon.
     */
    @POST("/beacons")
    Observable<Beacon> createBeacon(@Body BeaconRequestBody body);

    /**
     * The body is wrapped under a "beacon" key by BeaconRequestBody.
     */
    @POST("/beacons")
    void createBeacon(@Body BeaconRequestBody body, Callback<Beacon> callback);


    /**
     * Lists all beacons.
     */
    @GET("/beacons")
    Observable<List<Beacon>> listBeacons();

    @GET("/beacons")
    void listBeacons(Callback<List<Beacon>> callback);


    /**
     * Lists beacons with a limit, filtered by tags.
     */
    @GET("/beacons")
    Observable<List<Beacon>> listBeacons(@Query("limit") int limit, @Query("tag[]") String[] tags);

    /**
     * "tag[]" with a String[] repeats the parameter once per tag, for example tag[]=a&tag[]=b. A
     * null array leaves it out entirely.
     */
    @GET("/beacons")
    void listBeacons(@Query("limit") int limit, @Query("tag[]") String[] tags, Callback<List<Beacon>> callback);

    /**
     * Gets a single beacon by a beaconId.
     */
    @GET("/beacons/{id}")
    Observable<Beacon> getBeacon(@Path("id") long id);

    /**
     * The id is a long here, while device and vault ids are Strings.
     */
    @GET("/beacons/{id}")
    void getBeacon(@Path("id") long id, Callback<Beacon> callback);

    /**
     * Updates a single beacon by a beaconId.
     * @param id - beacon_id of the desired beacon
     * @param body object describing the values of your beacon.
     */
    @PUT("/beacons/{id}")
    Observable<Beacon> updateBeacon(@Path("id") long id, @Body BeaconRequestBody body);

    @PUT("/beacons/{id}")
    void updateBeacon(@Path("id") long id, @Body BeaconRequestBody body, Callback<Beacon> callback);

    /**
     * Removes a beacon by a beaconID.
     */
    @DELETE("/beacons/{id}")
    Observable<Object> deleteBeacon(@Path("id") long id);

    /**
     * The reply body is untyped, and only success or failure is meaningful.
     */
    @DELETE("/beacons/{id}")
    void deleteBeacon(@Path("id") long id, Callback<Object> callback);

    /**
     * Gets information about the current device.
     */
    @GET("/devices/me")
    Observable<Device> getCurrentDevice();

    /**
     * "me" is the device named in the CONTEXTHUB_DEVICE_ID header that the interceptor adds.
     */
    @GET("/devices/me")
    void getCurrentDevice(Callback<Device> callback);


    /**
     * Lists all devices associated with this app on Context Hub.
     */
    @GET("/devices")
    Observable<List<Device>> listDevices();

    @GET("/devices")
    void listDevices(Callback<List<Device>> callback);

    /**
     * Filter and list devices by tags, location and alias.
     */
    @GET("/devices")
    Observable<List<Device>> listDevices(@Query("tag[]") String[] tags, @Query("tag_operator") String type,
                                         @Query("alias") String regex, @Query("latitude") double latitude,
                                         @Query("longitude") double longitude, @Query("radius") int radius);

    /**
     * The primitive latitude, longitude and radius are always sent, so 0 becomes a real filter
     * value, not an omitted one.
     */
    @GET("/devices")
    void listDevices(@Query("tag[]") String[] tags, @Query("tag_operator") String type,
                     @Query("alias") String regex, @Query("latitude") double latitude,
                     @Query("longitude") double longitude, @Query("radius") int radius, Callback<List<Device>> callback);

    /**
     * Gets information about a device, specified using the deviceID.
     */
    @GET("/devices/{device_id}")
    Observable<Device> getDevice(@Path("device_id") String deviceID);

    /**
     * The deviceID is substituted into the path as given.
     */
    @GET("/devices/{device_id}")
    void getDevice(@Path("device_id") String deviceID, Callback<Device> callback);


    /**
     * Updates a device, specified using the deviceID.
     * @param id - device_id of the desired device
     * @param device object describing the values of your device.
     */
    @PUT("/devices/{device_id}")
    Observable<Device> updateDevice(@Path("device_id") String id, @Body Device device);

    @PUT("/devices/{device_id}")
    void updateDevice(@Path("device_id") String id, @Body Device device, Callback<Device> callback);

    /**
     * This overload takes a numeric id in the same path slot as the String form above.
     */
    @PUT("/devices/{device_id}")
    Observable<Device> updateDevice(@Path("device_id") long id, @Body Device body);

    @PUT("/devices/{device_id}")
    void updateDevice(@Path("device_id") long id, @Body Device body, Callback<Device> callback);

    /**
     * Creates an event.
     * @param typedInput JSON object describing the values of your event.
     */
    @POST("/events")
    Observable<EventResponse> createEvent(@Body TypedInput typedInput);

    /**
     * TypedInput sends the raw bytes as given, bypassing the Gson converter, so the caller must
     * supply the JSON.
     */
    @POST("/events")
    void createEvent(@Body TypedInput typedInput, Callback<EventResponse> callback);


    /**
     * Lists all geofences.
     */
    @GET("/geofences")
    Observable<List<Geofence>> listGeofences();

    @GET("/geofences")
    void listGeofences(Callback<List<Geofence>> callback);


    /**
     * Lists geofences by location with a limit, filtered by tags.
     */
    @GET("/geofences")
    Observable<List<Geofence>> listGeofences(@Query("latitude") double latitude, @Query("longitude") double longitude,
                                             @Query("radius") int radius, @Query("limit") int limit, @Query("tag[]") String[] tags);

    /**
     * The primitive arguments are always sent, so limit 0 or radius 0 are passed to the server as
     * is.
     */
    @GET("/geofences")
    void listGeofences(@Query("latitude") double latitude, @Query("longitude") double longitude,
                       @Query("radius") int radius, @Query("limit") int limit, @Query("tag[]") String[] tags,
                       Callback<List<Geofence>> callback);


    /**
     * Creates a geofence.
     * @param body object describing the values of your geofence.
     */
    @POST("/geofences")
    Observable<Geofence> createGeofence(@Body GeofenceRequestBody body);

    /**
     * The body is wrapped under a "geofence" key by GeofenceRequestBody.
     */
    @POST("/geofences")
    void createGeofence(@Body GeofenceRequestBody body, Callback<Geofence> callback);

    /**
     * Get a specific geofence, specified by the geofenceID.
     */
    @GET("/geofences/{id}")
    Observable<Geofence> getGeofence(@Path("id") long id);

    @GET("/geofences/{id}")
    void getGeofence(@Path("id") long id, Callback<Geofence> callback);

    /**
     * Update a specific geofence, specified by the geofenceID.
     * @param id - geofence_id of the geofence you wish to update.
     * @param body object describing the values of your geofence.
     */
    @PUT("/geofences/{id}")
    Observable<Geofence> updateGeofence(@Path("id") long id, @Body GeofenceRequestBody body);

    @PUT("/geofences/{id}")
    void updateGeofence(@Path("id") long id, @Body GeofenceRequestBody body, Callback<Geofence> callback);

    /**
     * Removes a geofence, specified by a geofenceID.
     */
    @DELETE("/geofences/{id}")
    Observable<Object> deleteGeofence(@Path("id") long id);

    /**
     * Deletes only on the server. Any local geofence monitoring is not changed by this interface.
     */
    @DELETE("/geofences/{id}")
    void deleteGeofence(@Path("id") long id, Callback<Object> callback);

    /**
     * Send a push notification.
     */
    @POST("/push_notifications")
    <T> Observable<Object> sendPushNotification(@Body PushNotification<T> body);

    /**
     * The generic T is only the payload type of the body and does not affect the untyped response.
     */
    @POST("/push_notifications")
    <T> void sendPushNotification(@Body PushNotification<T> body, Callback<Object> callback);

    /**
     * Send a simple push notification.
     */
    @POST("/push_notifications")
    Observable<Object> sendSimplePushNotification(@Body SimplePushNotification body);

    /**
     * This posts to the same path as sendPushNotification, with a simpler body shape.
     */
    @POST("/push_notifications")
    void sendSimplePushNotification(@Body SimplePushNotification body, Callback<Object> callback);

    /**
     * Creates a document in the Vault.
     */
    @POST("/vaults")
    <T> Observable<VaultDocument<T>> createDocument(@Body VaultRequestBody<T> body);

    /**
     * Generic T cannot be recovered at runtime, so Gson cannot rebuild T from the response.
     */
    @POST("/vaults")
    <T> void createDocument(@Body VaultRequestBody<T> body, Callback<VaultDocument<T>> callback);

    /**
     * Creates a feed event using a token and event name.
     * @param token - the FeedTrigger token.
     * @param eventName - the name of the event.
     * @param typedInput - a JSON object describing the values of the event.
     */
    @POST("/feeds/{token}/{event_name}")
    Observable<EventResponse> createFeedEvent(@Path("token") String token, @Path("event_name") String eventName,
                                              @Body TypedInput typedInput);

    /**
     * Both token and event name go into the path, and the body is raw JSON.
     */
    @POST("/feeds/{token}/{event_name}")
    void createFeedEvent(@Path("token") String token, @Path("event_name") String eventName,
                         @Body TypedInput typedInput, Callback<EventResponse> callback);

    /**
     * Lists VaultDocuments in a Vault, with an optional query or keypath.
     * @param path - the path of the parameter to check. (optional)
     * @param regex - the value to check for. (optional)
     * @param tags - a list of tags to filter by. (optional)
     */
    @GET("/vaults")
    <T> Observable<VaultDocument<T>[]> listDocuments(@Query("key_path") String path, @Query("value") String regex, @Query("tag[]") String[] tags);

    /**
     * Null query values are omitted, which makes each filter optional.
     */
    @GET("/vaults")
    <T> void listDocuments(@Query("key_path") String path, @Query("value") String regex, @Query("tag[]") String[] tags, Callback<VaultDocument<T>[]> callback);


    /**
     * Get a specific document, specified by the documentId.
     */
    @GET("/vaults/{id}")
    <T> Observable<VaultDocument<T>> getDocument(@Path("id") String id);

    /**
     * Vault ids are Strings, unlike beacon and geofence ids.
     */
    @GET("/vaults/{id}")
    <T> void getDocument(@Path("id") String id, Callback<VaultDocument<T>> callback);

    /**
     * Update a document with the values to update.
     * @param body object describing the values of your document.
     */
    @PUT("/vaults/{id}")
    <T> Observable<VaultDocument<T>> updateDocument(@Path("id") String id, @Body VaultRequestBody<T> body);

    /**
     * The body is wrapped under a "vault" key by VaultRequestBody.
     */
    @PUT("/vaults/{id}")
    <T> void updateDocument(@Path("id") String id, @Body VaultRequestBody<T> body, Callback<VaultDocument<T>> callback);

    /**
     * Deletes a document in a Vault by its documentId.
     */
    @DELETE("/vaults/{id}")
    Observable<Object> deleteDocument(@Path("id") String id);

    /**
     * The reply body is untyped.
     */
    @DELETE("/vaults/{id}")
    void deleteDocument(@Path("id") String id, Callback<Object> callback);



}
