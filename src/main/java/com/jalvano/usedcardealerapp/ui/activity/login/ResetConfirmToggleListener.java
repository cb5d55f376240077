/*
 * Ties a switch on the reset-password page to the confirm-password field only; the new-password
 * field has its own listener. Checking shows the typed text via HideReturnsTransformationMethod,
 * and unchecking masks it again via PasswordTransformationMethod, leaving the text unchanged.
 */
package com.jalvano.usedcardealerapp.ui.activity.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.jalvano.usedcardealerapp.view.Switch;

/**
 * 重置密码页面确认密码输入框的显隐监听器类
 *
 * - 属于 ui/activity 层，依赖 Activity 提供的输入框
 */
class ResetConfirmToggleListener implements Switch.OnCheckListener {

    final ResetPasswordActivity activity;

    ResetConfirmToggleListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheck(Switch aSwitch, boolean isChecked) {
        if (isChecked) {
            activity.confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
