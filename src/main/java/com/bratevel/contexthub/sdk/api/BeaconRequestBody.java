/*
 * Builds the JSON body for beacon create and update calls, nesting the values under a beacon key
 * so the payload reads {"beacon": {"name": ..., "uuid": ..., "major": ..., "minor": ..., "tags":
 * [...]}}. Either constructor fills one BeaconParameters, from a Beacon model or from raw values,
 * and the getters only read back what was stored.
 */
package com.bratevel.contexthub.sdk.api;

import com.bratevel.contexthub.sdk.model.Beacon;

import java.util.List;

/**
 * Beacon request body to be used when creating a {@link PUT} or {@link POST}  {@link BeaconRequestBody}.
 */
public class BeaconRequestBody {
    /**
     * The field name becomes the outer JSON key, so renaming it changes what the server receives.
     */
    BeaconParameters beacon;

    public BeaconRequestBody(Beacon beacon) {
        this.beacon = new BeaconParameters(beacon);
    }

    public BeaconRequestBody(String name, String uuid, long major, long minor, List<String> tags) {
        this.beacon = new BeaconParameters(name, uuid, major, minor, tags);
    }

    public BeaconParameters getBeacon() {
        return beacon;
    }

    public static class BeaconParameters {
        String name;
        String uuid;
        long major;
        long minor;
        List<String> tags;

        public BeaconParameters(String name, String uuid, long major, long minor, List<String> tags) {
            this.name = name;
            this.uuid = uuid;
            this.major = major;
            this.minor = minor;
            this.tags = tags;
        }

        public BeaconParameters(Beacon beacon) {
            // Reads every value from the model at construction, so a null beacon throws
            // NullPointerException on the first getter.
            this(beacon.getName(), beacon.getUuid(), beacon.getMajor(), beacon.getMinor(), beacon.getTags());
        }

        public String getName() {
            return name;
        }

        public String getUuid() {
            return uuid;
        }

        public long getMajor() {
            return major;
        }

        public long getMinor() {
            return minor;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
