/*
 * Describes this device: push token, type, alias, id and tags, plus the OS release, manufacturer
 * and model read from android.os.Build at construction. The public constructor leaves id at 0 and
 * tagString and tagOperator at null. The class is Parcelable; writeToParcel and the private Parcel
 * constructor must read and write fields in the same order.
 */
package com.bratevel.contexthub.sdk.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Device implements Parcelable {

    long id;
    String pushToken;
    String deviceType;
    String alias;
    String deviceId;
    List<String> tags;
    String tagOperator;
    String tagString;

    String systemVersion;
    String manufacturer;
    String model;

    public Device(String pushToken, String deviceType, String alias, String deviceId, List<String> tags) {
        this.pushToken = pushToken;
        this.deviceType = deviceType;
        this.alias = alias;
        this.deviceId = deviceId;
        this.tags = tags;

        // Build values are captured once, so a parceled copy keeps the values of the device that
        // created it.
        this.systemVersion = Build.VERSION.RELEASE;
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
    }

    @Override
    public String toString() {
        // For example, deviceType "phone" with deviceId "42" gives "phone (42)".
        return String.format("%s (%s)", deviceType, deviceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // tagOperator is not written, so a copy rebuilt from a Parcel has a null tagOperator.
        dest.writeLong(id);
        dest.writeString(pushToken);
        dest.writeString(deviceType);
        dest.writeString(alias);
        dest.writeString(deviceId);
        dest.writeList(tags);
        dest.writeString(tagString);
        dest.writeString(systemVersion);
        dest.writeString(manufacturer);
        dest.writeString(model);
    }

    private Device(Parcel in) {
        id = in.readLong();
        pushToken = in.readString();
        deviceType = in.readString();
        alias = in.readString();
        deviceId = in.readString();
        // A fresh list is filled from the Parcel, so the copy has a non-null list, possibly empty,
        // even if tags was null when written.
        tags = new ArrayList<>();
        in.readList(tags, null);
        tagString = in.readString();
        systemVersion = in.readString();
        manufacturer = in.readString();
        model = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getAlias() {
        return alias;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTagString() {
        return tagString;
    }

    public String getTagOperator() {
        return tagOperator;
    }

    public void setTagOperator(String tagOperator) {
        this.tagOperator = tagOperator;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    /**
     * Used by Parcelable to rebuild a Device through the private Parcel constructor.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel source) {
            return new Device(source);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
