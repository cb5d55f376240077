/*
 * HashMap of request parameters whose put2 overloads convert numbers to strings and return the
 * map, so calls can be chained. A null number is stored as a null value. If the map goes through
 * NetUtil, ignoreNull drops that key before sending.
 */
package com.jalvano.usedcardealerapp.net;

import java.util.HashMap;

public class ParamsMap extends HashMap<String, String> {

    public ParamsMap put2(String key, String value) {
        put(key, value);
        return this;
    }

    public ParamsMap put2(String key, Long value) {
        if (value == null) {
            put(key, null);
        } else {
            put(key, Long.toString(value));
        }
        return this;
    }

    public ParamsMap put2(String key, Integer value) {
        if (value == null) {
            put(key, null);
        } else {
            put(key, Integer.toString(value));
        }
        return this;
    }

    public ParamsMap put2(String key, Float value) {
        if (value == null) {
            put(key, null);
        } else {
            // Float.toString gives "1.5" for 1.5f but switches to exponent form for large values,
            // such as "1.0E10". The server receives that text as is.
            put(key, Float.toString(value));
        }
        return this;
    }

    public ParamsMap put2(String key, Double value) {
        if (value == null) {
            put(key, null);
        } else {
            put(key, Double.toString(value));
        }
        return this;
    }
}
