package com.jalvano.usedcardealerapp.ui.activity.my;

import android.view.View;

class ForeignTransferToggleListener implements View.OnClickListener {
    final CommitTransferActivity activity;

    ForeignTransferToggleListener(CommitTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.typeCheckBox2.isChecked()) {
            activity.typeCheckBox2.setChecked(false);
        } else {
            activity.typeCheckBox2.setChecked(true);
            activity.transferType = "外迁";
            if (activity.typeCheckBox1.isChecked()) {
                activity.typeCheckBox1.setChecked(false);
            }
        }
    }
}
