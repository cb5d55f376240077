/*
 * Parses the raw JSON reply for available pick-up dates. It dismisses the progress dialog and
 * checks the success field. On success it loads the dates, plus the first date's time periods,
 * into the activity's lists and adapters. Otherwise it decodes an error body and toasts its
 * message.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.model.ErrorData;
import com.jalvano.usedcardealerapp.model.ErrorType;
import com.jalvano.usedcardealerapp.model.SelectTimeData;
import com.jalvano.usedcardealerapp.model.SelectTimeType;
import com.jalvano.usedcardealerapp.view.CustomToast;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SelectTimeResponseListener implements Response.Listener<String> {

    final SelectTakeCarTimeActivity activity;

    SelectTimeResponseListener(SelectTakeCarTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleSelectTimeResponse(response);
    }

    public void handleSelectTimeResponse(String response) {
        activity.progressDialog.dismiss();
        JSONObject jsonObject = null;
        try {
            // Unparseable text is only logged before returning; the dialog was already dismissed,
            // so the screen is not left waiting.
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // optString turns a JSON boolean true into "true", so both a boolean and the string "true"
        // pass; a missing field gives "" and takes the error branch.
        String success = jsonObject.optString("success");
        Gson gson = new Gson();
        if (success.equals("true")) {
            SelectTimeType timeType = gson.fromJson(response, SelectTimeType.class);
            List<SelectTimeData> select_time_data = timeType.data;
            // The lists are cleared only when the new reply holds at least one date, so an empty
            // reply keeps the old entries.
            if (select_time_data != null && select_time_data.size() > 0) {
                activity.dateList.clear();
                activity.timeList.clear();
                activity.dateList.addAll(select_time_data);
                activity.timeList.addAll(select_time_data.get(0).time_period);
                activity.timeAdapter.notifyDataSetChanged();
                activity.dateAdapter.notifyDataSetChanged();
            }
        } else {
            ErrorType errorType = gson.fromJson(response, ErrorType.class);
            ErrorData errorData = errorType.data;
            CustomToast.paintToast(activity, errorData.message);
        }
    }
}
