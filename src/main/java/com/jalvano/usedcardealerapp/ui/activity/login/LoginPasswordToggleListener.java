/*
 * Links the login page's show-password switch to its password field. Each check change swaps the
 * field's transformation method, so the typed text is shown plain or masked without being edited.
 */
package com.jalvano.usedcardealerapp.ui.activity.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.jalvano.usedcardealerapp.view.Switch;

/**
 * 登录页面相关的密码显隐切换监听
 *
 * - 属于 ui/activity 层，依赖 Activity 提供的控件
 */
class LoginPasswordToggleListener implements Switch.OnCheckListener {

    final LoginActivity activity;

    LoginPasswordToggleListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheck(Switch aSwitch, boolean isChecked) {
        if (isChecked) {
            // Checked: HideReturnsTransformationMethod displays the characters as typed.
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            // Unchecked: PasswordTransformationMethod masks each character.
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
