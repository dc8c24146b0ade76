/*
 * Stores a tweet author's screen name, display name and profile image URL as a Realm object. Each
 * of the three fields has one getter and one setter that return and assign it unchanged.
 */
package com.galvoto.android.realm;

import io.realm.RealmObject;

/**
 * The author of a tweet.
 */
public class TweetUser extends RealmObject {
    private String screenName;
    private String displayName;
    private String profileImageUrl;

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }
}
