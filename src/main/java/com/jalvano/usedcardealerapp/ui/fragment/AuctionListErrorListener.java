/*
 * On a failed session-list request, closes the progress dialog and the pull-to-refresh indicator
 * so neither stays on screen, then shows the shared request-error toast.
 */
package com.jalvano.usedcardealerapp.ui.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

class AuctionListErrorListener implements Response.ErrorListener {
    final AuctionFragment fragment;
    AuctionListErrorListener(AuctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.progressDialog.dismiss();
        fragment.refreshLayout.endRefreshing();
        CustomToast.paintToast(fragment.context, fragment.context.getResources().getString(R.string.request_error));
    }
}
