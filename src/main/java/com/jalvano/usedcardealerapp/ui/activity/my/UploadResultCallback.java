/*
 * Handles the reply to an upload request made from CommitTransferActivity and dismisses the given
 * progress dialog whichever way the request ends. A success body shows a toast, posts the string
 * updateData on the default EventBus and then finishes the activity. A failure body is read as
 * ErrorType: status 401 leads to LoginActivity, and any other status shows the server's message.
 * Text that cannot be parsed ends with the server_error toast.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.ErrorData;
import com.jalvano.usedcardealerapp.model.ErrorType;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.utils.MyCallBack;
import com.jalvano.usedcardealerapp.view.CustomToast;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class UploadResultCallback extends MyCallBack {
    final CommitTransferActivity activity;
    final ProgressDialog progressDialog;

    UploadResultCallback(CommitTransferActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String t) {
        // MyCallBack's own handling runs before the dialog is dismissed and the body is parsed.
        super.onSuccess(t);
        progressDialog.dismiss();
        JSONObject response = null;
        try {
            response = new JSONObject(t);
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.toast(activity, activity.getString(R.string.server_error), R.mipmap.operate_fail);
            return;
        }
        if (response.optBoolean("success")) {
            CustomToast.toast(activity, "上传成功", R.mipmap.operate_success);
            // Subscribers receive the plain string "updateData" as the event, so they must match
            // that exact value. The event is posted before the activity finishes.
            EventBus.getDefault()
                    .post("updateData");
            activity.finish();
        } else {
            // The body must carry data.status here, because both are read without a null check.
            ErrorData errorData = new Gson().fromJson(t, ErrorType.class).data;
            String errorStatus = errorData.status;
            if (errorStatus.equals(
                    "401")) {
                Toast.makeText(activity, "请重新登录", Toast.LENGTH_SHORT).show();
                activity.startActivity(
                        new Intent(activity,
                                LoginActivity.class));
            } else {
                CustomToast.toast(activity, errorData.message, R.mipmap.operate_fail);
            }
        }
    }

    @Override
    public void onError(Throwable t, boolean isOnCallback) {
        super.onError(t, isOnCallback);
        // On a transport error this class only closes the dialog and shows no message of its own.
        progressDialog.dismiss();
    }
}
