/*
 * Handles the raw string reply to a password reset. The text is parsed as JSON, and its "success"
 * field decides the outcome. "true" confirms with a toast, records the user name, closes the
 * find-password page through AppManager and then this page. Any other value re-enables commit and
 * shows the server's message, read by mapping the same text onto ErrorType with Gson. Text that
 * cannot be parsed shows the server-error toast instead.
 */
package com.jalvano.usedcardealerapp.ui.activity.login;

import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.ErrorType;
import com.jalvano.usedcardealerapp.utils.AppManager;
import com.jalvano.usedcardealerapp.view.CustomToast;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码页面相关的服务器响应监听器类
 *
 * - 属于 ui/activity 层，依赖 Activity 回调与状态
 */
class ResetPasswordResponseListener implements Response.Listener {

    final ResetPasswordActivity activity;

    ResetPasswordResponseListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResetPasswordResponse((String) response);
    }

    /**
     * 处理重置密码结果。
     */
    public void handleResetPasswordResponse(String response) {
        // The dialog is dismissed before parsing, so a malformed response still closes it; commit is
        // then offered again with an error message.
        activity.progressDialog.dismiss();
        JSONObject object;
        try {
            object = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.enableCommit();
            CustomToast.toast(activity, activity.getString(R.string.server_error), R.mipmap.operate_fail);
            return;
        }
        // optString gives "" when the field is missing, so a reply without it counts as a failure.
        // A JSON boolean true becomes the string "true" and passes.
        final String success = object.optString("success");
        // The stored countdown value is cleared once the reply parses, on success and failure
        // alike.
        Hawk.put("countdownTime", "");
        if (success.equals("true")) {
            Toast.makeText(activity, "密码设置成功,请登录", Toast.LENGTH_SHORT).show();
            // The user name the activity holds is saved under "user_name" only on success.
            Hawk.put("user_name", activity.username);
            AppManager.finishActivity(FindPasswordActivity.class);
            activity.finish();
        } else {
            activity.enableCommit();
            Gson gson = new Gson();
            ErrorType errorPwdType = gson.fromJson(response, ErrorType.class);
            CustomToast.toast(activity, errorPwdType.data.message, R.mipmap.operate_fail);
        }
    }
}
