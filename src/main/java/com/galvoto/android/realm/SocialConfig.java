/*
 * Realm model for the social account names read from the app config, with plain accessors only.
 * Every field is a string and is null when the config leaves it out.
 */
package com.galvoto.android.realm;

import io.realm.RealmObject;

/**
 * Stored social accounts from the app config: the Facebook page, the Instagram account and the
 * Twitter account and list the social feed reads.
 */
public class SocialConfig extends RealmObject {
    /**
     * The Facebook page is held twice, as facebookId and as facebookUserName. The two are set
     * separately, and nothing here ties one to the other.
     */
    private String facebookId;
    private String facebookUserName;
    private String instagramUserName;
    private String twitterUserName;
    /**
     * The Twitter list is stored apart from twitterUserName, so each can be read and changed on
     * its own.
     */
    private String twitterList;

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getFacebookUserName() {
        return facebookUserName;
    }

    public void setFacebookUserName(String facebookUserName) {
        this.facebookUserName = facebookUserName;
    }

    public String getInstagramUserName() {
        return instagramUserName;
    }

    public void setInstagramUserName(String instagramUserName) {
        this.instagramUserName = instagramUserName;
    }

    public String getTwitterUserName() {
        return twitterUserName;
    }

    public void setTwitterUserName(String twitterUserName) {
        this.twitterUserName = twitterUserName;
    }

    public String getTwitterList() {
        return twitterList;
    }

    public void setTwitterList(String twitterList) {
        this.twitterList = twitterList;
    }
}
