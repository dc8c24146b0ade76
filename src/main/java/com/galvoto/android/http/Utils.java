/*
 * Base64-encodes a string's UTF-8 bytes with Android's default flags, so the output carries line
 * breaks.
 */
package com.galvoto.android.http;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Utils {

    public static String base64Encode(String string) {
        String encoded = null;

        try {
            encoded = Base64.encodeToString(string.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Null when the UTF-8 charset is reported unsupported, since the exception is only
        // printed.
        return encoded;
    }
}
