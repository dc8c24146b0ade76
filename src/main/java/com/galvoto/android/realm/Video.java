/*
 * Stored video entry with id, title, image, per-platform assets and an update time. getCalendar
 * turns that time into a Calendar for display or comparison.
 */
package com.galvoto.android.realm;

import io.realm.RealmObject;

import java.util.Calendar;

public class Video extends RealmObject {
    private long id;
    private Title title;
    private long updatedDate;
    private Image image;
    private Assets assets;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Assets getAssets() {
        return assets;
    }

    public void setAssets(Assets assets) {
        this.assets = assets;
    }
    /**
     * Builds a Calendar in the device's default time zone and locale from the stored time.
     */
    public Calendar getCalendar(){
        Calendar cal = Calendar.getInstance();
        // updatedDate is stored in seconds
        cal.setTimeInMillis(getUpdatedDate()*1000);
        return cal;
    }
}
