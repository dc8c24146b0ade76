/*
 * Reads and writes the API's timestamps, ISO 8601 in UTC, for example 2015-06-30T14:05:09.000Z.
 */
package com.bratevel.contexthub.sdk.model;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private static DateFormat getDateFormat() {
        DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }

    /**
     * @return the current time as a timestamp
     */
    public static String getTriggeredAtDate() {
        return getDateFormat().format(new Date());
    }

    /**
     * @return the date, or null when the text is null or not a timestamp
     */
    public static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return getDateFormat().parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
