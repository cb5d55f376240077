/*
 * Fills the bank card manager screen from the parsed DealerBankType reply. It dismisses the
 * progress dialog, stores the card data on the activity, where the long-press delete dialog later
 * reads it, and shows either the card panel or the add-card panel. A failed reply opens the login
 * screen for status 401 and otherwise toasts the server message.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.DealerBankType;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;

/**
 * BankCardManagerActivity 中获取银行卡信息成功的处理
 */

class BankCardLoadResponseListener implements Response.Listener {

    final BankCardManagerActivity activity;
    BankCardLoadResponseListener(BankCardManagerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleBankCardResponse((DealerBankType)response);
    }

    public void handleBankCardResponse(DealerBankType dealerBank) {
        activity.progressDialog.dismiss();
        if (dealerBank.success) {

            if (dealerBank.data != null) {
                activity.dealerBankData = dealerBank.data;
                // A card counts as missing when card_number is null or empty, and then the
                // add-card panel is shown instead.
                boolean noBank = (activity.dealerBankData.card_number == null || activity.dealerBankData.card_number.equals(""));

                if (!noBank) {
                    activity.bankLayout.setVisibility(View.VISIBLE);
                    activity.addBankLayout.setVisibility(View.GONE);

                    // The badge shows only the first character of card_bank.
                    activity.bankTypeText.setText(activity.dealerBankData.card_bank
                            .substring(0, 1));
                    activity.bankNameText.setText(activity.dealerBankData.card_bank);
                    activity.masterNameText
                            .setText(activity.dealerBankData.card_master);
                    // Only the last four characters are shown; for a card_number of length 16 this
                    // is substring(12, 16).
                    activity.cardNumText.setText(activity.dealerBankData.card_number.substring(
                            activity.dealerBankData.card_number.length() - 4,
                            activity.dealerBankData.card_number.length()));
                } else {
                    activity.bankLayout.setVisibility(View.GONE);
                    activity.addBankLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // A successful reply without data is treated like having no card.
                activity.bankLayout.setVisibility(View.GONE);
                activity.addBankLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (dealerBank.data.status.equals("401")) {
                CustomToast.paintToast(activity, "请重新登录");
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);

            } else {
                CustomToast.toast(activity, dealerBank.data.message, R.mipmap.operate_fail);
            }
        }
    }
}
