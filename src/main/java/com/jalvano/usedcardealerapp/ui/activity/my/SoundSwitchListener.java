/*
 * Switch handler that stores the switch's new checked state in Hawk under isOpenSound. It only
 * records the flag and does not change any sound behaviour itself.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.widget.CompoundButton;

class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MessageSettingActivity activity;

    SoundSwitchListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            com.orhanobut.hawk.Hawk.put("isOpenSound", true);
        } else {
            com.orhanobut.hawk.Hawk.put("isOpenSound", false);
        }
    }
}
