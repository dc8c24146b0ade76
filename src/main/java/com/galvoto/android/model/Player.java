/*
 * A player whose JSON "name" object maps to PlayerName, read back as one full-name string.
 */
package com.galvoto.android.model;

import com.google.gson.annotations.SerializedName;

public class Player {
    @SerializedName("name") private PlayerName playerName;

    public String getName() {
        return playerName.getFullName();
    }
}
