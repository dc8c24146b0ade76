package io.realm.internal;

import android.util.JsonReader;

import io.realm.RealmObject;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Realm's io.realm.internal.RealmJson, the interface the generated RealmJsonImpl
 * implements to fill a model object from JSON.
 */
public interface RealmJson {
    <E extends RealmObject> void populateUsingJsonObject(E obj, JSONObject json) throws JSONException;

    <E extends RealmObject> void populateUsingJsonStream(E obj, JsonReader reader) throws IOException;
}
