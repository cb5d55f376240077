package com.jalvano.usedcardealerapp.utils;

import java.security.MessageDigest;

/**
 * The password is sent as the lower-case hex MD5 of its UTF-8 bytes.
 */
public class Md5Util {

    public static String MD5Encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // & 0xff avoids sign extension and %02x keeps leading zeros, so a digest always
                // gives 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
