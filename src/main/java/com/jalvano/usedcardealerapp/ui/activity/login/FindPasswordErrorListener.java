/*
 * Handles a failed Volley request from the find-password page. It re-enables the send button,
 * dismisses the activity's progress dialog and shows the generic request-error toast. The
 * VolleyError is never read, so every failure shows the same message.
 */
package com.jalvano.usedcardealerapp.ui.activity.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

/**
 * 找回密码页面相关的 Volley Response Error 监听器。
 *
 * - 属于 ui/activity 层，依赖 Activity 调用方法
 */
class FindPasswordErrorListener implements Response.ErrorListener {

    final FindPasswordActivity activity;

    FindPasswordErrorListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.enableSendButton();
        activity.progressDialog.dismiss();
        CustomToast.toast(activity, activity.getResources().getString(R.string.request_error), R.mipmap.operate_fail);
    }
}
