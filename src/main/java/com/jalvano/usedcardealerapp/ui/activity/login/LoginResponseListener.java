/*
 * Turns the parsed login reply into changes on the login page. onResponse casts the Volley result
 * to LoginType, so the request must be built to deliver that type; handleLogin then branches on
 * the success flag. On success it hands the credentials to the activity, opens the main page and
 * closes the login page. On failure it re-enables the login button and shows the server's message.
 */
package com.jalvano.usedcardealerapp.ui.activity.login;

import android.content.Intent;

import com.android.volley.Response;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.LoginData;
import com.jalvano.usedcardealerapp.model.LoginType;
import com.jalvano.usedcardealerapp.ui.activity.homepage.MainActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;

import de.greenrobot.event.EventBus;

/**
 * 登录页面相关的服务器响应监听器类
 *
 * - 属于 ui/activity 层，持有 LoginActivity 引用并调用其方法
 */
class LoginResponseListener implements Response.Listener {

    final LoginActivity activity;

    LoginResponseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleLogin((LoginType) response);
    }

    /**
     * 处理登录结果。
     */
    public void handleLogin(LoginType loginType) {
        // Reads data before checking success; a failure without data shows the request-error text.
        LoginData data = loginType.data;
        if (loginType.success) {
            if (data != null) {
                // The six values reach the activity before anything else in this branch, so it has
                // them before MainActivity starts.
                activity.saveLoginInfo(data.access_id, data.access_key, data.user_id, data.user_name, data.timestamp, data.nick_name);

                CustomToast.toast(activity, "登录成功", R.mipmap.operate_success);
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                // Subscribers on the default EventBus learn of the login through this
                // "loginSuccess" string event. It is posted after MainActivity is started and
                // before this page finishes.
                EventBus.getDefault().post("loginSuccess");
                activity.finish();
            }
        } else {
            activity.resetLoginButton();
            final String message = data != null ? data.message : activity.getString(R.string.request_error);
            CustomToast.toast(activity, message, R.mipmap.operate_fail);
        }
    }
}
