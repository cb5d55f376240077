/*
 * Returns an empty string when no network is connected and WIFI for Wi-Fi. Otherwise it returns
 * the subtype name, falling back to the type name when the subtype is null or empty.
 */
package com.jalvano.usedcardealerapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Names the active network for the User-Agent's NetType part.
 */
public class NetworkUtils {

    public static String GetNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        String subtype = info.getSubtypeName();
        return subtype == null || subtype.equals("") ? info.getTypeName() : subtype;
    }
}
