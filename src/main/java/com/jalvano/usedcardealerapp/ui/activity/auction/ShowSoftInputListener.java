/*
 * When its dialog is shown, asks the system input method manager to show the soft keyboard for the
 * given price field.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowSoftInputListener implements DialogInterface.OnShowListener {

    final AuctionDetailActivity activity;
    final EditText inputText;

    ShowSoftInputListener(AuctionDetailActivity activity, EditText inputText) {

        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public void onShow(DialogInterface dialog) {

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT only requests the keyboard, so the system may decline to show it.
        inputMethodManager.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
    }
}
