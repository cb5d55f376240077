/*
 * Handles the raw string reply to a send-code request. The text is parsed as JSON. A "success"
 * value of "true" starts a countdown on the activity and calls its sendCountdownBroadcast. Any
 * other value is mapped with Gson onto ErrorType so the server's message can be toasted. Text that
 * is not JSON shows the server-error toast and nothing else.
 */
package com.jalvano.usedcardealerapp.ui.activity.login;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.ErrorType;
import com.jalvano.usedcardealerapp.utils.MyCountDownTimer;
import com.jalvano.usedcardealerapp.view.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送验证码时相关的服务器响应监听器类
 *
 * - 属于 ui/activity 层，依赖 Activity 提供的属性与方法
 */
class SendCodeResponseListener implements Response.Listener {

    final ResetPasswordActivity activity;

    SendCodeResponseListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleSendCodeResponse((String) response);
    }

    /**
     * 处理发送验证码结果，成功时开始 60 秒倒计时。
     */
    public void handleSendCodeResponse(String response) {
        JSONObject object;
        try {
            object = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            CustomToast.toast(activity, activity.getString(R.string.server_error), R.mipmap.operate_fail);
            return;
        }
        final String success = object.optString("success");
        if (success.equals("true")) {
            // The timer runs 60 * 1000 = 60000 ms with a 1000 ms interval, giving 60 one-second
            // ticks. It receives the activity's time text, verify text and verify layout, and is
            // kept on the activity's field rather than in a local.
            activity.countDownTimer = new MyCountDownTimer(activity, 60 * 1000, 1000, activity.timeText, activity.getVerifyText, activity.getVerifyLayout);
            activity.countDownTimer.start();
            activity.sendCountdownBroadcast();
        } else {
            Gson gson = new Gson();
            ErrorType verifyCodeType = gson.fromJson(response, ErrorType.class);
            CustomToast.toast(activity, verifyCodeType.data.message, R.mipmap.operate_fail);
        }
    }
}
