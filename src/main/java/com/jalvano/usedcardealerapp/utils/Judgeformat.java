package com.jalvano.usedcardealerapp.utils;

/**
 * Input format checks.
 */
public class Judgeformat {

    /**
     * A mainland mobile number: 11 digits starting with 1 and a second digit of 3 to 9.
     */
    public static boolean judgePhoneNumber(String phone) {
        // matches needs the whole string, so spaces or a +86 prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
