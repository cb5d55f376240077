/*
 * Switch handler that stores the switch's new checked state in Hawk under isOpenVibrate. It only
 * records the flag and does not change any vibration behaviour itself.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.widget.CompoundButton;

class VibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MessageSettingActivity activity;

    VibrateSwitchListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            com.orhanobut.hawk.Hawk.put("isOpenVibrate", true);
        } else {
            com.orhanobut.hawk.Hawk.put("isOpenVibrate", false);
        }
    }
}
