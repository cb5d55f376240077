/*
 * Handles a failed send-code request on the reset-password page by showing only the generic
 * request-error toast. Unlike the reset-password error path, it touches no button or dialog on the
 * activity.
 */
package com.jalvano.usedcardealerapp.ui.activity.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

/**
 * 发送校验码时相关的出错监听器类
 *
 * - 属于 ui/activity 层，依赖 Activity 提供的资源
 */
class SendCodeErrorListener implements Response.ErrorListener {

    final ResetPasswordActivity activity;

    SendCodeErrorListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CustomToast.toast(activity, activity.getResources().getString(R.string.request_error), R.mipmap.operate_fail);
    }
}
