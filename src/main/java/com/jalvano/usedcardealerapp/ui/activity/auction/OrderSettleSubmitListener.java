/*
 * Handles the server's reply to an order submission. It always dismisses the dialog handed in at
 * construction. Success with data toasts, posts an "updateDetail" event for other screens and
 * finishes the settlement activity. Failures open the login screen on "401" or toast the server's
 * message.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.OrderSettleAccountData;
import com.jalvano.usedcardealerapp.model.OrderSettleAccountType;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;

import de.greenrobot.event.EventBus;

/**
 * Volley 结算提交请求成功监听器
 */
class OrderSettleSubmitListener implements Response.Listener<OrderSettleAccountType> {

    final OrderSettleAccountActivity activity;
    final ProgressDialog progressDialog;

    OrderSettleSubmitListener(OrderSettleAccountActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(OrderSettleAccountType response) {
        handleSubmitResponse(response);
    }

    public void handleSubmitResponse(OrderSettleAccountType submitType) {
        progressDialog.dismiss();
        // Success with null data only closes the dialog: the activity stays open and no event is
        // posted.
        if (submitType.success) {
            if (submitType.data != null) {
                CustomToast.toast(activity, "提交成功", R.mipmap.operate_success);
                // 通知详情页面刷新
                EventBus.getDefault().post("updateDetail");
                activity.finish();
            }
        } else {
            OrderSettleAccountData errorData = submitType.data;
            // errorData.status is read directly, so every failure reply is expected to carry data
            // with a status.
            if (errorData.status.equals("401")) {
                // This login prompt uses a plain Toast, and LoginActivity opens without finishing
                // this screen.
                Toast.makeText(activity, "请重新登录", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(activity, LoginActivity.class);
                activity.startActivity(i);
            } else {
                CustomToast.toast(activity, errorData.message, R.mipmap.operate_fail);
            }
        }
    }
}
