/*
 * Realm model for one Instagram post: its string id, creation time, caption, location, and the
 * URLs of its standard, low and thumbnail sizes. getCreatedAtMillis and getCreatedDateTime turn
 * the stored seconds into milliseconds and into a Calendar.
 */
package com.galvoto.android.realm;

import io.realm.RealmObject;

import java.util.Calendar;

/**
 * Stored Instagram image with its URLs in three sizes. creationDate is in Unix seconds.
 */
public class InstaImage extends RealmObject {
    /**
     * A string, unlike the numeric ids of the other stored models.
     */
    private String id;
    private long creationDate;
    private String standard;
    private String low;
    private String thumb;
    private String caption;
    private InstaImageLocation location;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public InstaImageLocation getLocation() {
        return location;
    }

    public void setLocation(InstaImageLocation location) {
        this.location = location;
    }

    /**
     * Converts seconds to milliseconds, so 1440626710 becomes 1440626710000. The multiplication is
     * done in long, so it does not overflow an int.
     */
    public long getCreatedAtMillis() {
        return getCreationDate() * 1000;
    }

    /**
     * Builds a new Calendar on each call, in the device's default time zone, so a caller can
     * change it without touching the stored value.
     */
    public Calendar getCreatedDateTime() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(getCreatedAtMillis());
        return cal;
    }
}
