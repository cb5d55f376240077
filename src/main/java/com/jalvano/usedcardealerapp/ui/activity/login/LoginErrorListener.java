/*
 * On a failed login request, re-enables the login button through the activity and shows the
 * request-error text with paintToast. The VolleyError is not read, so every failure looks the same
 * to the user.
 */
package com.jalvano.usedcardealerapp.ui.activity.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

/**
 * 登录页面相关的出错监听器类
 *
 * - 属于 ui/activity 层，依赖 Activity 提供的资源与 UI 操作方法
 */
class LoginErrorListener implements Response.ErrorListener {

    final LoginActivity activity;

    LoginErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.resetLoginButton();
        CustomToast.paintToast(activity, activity.getResources().getString(R.string.request_error));
    }
}
