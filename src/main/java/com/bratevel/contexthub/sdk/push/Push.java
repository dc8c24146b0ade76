package com.bratevel.contexthub.sdk.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bratevel.contexthub.sdk.ContextHub;
import com.bratevel.contexthub.sdk.DeviceProxy;
import com.bratevel.contexthub.sdk.callbacks.Callback;
import com.bratevel.contexthub.sdk.model.Device;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.List;

/**
 * Class to conveniently integrate Notifications (Push/GCM) with Context Hub
 */
public class Push implements Callback<Device> {
    static final String TAG = "Gcm";
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";

    /**
     * Only the most recent init call is kept; each init replaces this instance and starts
     * registration again.
     */
    private static Push instance;

    String senderId;
    String alias;
    List<String> tags;
    PushPayloadHandler pushPayloadHandler;
    GoogleCloudMessaging gcm;
    Class<?> activityClass;
    String regId;

    /**
     * Initialize without any tags.
     *
     * @param context       The context of the application.
     * @param senderID      The sender id.
     * @param activityClass The activity you want to open when the notification is opened.
     */
    public static void init(@NonNull Context context, String senderID, Class<?> activityClass) {
        instance = new Push(context, senderID, null, null, activityClass, null);
    }

    /**
     * Initialize with tags.
     *
     * @param context            The context of the application.
     * @param senderID           The sender id.
     * @param alias              An alias for this device.
     * @param tags               The tags for this device.
     * @param activityClass      The activity you want to open when the notification is opened.
     * @param pushPayloadHandler {@link com.bratevel.contexthub.sdk.push.PushPayloadHandler}
     */
    public static void init(Context context, String senderID, String alias, List<String> tags, Class<?> activityClass, PushPayloadHandler pushPayloadHandler) {
        instance = new Push(context, senderID, alias, tags, activityClass, pushPayloadHandler);
    }

    /**
     * Initialize with a payload handler, without alias or tags.
     *
     * @param context            The context of the application.
     * @param senderID           The sender id.
     * @param activityClass      The activity you want to open when the notification is opened.
     * @param pushPayloadHandler {@link com.bratevel.contexthub.sdk.push.PushPayloadHandler}
     */
    public static void init(Context context, String senderID, Class<?> activityClass, PushPayloadHandler pushPayloadHandler) {
        instance = new Push(context, senderID, null, null, activityClass, pushPayloadHandler);
    }

    public static Push getInstance() {
        return instance;
    }

    /**
     * @param context            The context of the application.
     * @param senderID           The sender id.
     * @param alias              An alias for this device.
     * @param tags               The tags for this device.
     * @param activityClass      The activity you want to open when the notification is opened.
     * @param pushPayloadHandler {@link com.bratevel.contexthub.sdk.push.PushPayloadHandler}
     */
    private Push(Context context, String senderID, String alias, List<String> tags, Class<?> activityClass, PushPayloadHandler pushPayloadHandler) {
        senderId = senderID;
        this.activityClass = activityClass;
        this.pushPayloadHandler = pushPayloadHandler;
        this.alias = alias;
        this.tags = tags;

        // Check device for Play Services APK. If check succeeds, proceed with
        //  GCM registration.
        if (checkPlayServices(context)) {
            gcm = GoogleCloudMessaging.getInstance(context);
            regId = getRegistrationId(context);

            // An empty id means either no stored registration or one made under another app
            // version, so a fresh registration is needed.
            if (regId.isEmpty())
                registerInBackground(context);
            else {
                Log.d(TAG, "Registered for GCM: " + regId);
                // A stored, current id is still sent to Context Hub on every init so alias and
                // tags stay up to date.
                updateDevice(context, regId);
            }
        } else {
            Log.i(TAG, "No valid Google Play Services APK found.");
        }
    }

    private void updateDevice(Context context, String pushToken) {
        // we're already registered, we should update Context Hub...
        ContextHub contextHub = ContextHub.getInstance(context);

        // The device is keyed by the Context Hub device id, with the GCM id carried as its push
        // token.
        Device device = new Device(pushToken, "Android", alias, contextHub.getDeviceID(), tags);
        DeviceProxy proxy = new DeviceProxy(contextHub);
        proxy.updateDevice(device.getDeviceId(), device, this);
    }

    /**
     * Check the device to make sure it has the Google Play Services APK.
     *
     * @return true if Google Play Services are available, false otherwise.
     */
    private boolean checkPlayServices(Context context) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        boolean result = true;
        if (resultCode != ConnectionResult.SUCCESS) {
            Log.i(TAG, "This device is not supported.");
            result = false;
        }
        return result;
    }

    /**
     * Gets the current registration ID for application on GCM service, if there is one.
     *
     * @return registration ID, or empty string if there is no existing
     * registration ID.
     */
    private String getRegistrationId(Context context) {
        SharedPreferences prefs = getGCMPreferences(context);
        // The empty-string default is what callers check to decide whether to register.
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    @NonNull
    private SharedPreferences getGCMPreferences(Context context) {
        // The registration ID is persisted in shared preferences.
        return context.getSharedPreferences("ContextHub", Context.MODE_PRIVATE);
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Registers the application with GCM servers asynchronously.
     *
     */
    private void registerInBackground(final Context context) {
        // gcm.register blocks on the network, so it runs off the main thread; the constructor
        // returns before registration finishes.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg;
                try {
                    // Guards against a null gcm when this task runs without the constructor having
                    // set it.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    regId = gcm.register(senderId);
                    msg = "Device registered, registration ID=" + regId;

                    // Persist the regID - no need to register again.
                    storeRegistrationId(context, regId);
                    updateDevice(context, regId);
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                Log.d(TAG, "GCM Registration: " + msg);
            }
        }.execute(null, null, null);
    }

    /**
     * Stores the registration ID and the app versionCode in shared preferences, to
     * prevent registering twice to GCM service.
     *
     * @param context application's context.
     * @param regId   registration ID
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        // The version code is stored with the id so an app update invalidates it in
        // getRegistrationId.
        int appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit writes synchronously, which is acceptable here because this runs on the
        // background thread.
        editor.commit();
    }

    /**
     * Results of the device update are only logged; failures are not retried.
     */
    @Override
    public void onSuccess(Device result) {
        Log.d(TAG, "Response: " + result.toString());
    }

    @Override
    public void onFailure(Exception e) {
        Log.d(TAG, "Error: " + e.toString());
    }
}
