/*
 * Volley error callback that handles any failed request by showing the request_error string as a
 * toast on the given MyAuctionListActivity, and changes nothing else on it.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

class AuctionConfigErrorListener implements Response.ErrorListener {
    final MyAuctionListActivity activity;

    AuctionConfigErrorListener(MyAuctionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CustomToast.paintToast(activity, activity.getResources().getString(R.string.request_error));
    }
}
