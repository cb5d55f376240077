/*
 * Closes the message dialog telling the user a take-car person cannot be deleted, once its sure
 * button is pressed.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import com.jalvano.usedcardealerapp.dialog.MessageDialog;

/** 对话框confirm按钮之后 嵌套的listener */
class DeleteNotAllowedDismissListener implements MessageDialog.SureListener {

    /**
     * The same dialog this listener is attached to.
     */
    final MessageDialog dialog;
    final SwipeMenuDeleteListener menuListener;

    DeleteNotAllowedDismissListener(SwipeMenuDeleteListener menuListener, MessageDialog dialog) {
        this.menuListener = menuListener;
        this.dialog = dialog;
    }

    @Override
    public void onSure() {
        dialog.dismiss();
    }
}
