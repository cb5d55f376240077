/*
 * Handles a network failure while loading the dealer's bank card by dismissing the loading
 * progress dialog and showing a request_error failure toast. Both layouts are left as they were.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

/**
 * BankCardManagerActivity 中获取银行卡信息失败的处理
 */

class BankCardLoadErrorListener implements Response.ErrorListener {
    final BankCardManagerActivity activity;
    BankCardLoadErrorListener(BankCardManagerActivity activity){
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        CustomToast.toast(activity, activity.getResources().getString(R.string.request_error), R.mipmap.operate_fail);
    }
}
