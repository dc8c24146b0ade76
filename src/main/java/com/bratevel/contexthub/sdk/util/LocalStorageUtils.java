package com.bratevel.contexthub.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

/**
 * Key-value strings kept by the SDK in shared preferences.
 */
public class LocalStorageUtils {
    private static final String PREFERENCES_NAME = "com.bratevel.contexthub.sdk.LOCAL_STORAGE";

    private static LocalStorageUtils instance;

    private final SharedPreferences preferences;

    public static LocalStorageUtils getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new LocalStorageUtils(context.getApplicationContext());
        }
        return instance;
    }

    private LocalStorageUtils(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored value, or null when the key was never stored
     */
    public String get(String key) {
        return preferences.getString(key, null);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
