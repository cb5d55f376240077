/*
 * Handles a failed bid request from Volley by showing the shared request-error string as a toast
 * on the auction detail screen; it changes no other state.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

/**
 * Volley 出价错误监听器
 */
class BidPriceErrorListener implements Response.ErrorListener {

    final AuctionDetailActivity activity;

    BidPriceErrorListener(AuctionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CustomToast.paintToast(activity, activity.getResources().getString(R.string.request_error));
    }
}
