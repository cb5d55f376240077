package com.jalvano.usedcardealerapp.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on the typed numbers, so that 0.29 times 10000 is 2900 and not 2899.99.
 */
public class ArithUtil {

    public static double mul(float v1, float v2) {
        // Float.toString gives the short decimal, e.g. 0.29f becomes "0.29".
        return new BigDecimal(Float.toString(v1)).multiply(new BigDecimal(Float.toString(v2))).doubleValue();
    }
}
