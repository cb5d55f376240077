/*
 * Decides from the raw JSON reply whether any pick-up persons exist for the settlement screen. It
 * parses the text and checks success; on success it stores only a yes or no flag in the activity
 * and keeps none of the list. Failures open the login screen on status "401" or toast the server's
 * message.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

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

class TakeCarPersonListListener implements Response.Listener<String> {

    final OrderSettleAccountActivity activity;

    TakeCarPersonListListener(OrderSettleAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleTakeCarPersonList(response);
    }

    public void handleTakeCarPersonList(String response) {
        JSONObject jsonObject = null;
        try {
            // Any parse exception is logged and the reply ignored, leaving hasTakeCarPersons at
            // its previous value.
            jsonObject = new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // optBoolean accepts a JSON true or the string "true" in any case; a missing field gives
        // false and falls to the error branch.
        if (jsonObject.optBoolean("success")) {
            Gson gson = new Gson();
            TakeCarPersonListType personListType = gson.fromJson(response, TakeCarPersonListType.class);
            List<TakeCarPersonListData> take_car_person_list = personListType.data;

            if (take_car_person_list != null && take_car_person_list.size() > 0) {
                // hasTakeCarPersons is true only when at least one pick-up person is returned. A
                // null or empty list gives false.
                activity.hasTakeCarPersons = true;
            } else {
                activity.hasTakeCarPersons = false;
            }
        } else {
            Gson gson = new Gson();
            ErrorType errorType = gson.fromJson(response, ErrorType.class);
            ErrorData errorData = errorType.data;
            // status is read without a null check, so the error body is expected to carry data
            // with a status.
            if (errorData.status.equals("401")) {
                Toast.makeText(activity, "请重新登录", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(activity, LoginActivity.class);
                activity.startActivity(i);
            } else {
                CustomToast.toast(activity, errorData.message,
                        R.mipmap.operate_fail);
            }
        }
    }
}
