/*
 * Connects the confirmation dialog's sure button to order submission: pressing it calls
 * submitOrder on the settlement activity and does nothing else.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import com.jalvano.usedcardealerapp.dialog.MessageDialog;

class OrderSettleDialogListener implements MessageDialog.SureListener {

    final OrderSettleAccountActivity activity;

    OrderSettleDialogListener(OrderSettleAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSure() {
        activity.submitOrder();
    }
}
