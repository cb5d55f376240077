/*
 * Processes the raw string reply to a bank card delete. After dismissing the activity's dialog, it
 * parses the body as JSON, and a true success flag swaps the card panel for the add-card panel.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.view.View;

import com.android.volley.Response;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

import org.json.JSONObject;

/**
 * 删除银行卡成功之后的回调处理
 */
class BankCardDeleteResponseListener implements Response.Listener{
    /** 宿主activity的对象 */
    final BankCardManagerActivity activity;
    BankCardDeleteResponseListener(BankCardManagerActivity activity){
        this.activity = activity;
    }
    @Override
    public void onResponse(Object response) {
        handleDeleteResponse((String)response);
    }

    public void handleDeleteResponse(String responseStr) {
        activity.dialog.dismiss();

        JSONObject response = null;

        try {
            response = new JSONObject(responseStr);
        } catch (Exception e) {
            // An unparsable body ends here with a server_error toast and no layout change.
            e.printStackTrace();
            CustomToast.toast(activity, activity.getString(R.string.server_error), R.mipmap.operate_fail);
            return;
        }
        // A reply whose success is false or missing shows no toast and leaves the card displayed.
        if (response.optBoolean("success")) {
            // 删除后发出消息提示
            CustomToast.toast(activity, "删除成功", R.mipmap.operate_success);

            activity.bankLayout.setVisibility(View.GONE);
            activity.addBankLayout.setVisibility(View.VISIBLE);
        }
    }
}
