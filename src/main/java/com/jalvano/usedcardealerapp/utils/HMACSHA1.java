package com.jalvano.usedcardealerapp.utils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 of the string to sign, keyed with the dealer's access_key.
 */
public class HMACSHA1 {

    public static byte[] getHmacSHA1(String data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        // Key and data are both taken as UTF-8 bytes, which the signature check must match.
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        return mac.doFinal(data.getBytes("UTF-8"));
    }
}
