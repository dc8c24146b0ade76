package com.galvoto.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class BoxScoreModelTest {

    private final Gson gson = new Gson();

    @Test
    public void teamReadsGoalsAndBookingsUnderTheFeedKeys() {
        Team team = gson.fromJson("{\"optaId\":1897,\"name\":{\"full\":\"Houston\"},"
                + "\"goals\":[{\"player\":{\"name\":{\"first\":\"Ann\",\"last\":\"Lee\"}},\"time\":12}],"
                + "\"bookings\":[{\"player\":{\"name\":{\"first\":\"Bo\",\"last\":\"Ray\"}},\"cardType\":\"SecondYellow\",\"time\":67}]}",
                Team.class);

        assertEquals(1897, team.getOptaId());
        assertEquals(1, team.getGoals().size());
        assertEquals("Ann Lee", team.getGoals().get(0).getName());
        Card card = team.getCards().get(0);
        assertEquals("Bo Ray", card.getName());
        assertEquals("67", card.getMinuteMark());
        assertTrue(card.isDoubleYellowCard());
        assertFalse(card.isYellowCard());
        assertFalse(card.isRedCard());
    }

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

    @Test
    public void fullNameJoinsFirstAndLast() {
        assertEquals("Ann ", gson.fromJson("{\"first\":\"Ann\"}", PlayerName.class).getFullName());
    }
}
