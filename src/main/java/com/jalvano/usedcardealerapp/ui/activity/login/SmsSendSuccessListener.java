/*
 * Handles the server's reply to the SMS code request from FindPasswordActivity. It closes the
 * progress dialog and re-enables the send button, then opens ResetPasswordActivity with the
 * entered phone number when "success" is "true", or otherwise shows the server's error message. It
 * reads the activity's progressDialog and phoneNumber directly, so requestSmsCode must set both
 * before any reply arrives.
 */
package com.jalvano.usedcardealerapp.ui.activity.login;

import android.content.Intent;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.ErrorType;
import com.jalvano.usedcardealerapp.view.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

class SmsSendSuccessListener implements Response.Listener {

    final FindPasswordActivity activity;

    SmsSendSuccessListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // Assumes the request delivers the body as a String; any other type throws
        // ClassCastException here.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        JSONObject json;
        // Dismissing before parsing closes the dialog on both the parse-failure path and the
        // normal path.
        activity.progressDialog.dismiss();
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.enableSendButton();
            CustomToast.toast(activity, activity.getString(R.string.server_error), R.mipmap.operate_fail);
            return;
        }
        // optString gives "" when the key is absent, so a reply without "success" takes the error
        // branch.
        String success = json.optString("success");
        activity.enableSendButton();
        if(success.equals("true"))
        {
            Intent intent = new Intent(activity, ResetPasswordActivity.class);
            intent.putExtra("username", activity.phoneNumber);
            activity.startActivity(intent);
        } else
        {
            Gson gson = new Gson();
            ErrorType errorType = gson.fromJson(response, ErrorType.class);
            CustomToast.toast(activity, errorType.data.message, R.mipmap.operate_fail);
        }
    }
}
