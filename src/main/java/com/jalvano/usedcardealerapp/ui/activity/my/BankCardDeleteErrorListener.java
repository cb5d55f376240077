/*
 * Handles a network failure of the bank card delete request by closing the activity's dialog and
 * showing a failure toast from the request_error resource.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

class BankCardDeleteErrorListener implements Response.ErrorListener {

    /** 宿主activity的对象 */
    final BankCardManagerActivity activity;
    BankCardDeleteErrorListener(BankCardManagerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Uses the activity's dialog field, the same one the delete response listener dismisses,
        // rather than progressDialog.
        activity.dialog.dismiss();
        CustomToast.toast(activity, activity.getResources().getString(R.string.request_error), R.mipmap.operate_fail);
    }
}
