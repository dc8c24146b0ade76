/*
 * Maps the app configuration response, a stadium map URL plus social and roster sections, into
 * stored Realm objects. The two private inner classes mirror the nested sections and each writes
 * its own object. createRealmObjects is the single entry point: it creates the MobileAppConfig row
 * and then asks each section to create its rows, all through the caller's Realm. Realm only allows
 * createObject inside a write transaction, so the caller must open one first.
 */
package com.galvoto.android.model;

import com.galvoto.android.realm.ExcludedPlayer;
import com.galvoto.android.realm.MobileAppConfig;
import com.galvoto.android.realm.RosterConfig;
import com.galvoto.android.realm.SocialConfig;

import io.realm.Realm;

public class MobileAppConfigResponse {
    private String stadiumMapUrl;
    private SocialConfigResponse social;
    private RosterConfigResponse roster;

    /**
     * The social section, copied field by field into a SocialConfig row.
     */
    private class SocialConfigResponse {
        private String facebookId;
        private String facebookUserName;
        private String instagramUserName;
        private String twitterUserName;
        private String twitterList;

        public String getFacebookId() {
            return facebookId;
        }

        public String getFacebookUserName() {
            return facebookUserName;
        }

        public String getInstagramUserName() {
            return instagramUserName;
        }

        public String getTwitterUserName() {
            return twitterUserName;
        }

        public String getTwitterList() {
            return twitterList;
        }

        /**
         * Creates one new SocialConfig and copies all five strings as they are, nulls included.
         */
        public void createRealmObject(Realm realm) {
            SocialConfig socialConfig = realm.createObject(SocialConfig.class);
            socialConfig.setFacebookId(facebookId);
            socialConfig.setFacebookUserName(facebookUserName);
            socialConfig.setInstagramUserName(instagramUserName);
            socialConfig.setTwitterUserName(twitterUserName);
            socialConfig.setTwitterList(twitterList);
        }
    }

    /**
     * The roster section: the team id, an image endpoint and the ids of players to exclude.
     */
    private class RosterConfigResponse {
        private int teamId;
        private String playerImagesEndpoint;
        private long[] playersExcluded;

        public int getTeamId() {
            return teamId;
        }

        public String getPlayerImagesEndpoint() {
            return playerImagesEndpoint;
        }

        public long[] getPlayersExcluded() {
            return playersExcluded;
        }

        /**
         * Writes one RosterConfig plus one ExcludedPlayer per id, in array order; ids 7 and 12
         * give two rows added to the list as 7 then 12.
         */
        public void createRealmObject(Realm realm) {
            RosterConfig rosterConfig = realm.createObject(RosterConfig.class);
            rosterConfig.setTeamId(teamId);
            rosterConfig.setPlayerImagesEndpoint(playerImagesEndpoint);
            // An empty or missing array creates no ExcludedPlayer rows and leaves the list empty.
            if (playersExcluded != null) {
                for (long id : playersExcluded) {
                    ExcludedPlayer excludedPlayer = realm.createObject(ExcludedPlayer.class);
                    excludedPlayer.setId(id);
                    rosterConfig.getExcludedPlayers().add(excludedPlayer);
                }
            }
        }
    }

    public SocialConfigResponse getSocial() {
        return social;
    }

    public RosterConfigResponse getRoster() {
        return roster;
    }

    /**
     * Creates three separate objects; MobileAppConfig holds no reference to the social or roster
     * rows. Both sections must be present, since each is called directly. Earlier rows are not
     * removed here, so each call adds a new set.
     */
    public void createRealmObjects(Realm realm) {
        MobileAppConfig mobileAppConfig = realm.createObject(MobileAppConfig.class);
        mobileAppConfig.setStadiumMapUrl(stadiumMapUrl);
        social.createRealmObject(realm);
        roster.createRealmObject(realm);
    }

    public String getStadiumMapUrl() {
        return stadiumMapUrl;
    }

    public void setStadiumMapUrl(String stadiumMapUrl) {
        this.stadiumMapUrl = stadiumMapUrl;
    }
}
