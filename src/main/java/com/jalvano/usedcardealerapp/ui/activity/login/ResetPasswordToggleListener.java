/*
 * Ties a switch on the reset-password page to the new-password field, separately from the confirm
 * field. Checking shows the typed characters through HideReturnsTransformationMethod; unchecking
 * masks them through PasswordTransformationMethod, leaving the text unchanged.
 */
package com.jalvano.usedcardealerapp.ui.activity.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.jalvano.usedcardealerapp.view.Switch;

/**
 * 重置密码页面相关的密码输入框显隐监听器类
 *
 * - 属于 ui/activity 层，依赖 Activity 提供的输入框
 */
class ResetPasswordToggleListener implements Switch.OnCheckListener {

    final ResetPasswordActivity activity;

    ResetPasswordToggleListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheck(Switch aSwitch, boolean isChecked) {
        if (isChecked) {
            activity.pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
