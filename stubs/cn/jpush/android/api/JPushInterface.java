// Stand-in for JPush's JPushInterface (the push SDK and its server are not served): keeps the
// stopped flag, alias and tags on the device, as the SDK does, and answers from them; names the
// actions and extras of the broadcasts that the push service sends the app.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static SharedPreferences state(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static boolean isPushStopped(Context context) {
        return state(context).getBoolean("stopped", false);
    }

    public static void stopPush(Context context) {
        state(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        state(context).edit().putBoolean("stopped", false).apply();
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        SharedPreferences.Editor editor = state(context).edit();
        if (alias != null) {
            editor.putString("alias", alias);
        }
        if (tags != null) {
            editor.putStringSet("tags", new HashSet<>(tags));
        }
        editor.apply();
        if (callback != null) {
            // This stub answers at once with code 0. The SDK answers later, once its server
            // replies.
            callback.gotResult(0, alias, tags);
        }
    }
}
