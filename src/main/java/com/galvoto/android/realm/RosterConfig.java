/*
 * Stored roster settings: the team id, the player image endpoint and a list of excluded players.
 * getExcludedPlayerIds flattens that list into plain ids for lookups that need only the numbers.
 */
package com.galvoto.android.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class RosterConfig extends RealmObject {
    private int teamId;
    private String playerImagesEndpoint;
    private RealmList<ExcludedPlayer> excludedPlayers;

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getPlayerImagesEndpoint() {
        return playerImagesEndpoint;
    }

    public void setPlayerImagesEndpoint(String playerImagesEndpoint) {
        this.playerImagesEndpoint = playerImagesEndpoint;
    }

    public RealmList<ExcludedPlayer> getExcludedPlayers() {
        return excludedPlayers;
    }

    public void setExcludedPlayers(RealmList<ExcludedPlayer> excludedPlayers) {
        this.excludedPlayers = excludedPlayers;
    }

    /**
     * Copies each stored id in list order into a new list, boxing long to Long; rows with ids 7
     * and 12 give [7, 12]. Changing the returned list leaves the stored rows untouched.
     */
    public List<Long> getExcludedPlayerIds() {
        ArrayList list = new ArrayList<>();
        for (ExcludedPlayer player : this.getExcludedPlayers()) {
            list.add(player.getId());
        }
        return list;
    }
}
