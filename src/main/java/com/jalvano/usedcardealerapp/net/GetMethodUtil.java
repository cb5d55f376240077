/*
 * Builds a GET URL by adding each non-null parameter as key=value, starting with ? or, when the
 * URL already has a query, with &.
 */
package com.jalvano.usedcardealerapp.net;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Appends GET parameters to a URL: ("a", {x=1}) gives "a?x=1".
 */
public class GetMethodUtil {

    public static String jointUrl(String url, HashMap<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        // With url "a?y=2" and {x="b c"}, the result is "a?y=2&x=b+c". Values are UTF-8
        // form-encoded, keys are not, and the order follows the HashMap.
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            try {
                builder.append(separator).append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            separator = '&';
        }
        return builder.toString();
    }
}
