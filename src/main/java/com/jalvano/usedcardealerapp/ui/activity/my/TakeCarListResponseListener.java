/*
 * Loads the take-car person list from the raw string reply. It closes any showing progress dialog
 * and checks the success flag in the parsed JSON. On success, it reads the body with Gson as
 * TakeCarPersonListType to replace the activity's list contents and refresh the adapter. On
 * failure, the body is read as ErrorType: status 401 opens the login screen, and other statuses
 * toast the server message.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.ErrorData;
import com.jalvano.usedcardealerapp.model.ErrorType;
import com.jalvano.usedcardealerapp.model.TakeCarPersonListData;
import com.jalvano.usedcardealerapp.model.TakeCarPersonListType;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;

import java.util.List;

import org.json.JSONObject;

/** TakeCarManagerActivity类里面获取提车人列表成功的处理 */
class TakeCarListResponseListener implements Response.Listener {

    final TakeCarManagerActivity activity;

    TakeCarListResponseListener(TakeCarManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // Casting to String dispatches to the overload below rather than recursing.
        onResponse((String) response);
    }

    public void onResponse(String responseStr) {

        JSONObject response = null;

        // The dialog is closed before parsing, so it also goes away for an unparsable body.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        try {
            response = new JSONObject(responseStr);
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.toast(activity, activity.getString(R.string.server_error), R.mipmap.operate_fail);
            return;
        }
        if (response.optBoolean("success")) {
            Gson gson = new Gson();

            TakeCarPersonListType personListType = gson.fromJson(responseStr,
                    TakeCarPersonListType.class);
            List<TakeCarPersonListData> persons = personListType.data;
            // An empty or missing list leaves takeCarList and the adapter as they were, so the
            // people already shown stay on screen.
            if (persons != null && persons.size() > 0) {
                // Clearing and refilling keeps the same takeCarList object rather than replacing
                // it.
                activity.takeCarList.clear();
                activity.takeCarList.addAll(persons);
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            Gson gson = new Gson();
            ErrorType errorType = gson.fromJson(responseStr, ErrorType.class);
            ErrorData error = errorType.data;
            if (error.status.equals("401")) {
                Toast.makeText(activity, "请重新登录", Toast.LENGTH_SHORT)
                        .show();
                Intent intent = new Intent(activity,
                        LoginActivity.class);
                activity.startActivity(intent);

            } else {

                CustomToast.toast(activity, error.message, R.mipmap.operate_fail);
            }
        }
    }
}
