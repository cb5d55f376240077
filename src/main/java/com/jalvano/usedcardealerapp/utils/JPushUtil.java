package com.jalvano.usedcardealerapp.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Binds this device's pushes to the logged-in dealer: the alias is the user name.
 */
public class JPushUtil {

    public static void setAliasAndTag(Context context, String alias) {
        // Null tags leave the device's tags unchanged; only the alias is set.
        JPushInterface.setAliasAndTags(context, alias, null, new NoopTagAliasCallback());
    }
}
