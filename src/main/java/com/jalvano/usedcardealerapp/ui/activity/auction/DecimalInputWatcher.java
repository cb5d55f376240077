/*
 * Keeps a price field to a well-formed decimal as the user types by rewriting the EditText from
 * onTextChanged. Each setText re-enters this watcher, but the rewritten text passes every check,
 * so the recursion stops.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class DecimalInputWatcher implements TextWatcher {

    final AuctionDetailActivity activity;
    final EditText inputText;

    DecimalInputWatcher(AuctionDetailActivity activity, EditText inputText) {

        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        if (s.toString().contains(".")) {
            // Cuts the input to two decimal places: "12.345" has three digits after the point, so
            // it becomes "12.34" and the cursor moves to the end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                inputText.setText(s);
                inputText.setSelection(s.length());
            }
        }
        // A lone "." becomes "0." with the cursor after the point.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            inputText.setText(s);
            inputText.setSelection(2);
        }

        // A leading zero must be followed by a point, so "05" is cut back to "0".
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                inputText.setText(s.subSequence(0, 1));
                inputText.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
