/*
 * Holds a manifest's uuid, name, context event names and service names. ElementManifestProvider
 * turns the last two into authorization requests and event listeners. The public constructor sets
 * nothing, so every field is null unless filled from a Parcel or by the code that creates the
 * object. The Parcel order is uuid, name, contextEvents, services, and both methods must keep it.
 */
package com.bratevel.contexthub.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Manifest implements Parcelable {
    String uuid;
    String name;
    List<String> contextEvents;
    List<String> services;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(name);
        dest.writeList(contextEvents);
        dest.writeList(services);
    }

    /**
     * All fields stay null here; processManifest would throw on the null services list.
     */
    public Manifest() {}

    private Manifest(Parcel in) {
        uuid = in.readString();
        name = in.readString();
        contextEvents = new ArrayList<>();
        // After a Parcel round trip both lists are non-null, even when the written lists were
        // empty.
        in.readList(contextEvents, null);
        services = new ArrayList<>();
        in.readList(services, null);
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public List<String> getContextEvents() {
        return contextEvents;
    }

    public List<String> getServices() {
        return services;
    }

    public static final Creator<Manifest> CREATOR = new Creator<Manifest>() {
        @Override
        public Manifest createFromParcel(Parcel source) {
            return new Manifest(source);
        }

        @Override
        public Manifest[] newArray(int size) {
            return new Manifest[size];
        }
    };
}
