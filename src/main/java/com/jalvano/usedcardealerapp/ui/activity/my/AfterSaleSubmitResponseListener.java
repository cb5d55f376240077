/*
 * Processes the raw string reply to an after-sale submission. It dismisses the progress dialog,
 * parses the text as JSON and branches on the success flag. Success toasts and closes the screen.
 * Failure parses the same text again with Gson into ErrorType, then opens the login screen for
 * status 401 or toasts the server message.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.ErrorData;
import com.jalvano.usedcardealerapp.model.ErrorType;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;

import org.json.JSONObject;

/**
 * afterSaleActivity类售后提交的返回信息处理
 */

class AfterSaleSubmitResponseListener implements Response.Listener {
    final AferSaleActivity activity;
    final ProgressDialog progressDialog;
    AfterSaleSubmitResponseListener(AferSaleActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        handleSubmitResponse((String) response);

    }

    public void handleSubmitResponse(String responseStr) {

        // The dialog is dismissed before parsing, so it also goes away when the body is not valid
        // JSON.
        progressDialog.dismiss();
        JSONObject response = null;
        try {
            response = new JSONObject(responseStr);
        } catch (Exception e) {

            e.printStackTrace();
            CustomToast.toast(activity, activity.getString(R.string.server_error), R.mipmap.operate_fail);
            return;
        }
        // optBoolean gives false when success is missing, so such replies take the error branch.
        if (response.optBoolean("success")) {
            CustomToast.toast(activity, "提交成功", R.mipmap.operate_success);
            activity.finish();

        } else {
            // The string is read a second time into the typed ErrorType model to reach data.status
            // and data.message.
            Gson gson = new Gson();
            ErrorType errorType = gson.fromJson(responseStr, ErrorType.class);
            ErrorData error = errorType.data;
            if (error.status.equals("401")) {
                Toast.makeText(activity, "请重新登录", Toast.LENGTH_SHORT)
                        .show();
                Intent intent = new Intent(activity,
                        LoginActivity.class);
                activity.startActivity(intent);

            } else {
                CustomToast.toast(activity, error.message, R.mipmap.operate_fail);
            }
        }
    }
}
