/*
 * Per-platform asset strings stored with a Video, each empty by default.
 */
package com.galvoto.android.realm;

import io.realm.RealmObject;

public class Assets extends RealmObject {
    private String distribution = "";
    private String ios = "";
    private String appletv = "";
    private String wp7 = "";

    public String getDistribution() {
        return distribution;
    }

    /**
     * The setters store what they are given, so passing null leaves the field null, not empty.
     */
    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    public String getIos() {
        return ios;
    }

    public void setIos(String ios) {
        this.ios = ios;
    }

    public String getAppletv() {
        return appletv;
    }

    public void setAppletv(String appletv) {
        this.appletv = appletv;
    }

    public String getWp7() {
        return wp7;
    }

    public void setWp7(String wp7) {
        this.wp7 = wp7;
    }
}
