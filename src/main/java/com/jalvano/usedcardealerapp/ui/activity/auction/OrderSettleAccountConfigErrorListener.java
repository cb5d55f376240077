/*
 * Handles a failed settlement-config request: it dismisses the activity's progress dialog first,
 * so the screen is not left blocked, then shows the shared request-error toast.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

class OrderSettleAccountConfigErrorListener implements Response.ErrorListener {

    final OrderSettleAccountActivity activity;

    OrderSettleAccountConfigErrorListener(OrderSettleAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        CustomToast.paintToast(activity, activity.getResources().getString(R.string.request_error));
    }
}
