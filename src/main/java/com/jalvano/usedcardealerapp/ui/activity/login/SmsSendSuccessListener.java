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
    public void onResponse(Object obj) {
        handleResponse((String)obj);
    }

    public void handleResponse(String s) {
        JSONObject jsonobject;
        ErrorType errortype;
        activity.progressDialog.dismiss();
        try {
            jsonobject = new JSONObject(s);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            activity.enableSendButton();
            CustomToast.toast(activity, activity.getString(R.string.server_error), R.mipmap.operate_fail);
            return;
        }
        String success = jsonobject.optString("success");
        activity.enableSendButton();
        if(success.equals("true"))
        {
            Intent intent = new Intent(activity, ResetPasswordActivity.class);
            intent.putExtra("username", activity.phoneNumber);
            activity.startActivity(intent);
        } else
        {
            Gson gson = new Gson();
            errortype = gson.fromJson(s.toString(), ErrorType.class);
            CustomToast.toast(activity, errortype.data.message, R.mipmap.operate_fail);
        }
    }
}
