/*
 * Processes the raw string reply to deleting the take-car person given to the constructor. A reply
 * that parses as JSON with a true success flag removes that object from activity.takeCarList and
 * refreshes the adapter. Otherwise the body is read with Gson as ErrorType: status 401 opens the
 * login screen, and other statuses toast the server message. An unparsable body only shows a
 * server_error toast.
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
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;

import org.json.JSONObject;

/** TakeCarManagerActivity类里面删除提车人成功的处理，从列表中移除传进来的提车人 */
class TakeCarDeleteResponseListener implements Response.Listener {

    final TakeCarManagerActivity activity;
    /**
     * The list item to drop; List.remove(Object) matches by equals, which is identity unless
     * TakeCarPersonListData overrides it.
     */
    final TakeCarPersonListData deletedData;

    TakeCarDeleteResponseListener(TakeCarManagerActivity activity, TakeCarPersonListData deletedData) {

        this.activity = activity;
        this.deletedData = deletedData;
    }

    @Override
    public void onResponse(Object response) {
        // The cast selects the String overload, so this does not call itself recursively.
        onResponse((String) response);
    }

    public void onResponse(String responseStr) {

        JSONObject response = null;

        try {
            response = new JSONObject(responseStr);
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.toast(activity, activity.getString(R.string.server_error), R.mipmap.operate_fail);
            return;
        }
        if (response.optBoolean("success")) {
            // 删除后发出消息提示

            activity.takeCarList.remove(deletedData);
            CustomToast.toast(activity, "删除成功", R.mipmap.operate_success);

            // notifyDataSetChanged makes the list redraw without the removed row.
            activity.adapter.notifyDataSetChanged();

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
