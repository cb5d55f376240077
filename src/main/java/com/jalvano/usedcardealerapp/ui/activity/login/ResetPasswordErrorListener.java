/*
 * When the reset-password request fails at the network level, re-enables the commit control,
 * dismisses the activity's progress dialog and shows the generic request-error toast, so the user
 * can submit again. The VolleyError is not examined.
 */
package com.jalvano.usedcardealerapp.ui.activity.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

/**
 * 重置密码页面相关的出错监听器类
 *
 * - 属于 ui/activity 层，依赖 Activity 提供的方法
 */
class ResetPasswordErrorListener implements Response.ErrorListener {

    final ResetPasswordActivity activity;

    ResetPasswordErrorListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.enableCommit();
        activity.progressDialog.dismiss();
        CustomToast.toast(activity, activity.getResources().getString(R.string.request_error), R.mipmap.operate_fail);
    }
}
