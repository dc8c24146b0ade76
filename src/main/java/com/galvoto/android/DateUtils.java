package com.galvoto.android;

import java.util.Calendar;

/**
 * Date helpers for the season feeds.
 */
public class DateUtils {

    /**
     * The season asked of the feeds, e.g. 2015.
     */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
