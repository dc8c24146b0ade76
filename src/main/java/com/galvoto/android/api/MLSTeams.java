/*
 * Static lookup from a numeric team ID to a display name. The map is filled once, by the static
 * initializer, when the class loads.
 */
package com.galvoto.android.api;

import java.util.HashMap;

public class MLSTeams {
    /**
     * Public and mutable, so any caller can add or replace entries for the rest of the process.
     */
    public static HashMap<Long, String> teams = new HashMap<>();

    static {
        teams.put(1207L, "Chicago Fire");
        teams.put(454L, "Columbus Crew");
        teams.put(1326L, "D.C. United");
        teams.put(1897L, "Houston Dynamo");
        teams.put(1616L, "Montreal Impact");
        teams.put(928L, "New England Revolution");
        teams.put(399L, "New York Red Bulls");
        teams.put(5513L, "Philadelphia Union");
        teams.put(421L, "Sporting Kansas City");
        teams.put(2077L, "Toronto FC");
        teams.put(2079L, "Chivas USA");
        teams.put(436L, "Colorado Rapids");
        teams.put(1903L, "FC Dallas");
        teams.put(1230L, "LA Galaxy");
        teams.put(1581L, "Portland Timbers");
        teams.put(1899L, "Real Salt Lake");
        teams.put(1131L, "San Jose Earthquakes");
        teams.put(3500L, "Seattle Sounders FC");
        teams.put(1708L, "Vancouver Whitecaps");
        teams.put(9668L, "New York City FC");
        teams.put(6900L, "Orlando SC");
    }

    /**
     * The long is boxed to a Long key. An ID that is not in the map returns null.
     */
    public static String getTeamNameFromID(long id) {
        return teams.get(id);
    }
}
