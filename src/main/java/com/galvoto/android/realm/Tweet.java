package com.galvoto.android.realm;

import io.realm.RealmObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stored tweet. createdAt is the text Twitter sends, e.g. "Wed Aug 26 22:05:10 +0000 2015".
 */
public class Tweet extends RealmObject {
    private String createdAt;
    private String text;
    private TweetUser user;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TweetUser getUser() {
        return user;
    }

    public void setUser(TweetUser user) {
        this.user = user;
    }

    /**
     * Parses createdAt; null when it is not in Twitter's format.
     */
    public Date getCreatedDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        try {
            return format.parse(getCreatedAt());
        } catch (ParseException e) {
            return null;
        }
    }

    public Calendar getCreatedDateTime() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getCreatedDate());
        return cal;
    }

    /**
     * True when the tweet was posted by the given account; screen names ignore case.
     */
    public boolean isOfficialTweet(String account) {
        return getUser().getScreenName().equalsIgnoreCase(account);
    }
}
