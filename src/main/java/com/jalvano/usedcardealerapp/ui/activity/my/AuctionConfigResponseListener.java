/*
 * Parses a Volley string response and, when the JSON reports success, refills the activity's
 * configList and rebuilds its tab pager from that list; otherwise it sends the user to login or
 * shows the server's message. onResponse casts the raw object to String and hands it to
 * parseAuctionConfig. That method first checks the success flag with org.json, then parses the
 * same text a second time with Gson into MyAuctionConfigType or ErrorType. It writes straight into
 * the activity's configList, pagerAdapter, viewPager and tabStrip fields, so those views must
 * already be set up.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.ErrorData;
import com.jalvano.usedcardealerapp.model.ErrorType;
import com.jalvano.usedcardealerapp.model.MyAuctionConfigData;
import com.jalvano.usedcardealerapp.model.MyAuctionConfigType;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;

import java.util.List;

import org.json.JSONObject;

class AuctionConfigResponseListener implements Response.Listener {
    final MyAuctionListActivity activity;

    AuctionConfigResponseListener(MyAuctionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes a string request; a response of any other type throws
        // ClassCastException here.
        parseAuctionConfig((String) response);
    }

    public void parseAuctionConfig(String jsonStr) {
        JSONObject response = null;
        try {
            response = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.toast(activity, activity.getString(R.string.server_error), R.mipmap.operate_fail);
            return;
        }
        if (response.optBoolean("success")) {
            MyAuctionConfigType configType = new Gson().fromJson(jsonStr, MyAuctionConfigType.class);
            List<MyAuctionConfigData> configList = configType.data;
            // A missing or empty data list leaves the previous configList and pager as they were,
            // rather than showing no tabs.
            if (configList != null && configList.size() > 0) {
                // Clearing and refilling in place keeps the same list instance that the activity
                // already holds.
                activity.configList.clear();
                activity.configList.addAll(configList);
                // The adapter is an inner class of the activity, hence activity.new. The strip is
                // bound after the adapter is set, so it attaches to a pager that already holds the
                // new pages.
                activity.pagerAdapter = activity.new MyAuctionPagerAdapter(activity.getSupportFragmentManager());
                activity.viewPager.setAdapter(activity.pagerAdapter);
                activity.tabStrip.setViewPager(activity.viewPager);
            }
        } else {
            ErrorData errorData = new Gson().fromJson(jsonStr, ErrorType.class).data;
            String errorStatus = errorData.status;
            // Status "401" shows a short re-login prompt and opens LoginActivity without finishing
            // this activity. Any other status shows the server's own message. The body must carry
            // data.status, because both are read without a null check.
            if (errorStatus.equals("401")) {
                Toast.makeText(activity, "请重新登录", Toast.LENGTH_SHORT)
                        .show();
                activity.startActivity(new Intent(activity, LoginActivity.class));
            } else {
                CustomToast.toast(activity,
                        errorData.message, R.mipmap.operate_fail);
            }
        }
    }
}
