/*
 * One booking in a match: the player, a card type string and the minute, exposed as type checks
 * and minute text.
 */
package com.galvoto.android.model;

public class Card {
    private Player player;
    /**
     * Starts empty so the three type checks return false, not throw, when no type was set.
     */
    private String cardType = "";
    private int time;

    public String getName() {
        return player.getName();
    }

    public boolean isYellowCard() {
        return cardType.equals("Yellow");
    }

    public boolean isDoubleYellowCard() {
        return cardType.equals("SecondYellow");
    }

    public boolean isRedCard() {
        return cardType.equals("StraightRed");
    }

    public String getMinuteMark() {
        return String.valueOf(time);
    }
}
