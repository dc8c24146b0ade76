package com.galvoto.android.realm;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class ModelDatesTest {

    private final Gson gson = new Gson();

    @Test
    public void feedDatesAreUnixSeconds() {
        assertEquals(1440626710000L, gson.fromJson("{date:1440626710}", Game.class).getGameDateTime().getTimeInMillis());
        InstaImage image = gson.fromJson("{creationDate:1440626710}", InstaImage.class);
        assertEquals(1440626710000L, image.getCreatedAtMillis());
        assertEquals(1440626710000L, image.getCreatedDateTime().getTimeInMillis());
    }
}
