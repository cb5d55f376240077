/*
 * Resets each stored Hawk session value, finishes the open activities through AppManager, and then
 * opens the login screen.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.content.Intent;

import com.jalvano.usedcardealerapp.dialog.MessageDialog;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.utils.AppManager;
import com.orhanobut.hawk.Hawk;

/** 设置页退出登录：清除保存的登录信息并回到登录页 */
class SettingLogoutListener implements MessageDialog.SureListener {
    final SettingActivity settingActivity;
    SettingLogoutListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onSure() {
        Hawk.put("login", false);
        Hawk.put("access_id", "");
        Hawk.put("access_key", "");
        Hawk.put("user_id", "");
        Hawk.put("user_name", "");
        Hawk.put("nick_name", "");
        // The (long) casts make Hawk store boxed Long values instead of Integer.
        Hawk.put("startServerTime", (long) 0);
        Hawk.put("startLocalTime", (long) 0);
        // The login screen is started after the activity stack is cleared, with settingActivity
        // still used as the intent context.
        AppManager.finishAllActivity();
        Intent intent = new Intent(settingActivity, LoginActivity.class);
        settingActivity.startActivity(intent);
    }
}
