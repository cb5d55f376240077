/*
 * Handles the raw string reply to a verify-code request on the reset-password page. A JSON
 * "success" of "true" makes the activity's voice tip text visible. Any other value is mapped with
 * Gson onto ErrorType, and its message is toasted.
 */
package com.jalvano.usedcardealerapp.ui.activity.login;

import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.ErrorType;
import com.jalvano.usedcardealerapp.view.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验码请求相关的服务器响应监听器类
 *
 * - 属于 ui/activity 层，依赖 Activity 提供的 UI 元素
 */
class VerifyCodeResponseListener implements Response.Listener {

    final ResetPasswordActivity activity;

    VerifyCodeResponseListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleVerifyResponse((String) response);
    }

    /**
     * 处理校验码请求结果，成功时显示提示。
     */
    public void handleVerifyResponse(String response) {
        JSONObject object;
        try {
            object = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike the send-code and reset listeners, text that is not JSON only prints the
            // stack trace. No toast is shown, and the tip stays as it was.
            return;
        }
        final String success = object.optString("success");
        if (success.equals("true")) {
            activity.voiceTipText.setVisibility(View.VISIBLE);
        } else {
            Gson gson = new Gson();
            ErrorType verifyCodeType = gson.fromJson(response, ErrorType.class);
            CustomToast.toast(activity, verifyCodeType.data.message, R.mipmap.operate_fail);
        }
    }
}
