package com.jalvano.usedcardealerapp.utils;

import android.os.Environment;

/**
 * The download path is resolved once, when the class loads, from the external storage root.
 */
public class CustomConfig {

    /** Where UpdateService saves the downloaded installer. */
    public static final String downloadDir = Environment.getExternalStorageDirectory() + "/usedcardealer/download";
}
