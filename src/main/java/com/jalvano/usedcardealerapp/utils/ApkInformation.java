/*
 * Static readers that need no setup: the version name comes from the package manager's record for
 * this app, and the Android release and model come from Build.
 */
package com.jalvano.usedcardealerapp.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Version and device facts sent with login and in each request's User-Agent.
 */
public class ApkInformation {

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup gives an empty name rather than null.
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }
}
