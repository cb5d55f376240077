/*
 * Volley error callback for an auction detail request: it closes the progress dialog it was given,
 * hides the offer section when the request type is 1, and shows a generic request-error toast.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

class AuctionDetailErrorListener implements Response.ErrorListener {

	final AuctionDetailActivity activity;
	final ProgressDialog dialog;
	final int requestType;

	AuctionDetailErrorListener(AuctionDetailActivity activity, ProgressDialog dialog, int requestType) {

		this.activity = activity;
		this.dialog = dialog;
		this.requestType = requestType;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Dismissed first so the spinner never stays up after a failed request.
		dialog.dismiss();
		if (requestType == 1) {
			activity.myOfferLayout.setVisibility(View.GONE);
		}
		CustomToast.paintToast(activity, activity.getResources().getString(R.string.request_error));
	}
}
