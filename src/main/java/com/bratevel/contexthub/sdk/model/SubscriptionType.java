/*
 * Names the four subscription kinds. Each constant's getType returns a short label, and
 * STRING_TYPES lists those labels in declaration order: Device, Beacon, Geofence, Vault.
 */
package com.bratevel.contexthub.sdk.model;

import java.util.ArrayList;
import java.util.List;

public enum SubscriptionType {
    DeviceSubscription {
        @Override public String getType() {
            return "Device";
        }
    },

    BeaconSubscription {
        @Override public String getType() {
            return "Beacon";
        }
    },

    GeofenceSubscription {
        @Override public String getType() {
            return "Geofence";
        }
    },

    VaultSubscription {
        @Override public String getType() {
            return "Vault";
        }
    };

    abstract public String getType();

    /**
     * Built during class initialization after the enum constants exist. It is a mutable ArrayList
     * even though the field is final.
     */
    public static final List<String> STRING_TYPES = getTypes();

    private static List<String> getTypes() {
        List<String> subscriptionTypes = new ArrayList<>();

        for (SubscriptionType type : SubscriptionType.values()) {
            subscriptionTypes.add(type.getType());
        }
        return subscriptionTypes;
    }
}
