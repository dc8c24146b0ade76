/*
 * Holds the home and away Team of one match; getters only.
 */
package com.galvoto.android.model;

public class BoxScore {
    private Team home;
    private Team away;

    public Team getHome() {
        return home;
    }

    public Team getAway() {
        return away;
    }
}
