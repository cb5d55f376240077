/*
 * On a failed request for the dealer's car list, dismisses the progress dialog and ends
 * pull-to-refresh so neither keeps spinning, then shows the shared request-error toast.
 */
package com.jalvano.usedcardealerapp.ui.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

class MyCarErrorListener implements Response.ErrorListener {
	final MyCarListFragment fragment;

	MyCarErrorListener(MyCarListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.progressDialog.dismiss();
		fragment.refreshLayout.endRefreshing();
		CustomToast.paintToast(fragment.context, fragment.getResources().getString(R.string.request_error));
	}
}
