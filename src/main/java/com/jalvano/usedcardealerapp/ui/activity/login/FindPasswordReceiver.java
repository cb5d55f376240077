/*
 * Broadcast receiver bound to one find-password page. A "finishRegister" action closes that page,
 * a "countdown" action copies the intent's "status" extra into the page's requestStatus field, and
 * any other action is ignored.
 */
package com.jalvano.usedcardealerapp.ui.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 找回密码页面相关的广播接收器
 * - 属于 ui/activity 层，依赖 Activity 参数
 */
class FindPasswordReceiver extends BroadcastReceiver {

    final FindPasswordActivity activity;

    FindPasswordReceiver(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("finishRegister".equals(action)) {
            activity.finish();
        } else if ("countdown".equals(action)) {
            // A missing "status" extra yields 1.
            activity.requestStatus = intent.getIntExtra("status", 1);
        }
    }
}
