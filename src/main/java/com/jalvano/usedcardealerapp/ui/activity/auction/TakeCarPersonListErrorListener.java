/*
 * Handles a failed request for the pick-up person list by showing the shared request-error toast.
 * Unlike the settlement error listeners, it dismisses no dialog and leaves hasTakeCarPersons
 * unchanged.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

class TakeCarPersonListErrorListener implements Response.ErrorListener {

    final OrderSettleAccountActivity activity;

    TakeCarPersonListErrorListener(OrderSettleAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CustomToast.paintToast(activity, activity.getResources().getString(R.string.request_error));
    }
}
