package com.galvoto.android.api;

/**
 * A failed call to one of the feed services.
 */
public class ApiException extends Exception {
}
