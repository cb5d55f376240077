/*
 * Dialog button handler that only dismisses the dialog. The activity reference it stores is not
 * used in onClick.
 */
package com.jalvano.usedcardealerapp.photopicker;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final PhotoPagerActivity activity;

    DismissDialogListener(PhotoPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
