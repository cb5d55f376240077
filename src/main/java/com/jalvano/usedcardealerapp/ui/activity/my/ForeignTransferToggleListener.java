/*
 * Click handler that flips checkBox2 on CommitTransferActivity. When it checks the box, it sets
 * transferType to that box's fixed value and unchecks checkBox1, so this click never leaves both
 * boxes checked.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.view.View;

class ForeignTransferToggleListener implements View.OnClickListener {
    final CommitTransferActivity activity;

    ForeignTransferToggleListener(CommitTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkBox2.isChecked()) {
            activity.checkBox2.setChecked(false);
        } else {
            activity.checkBox2.setChecked(true);
            activity.transferType = "外迁";
            if (activity.checkBox1.isChecked()) {
                activity.checkBox1.setChecked(false);
            }
        }
    }
}
