/*
 * Parses box-score Team and Card JSON with a plain Gson and checks what the models give for absent
 * and odd fields: a team without goals or bookings yields empty lists, and card checks match only
 * the exact feed strings, so a missing or lower-case type is none of yellow, double yellow or red.
 */
package com.galvoto.android.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class BoxScoreModelTest {

    private final Gson gson = new Gson();

    @Test
    public void teamWithoutGoalsOrBookingsGivesEmptyLists() {
        Team team = gson.fromJson("{\"optaId\":2}", Team.class);

        assertTrue(team.getGoals().isEmpty());
        assertTrue(team.getCards().isEmpty());
    }

    @Test
    public void cardTypesMatchTheExactFeedStrings() {
        assertTrue(gson.fromJson("{\"cardType\":\"Yellow\"}", Card.class).isYellowCard());
        assertTrue(gson.fromJson("{\"cardType\":\"StraightRed\"}", Card.class).isRedCard());
        Card missing = gson.fromJson("{}", Card.class);
        assertFalse(missing.isYellowCard() || missing.isDoubleYellowCard() || missing.isRedCard());
        assertFalse(gson.fromJson("{\"cardType\":\"yellow\"}", Card.class).isYellowCard());
    }
}
