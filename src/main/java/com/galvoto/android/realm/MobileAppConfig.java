/*
 * Stored app configuration holding the stadium map URL, written by
 * MobileAppConfigResponse.createRealmObjects.
 */
package com.galvoto.android.realm;

import io.realm.RealmObject;

public class MobileAppConfig extends RealmObject {
    private String stadiumMapUrl;

    public String getStadiumMapUrl() {
        return stadiumMapUrl;
    }

    public void setStadiumMapUrl(String stadiumMapUrl) {
        this.stadiumMapUrl = stadiumMapUrl;
    }
}
