package com.jalvano.usedcardealerapp.utils;

/**
 * Base64 text of the request signature, on one line.
 */
public class Base64 {

    public String encode(byte[] data) {
        // NO_WRAP leaves out line breaks, keeping the signature on one line.
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
