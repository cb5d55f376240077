/*
 * Splits everything after the first '?' on '&', then splits each pair at its first '='.
 */
package com.jalvano.usedcardealerapp.utils;

import java.util.HashMap;

/**
 * The query parameters of a link, undecoded: "a?op=x&json=%7B%7D" gives {op=x, json=%7B%7D}.
 */
public class GetUrlParamsUtils {

    public static HashMap<String, String> getUrlParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty name are dropped, and a repeated name keeps its
            // last value.
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
