/*
 * Handles the parsed DealerBankType reply to a bank card save. A successful reply with data
 * toasts, hands the saved card back to the caller through the result intent and closes the screen.
 * A failed reply opens the login screen for status 401 and otherwise toasts the server's message.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.content.Intent;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.DealerBankType;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;

/**
 * 添加、修改银行卡保存成功后的处理
 */

class AddBankCardResponseListener implements com.android.volley.Response.Listener {

    final AddBankCardActivity activity;

    AddBankCardResponseListener(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((DealerBankType) response);
    }

    public void handleResponse(DealerBankType dealerBank) {
        if (dealerBank.success) {
            // A successful reply without data does nothing: there is no toast, and the screen
            // stays open.
            if (dealerBank.data != null) {
                String message = "";
                // Mode 0 means the screen was opened to add a card; any other value is treated as
                // an edit.
                if (activity.mode == 0) {
                    message = "添加成功";

                } else {
                    message = "修改成功";

                }
                CustomToast.toast(activity, message, R.mipmap.operate_success);
                Intent intent = new Intent();
                intent.putExtra("bankData", dealerBank.data);
                // Result code 1 with the bankData extra lets the calling screen read back the
                // saved card.
                activity.setResult(1, intent);
                activity.finish();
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
