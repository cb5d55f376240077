/*
 * Ends an after-sale submission that failed at the network level by dismissing the progress dialog
 * shown for the request and then showing a request_error toast.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

/**
 * afterSaleActivity类售后提交请求失败的处理
 */

class AfterSaleSubmitErrorListener implements Response.ErrorListener {

    final AferSaleActivity activity;
    final ProgressDialog progressDialog;
    AfterSaleSubmitErrorListener(AferSaleActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissing first keeps the spinner from staying on screen after the failure.
        progressDialog.dismiss();
        CustomToast.paintToast(activity, activity.getResources().getString(R.string.request_error));
    }
}
