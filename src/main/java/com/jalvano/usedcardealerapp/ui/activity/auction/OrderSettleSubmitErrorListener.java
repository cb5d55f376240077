/*
 * Handles a failed order submission. It dismisses the progress dialog handed in at construction,
 * not one read from the activity, and then shows the shared request-error toast. The activity is
 * left open, so the user can try again.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

class OrderSettleSubmitErrorListener implements Response.ErrorListener {

    final OrderSettleAccountActivity activity;
    final ProgressDialog progressDialog;

    OrderSettleSubmitErrorListener(OrderSettleAccountActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        CustomToast.paintToast(activity, activity.getResources().getString(R.string.request_error));
    }
}
