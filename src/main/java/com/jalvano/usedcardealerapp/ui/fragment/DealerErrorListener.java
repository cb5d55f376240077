/*
 * On a failed dealer-info request, closes the progress dialog and shows the shared request-error
 * toast, leaving fields filled earlier unchanged.
 */
package com.jalvano.usedcardealerapp.ui.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

class DealerErrorListener implements Response.ErrorListener {
	final MyFragment fragment;

	DealerErrorListener(MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.progressDialog.dismiss();
		CustomToast.paintToast(fragment.context, fragment.getResources().getString(R.string.request_error));
	}
}
