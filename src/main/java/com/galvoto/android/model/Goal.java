/*
 * One goal: the scorer's full name through Player and the minute as text.
 */
package com.galvoto.android.model;

public class Goal {
    private Player player;
    private int time;

    public String getName() {
        return player.getName();
    }

    public String getMinuteMark() {
        return String.valueOf(time);
    }
}
