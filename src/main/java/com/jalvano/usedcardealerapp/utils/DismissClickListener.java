/*
 * Click handler for the update dialog's dismiss button. It always closes the dialog held by the
 * given CheckUpdate, and when finishApp is set it then calls AppManager.finishAllActivity().
 */
package com.jalvano.usedcardealerapp.utils;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CheckUpdate update;
    final boolean finishApp;

    DismissClickListener(CheckUpdate update, boolean finishApp) {
        this.update = update;
        this.finishApp = finishApp;
    }

    @Override
    public void onClick(View v) {
        if (finishApp) {
            update.dialog.dismiss();
            AppManager.finishAllActivity();
        } else {
            update.dialog.dismiss();
        }
    }
}
