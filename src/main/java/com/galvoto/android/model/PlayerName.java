/*
 * Joins first and last name with one space; both unset gives a single space.
 */
package com.galvoto.android.model;

public class PlayerName {
    private String first = "";
    private String last = "";

    public String getFullName() {
        return String.format("%s %s", first, last);
    }
}
