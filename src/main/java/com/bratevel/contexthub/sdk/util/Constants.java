package com.bratevel.contexthub.sdk.util;

/**
 * Constants shared by the SDK.
 */
public class Constants {

    /**
     * Names of the context events the location service handles.
     */
    public enum EventsEnum {
        LOCATION_CHANGED("location_changed"),
        GEOFENCE_IN("geofence_in"),
        GEOFENCE_OUT("geofence_out");

        private final String string;

        EventsEnum(String string) {
            this.string = string;
        }

        public String getString() {
            return string;
        }
    }
}
