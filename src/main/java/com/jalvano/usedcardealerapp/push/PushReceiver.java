package com.jalvano.usedcardealerapp.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.model.JPushContent;
import com.jalvano.usedcardealerapp.ui.activity.homepage.MainActivity;

import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;

/**
 * Hands the push service's broadcasts on to the screens: an arriving message or notification
 * shows the unread dot, an opened notification goes to the main screen as a PushMessage.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)
                || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            // A plain String event. Subscribers match on the text "newMessage".
            EventBus.getDefault().post("newMessage");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            PushMessage push = new PushMessage();
            String alert = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
            // push.text keeps its default when the notification has no alert.
            if (alert != null) {
                push.text = alert;
            }
            // Gson returns null for a null string, so pushContent may be null.
            push.pushContent = new Gson().fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), JPushContent.class);
            // A receiver's context has no task, so starting an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            EventBus.getDefault().post(push);
        }
    }
}
