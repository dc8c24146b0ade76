/*
 * Represents a beacon definition (id, name, UUID, major, minor, tags), optionally paired with its
 * latest AltBeacon sighting, and is Parcelable so it can travel between Android components. update
 * attaches a sighting, from which distance and RSSI are read. toRegion turns the definition into
 * an AltBeacon Region. equals matches either another definition or a raw AltBeacon reading,
 * treating a major or minor of 0 on this side as "any". writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.bratevel.contexthub.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

public class Beacon implements Parcelable {

    long id;
    String name;
    String uuid;
    long major;
    long minor;
    /**
     * Defaults to an empty list; the public constructor replaces it with the caller's list
     * reference.
     */
    List<String> tags = new ArrayList<>();
    /**
     * tagOperator is not written to the Parcel, so it is null after a parcel round trip.
     */
    String tagOperator;
    String tagString;

    private org.altbeacon.beacon.Beacon hardwareBeacon;

    public Beacon() {}

    /**
     * major and minor arrive as int and are widened to long.
     */
    public Beacon(long id, String name, String uuid, int major, int minor, List<String> tags) {
        this.id = id;
        this.name = name;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.tags = tags;
    }

    @Override
    public String toString() {
        return String.format("UUID: %s\nMajor: %s  Minor: %s\nDistance: %s meters", uuid, major, minor, getDistanceRounded());
    }

    /**
     * Returns 0.0 until update supplies a sighting, so 0 means "no reading", not "adjacent".
     */
    public double getDistance() {
        if (hardwareBeacon == null) {
            return 0.0;
        } else {
            return hardwareBeacon.getDistance();
        }
    }

    public double getDistanceRounded() {
        // Keeps at most two decimals using DecimalFormat's default HALF_EVEN rounding; for
        // example, 3.14159 becomes "3.14" and then 3.14. The symbols are fixed so that the
        // separator is always the point that Double.valueOf reads.
        DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(decimalFormat.format(getDistance()));
    }

    public int getRssi() {
        // Unlike getDistance, this needs update to have been called first; with no sighting,
        // hardwareBeacon is null and this throws.
        return hardwareBeacon.getRssi();
    }

    public Region toRegion() {
        // A major or minor that is 0 or less becomes a null Identifier, which AltBeacon treats as
        // matching any value. For example, major 5 with minor 0 gives a region covering every
        // minor under major 5.
        return new Region(name, Identifier.parse(uuid), major > 0 ? Identifier.fromInt((int) major) : null, minor > 0 ? Identifier.fromInt((int) minor) : null);
    }

    public void update(org.altbeacon.beacon.Beacon hardwareBeacon) {
        this.hardwareBeacon = hardwareBeacon;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        if (o instanceof Beacon) {
            Beacon beacon = (Beacon) o;
            // The wildcard applies only to this object's values. With this major 0 and the other's
            // major 7 (same UUID and minor, different ids), this.equals(other) is true but
            // other.equals(this) is false.
            isEqual = beacon.getId() == id ||
                    (beacon.getUuid().toLowerCase().equals(uuid.toLowerCase()) && majorEqualOrAll(beacon.getMajor()) &&
                    minorEqualOrAll(beacon.getMinor()));
        } else if (o instanceof org.altbeacon.beacon.Beacon && hardwareBeacon != null) {
            // Once a sighting is attached, comparison with a raw reading is left to AltBeacon's
            // own equals.
            isEqual = hardwareBeacon.equals(o);
        } else if (o instanceof org.altbeacon.beacon.Beacon) {
            org.altbeacon.beacon.Beacon beacon = (org.altbeacon.beacon.Beacon) o;
            // With no sighting, id2 and id3 must print as decimal numbers, otherwise parseLong
            // throws NumberFormatException.
            long otherMajor = Long.parseLong(beacon.getId2().toString());
            long otherMinor = Long.parseLong(beacon.getId3().toString());
            isEqual = beacon.getId1().toString().toLowerCase().equals(uuid.toLowerCase()) &&
                    majorEqualOrAll(otherMajor) && minorEqualOrAll(otherMinor) ;
        } else {
            isEqual = super.equals(o);
        }

        return isEqual;
    }

    private boolean majorEqualOrAll(long otherMajor) {
        return otherMajor == major || major == 0;
    }

    private boolean minorEqualOrAll(long otherMinor) {
        return otherMinor == minor || minor == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(uuid);
        dest.writeLong(major);
        dest.writeLong(minor);
        dest.writeList(tags);
        dest.writeString(tagString);
        // A null sighting is allowed here and is read back as null by readParcelable.
        dest.writeParcelable(hardwareBeacon, 0);
    }

    private Beacon(Parcel in) {
        id = in.readLong();
        name = in.readString();
        uuid = in.readString();
        major = in.readLong();
        minor = in.readLong();
        tags = new ArrayList<>();
        // The list holds Strings, which Parcel reads without a class loader.
        in.readList(tags, null);
        tagString = in.readString();
        hardwareBeacon = in.readParcelable(org.altbeacon.beacon.Beacon.class.getClassLoader());
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getMajor() {
        return major;
    }

    public void setMajor(long major) {
        this.major = major;
    }

    public long getMinor() {
        return minor;
    }

    public void setMinor(long minor) {
        this.minor = minor;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTagOperator() {
        return tagOperator;
    }

    public void setTagOperator(String tagOperator) {
        this.tagOperator = tagOperator;
    }

    public String getTagString() {
        return tagString;
    }

    /**
     * Parcelable needs this CREATOR to rebuild instances through the private Parcel constructor.
     */
    public static final Creator<Beacon> CREATOR = new Creator<Beacon>() {
        @Override
        public Beacon createFromParcel(Parcel source) {
            return new Beacon(source);
        }

        @Override
        public Beacon[] newArray(int size) {
            return new Beacon[size];
        }
    };
}
