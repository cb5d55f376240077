/*
 * Switch handler that turns JPush delivery on or off for the application context and stores the
 * matching boolean in Hawk under isOpenJPush, so the stored flag always follows the switch's
 * latest state.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MessageSettingActivity activity;

    PushSwitchListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            JPushInterface.resumePush(activity.getApplicationContext());
            com.orhanobut.hawk.Hawk.put("isOpenJPush", true);
        } else {
            JPushInterface.stopPush(activity.getApplicationContext());
            com.orhanobut.hawk.Hawk.put("isOpenJPush", false);
        }
    }
}
