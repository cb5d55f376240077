/*
 * Runs after the user confirms the delete-card dialog opened by a long press. If the dialog's
 * DealerBankData is not null, it asks the manager activity to delete the bank card.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import com.jalvano.usedcardealerapp.dialog.ConfirmDialog;
import com.jalvano.usedcardealerapp.model.DealerBankData;

/**
 * BankCardLongClickListener类长按删除银行卡，确认对话框确认之后进行的操作
 */
class BankCardDeleteCallback implements ConfirmDialog.ConfirmCallback {

    final BankCardLongClickListener listener;

    BankCardDeleteCallback(BankCardLongClickListener listener){ this.listener = listener;}

    @Override
    public void onConfirm(Object data) {
        final DealerBankData bankData = (DealerBankData) data;
        if(bankData != null){
            listener.activity.deleteBank();
        }
    }
}
