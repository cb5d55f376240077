/*
 * Enables or disables FindPasswordActivity's send-code button after every edit of the watched
 * field, depending on whether any non-blank text is left.
 */
package com.jalvano.usedcardealerapp.ui.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The send-code button of FindPasswordActivity can be pressed only while a phone number is typed.
 */
class PhoneTextWatcher implements TextWatcher {
    final FindPasswordActivity activity;

    PhoneTextWatcher(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace alone counts as empty, so "  " keeps the button disabled.
        if (s.toString().trim().equals("")) {
            activity.disableSendButton();
        } else {
            activity.enableSendButton();
        }
    }
}
