/*
 * Turns the activity-data reply into navigation for MainActivity. The body must parse as JSON and
 * carry success "true", and then Gson reads the command from it. The home-page command selects tab
 * 0 and posts "updateList", and any other name goes to ActionDispatcher.
 */
package com.jalvano.usedcardealerapp.ui.activity.homepage;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.model.InfomationDetailData;
import com.jalvano.usedcardealerapp.model.InfomationDetailType;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class MainHomeResponseListener implements Response.Listener<String> {

    final MainActivity mainActivity;

    MainHomeResponseListener(final MainActivity act) {
        mainActivity = act;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        JSONObject jsonObject = null;
        // A body that is not JSON is logged and dropped without showing anything.
        try {
            jsonObject = new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // optString returns "" when the key is missing, so that case fails the check without
        // throwing. A boolean true also reads as "true" here.
        if (jsonObject.optString("success").equals("true")) {
            InfomationDetailData infomationData = new Gson().fromJson(response, InfomationDetailType.class).data;
            if (infomationData != null && infomationData.command != null) {
                // The home-page command is handled here instead of through ActionDispatcher, which
                // would start another MainActivity. The running one just switches tab.
                if (infomationData.command.command_name != null && infomationData.command.command_name.equals("used_car_goto_home_page")) {
                    mainActivity.selectTab(0);
                    EventBus.getDefault().post("updateList");
                } else {
                    ActionDispatcher.dispatchAction(mainActivity, infomationData.command.command_name, infomationData.command.data);
                }
            }
        }
    }

}
