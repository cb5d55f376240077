/*
 * Computes the character count of the string key=value pairs joined by '&' that a parameter map
 * produces, and returns it as text. A null or empty map gives "0".
 */
package com.jalvano.usedcardealerapp.net;

import java.util.HashMap;

public class ContentLength {

    public static String calculateContentLength(HashMap<String, String> params) {
        String contentLength;
        if (params == null) {
            contentLength = "0";
        } else {
            StringBuilder builder = new StringBuilder();
            for (String key : params.keySet()) {
                builder.append(key).append("=").append(params.get(key)).append("&");
            }
            // drop the trailing '&'
            if (builder.length() > 0) {
                builder.delete(builder.length() - 1, builder.length());
            }
            // Example: a map of a=1 and bc=22 joins to a=1&bc=22, nine chars, so "9". HashMap
            // order changes the text but never the count, which is in UTF-16 chars of the raw
            // values.
            contentLength = builder.toString().length() + "";
        }
        return contentLength;
    }
}
