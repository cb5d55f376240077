/*
 * When the user confirms the after-sale submission dialog, asks the host activity to run
 * submitAfterSale.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import com.jalvano.usedcardealerapp.dialog.MessageDialog;

/**
 * afterSaleActivity类售后提交的确认监听
 */

class AfterSaleConfirmListener implements MessageDialog.SureListener {
    final AferSaleActivity activity;
    AfterSaleConfirmListener(AferSaleActivity activity) {this.activity = activity;}
    @Override
    public void onSure() {
        activity.submitAfterSale();
    }
}
