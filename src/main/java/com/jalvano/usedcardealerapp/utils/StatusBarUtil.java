/*
 * Tints the status bar. Below Lollipop the call is skipped, since setStatusBarColor only exists
 * from that API level.
 */
package com.jalvano.usedcardealerapp.utils;

import android.app.Activity;
import android.os.Build;

public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
