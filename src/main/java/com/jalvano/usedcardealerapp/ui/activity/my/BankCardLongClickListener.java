/*
 * On a long press of the bank card, opens a delete confirmation dialog wired to
 * BankCardDeleteCallback, so that confirming leads to the activity's deleteBank.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.view.View;

import com.jalvano.usedcardealerapp.dialog.ConfirmDialog;
import com.jalvano.usedcardealerapp.model.DealerBankData;

/**
 * BankCardManagerActivity的银行卡长按监听，弹出删除确认对话框
 */
class BankCardLongClickListener implements View.OnLongClickListener {
    final BankCardManagerActivity activity;

    BankCardLongClickListener(BankCardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        String priceStr = "确定要删除该银行卡吗";
        // The dialog carries activity.dealerBankData as it was at the moment of the long press.
        ConfirmDialog<DealerBankData> dialog = new ConfirmDialog<>(
                activity, activity.dealerBankData, "", priceStr);
        dialog.show();
        dialog.setCallback(new BankCardDeleteCallback(this));
        // Returning false tells Android the long press was not consumed.
        return false;
    }
}
