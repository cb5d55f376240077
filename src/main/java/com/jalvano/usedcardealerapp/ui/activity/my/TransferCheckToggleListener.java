/*
 * Toggles checkBox1 on the transfer commit screen. Checking it sets transferType to the in-city
 * transfer value and unchecks checkBox2, while unchecking it leaves transferType unchanged.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.view.View;

class TransferCheckToggleListener implements View.OnClickListener {

    final CommitTransferActivity activity;

    TransferCheckToggleListener(CommitTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkBox1.isChecked()) {
            activity.checkBox1.setChecked(false);

        } else {
            activity.checkBox1.setChecked(true);
            activity.transferType = "本市过户";
            if (activity.checkBox2.isChecked()) {
                activity.checkBox2.setChecked(false);
            }

        }

    }
}
