/*
 * Handles a network failure while loading the take-car person list by closing any showing progress
 * dialog and toasting request_error; the list is left unchanged.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

/**
 * TakeCarManagerActivity类里面获取数据失败的处理
 */

class TakeCarListErrorListener implements Response.ErrorListener {

    final TakeCarManagerActivity activity;

    TakeCarListErrorListener(TakeCarManagerActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // These checks let this run when no dialog was created or it is already closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        CustomToast.paintToast(activity, activity.getResources().getString(R.string.request_error));
    }

}
