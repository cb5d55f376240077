/*
 * Volley error callback for the car-list request: it closes the activity's progress dialog and
 * shows the request_error string as a toast, leaving the current tabs untouched.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

class MyCarListErrorListener implements Response.ErrorListener{
	
	final MyCarListActivity carListActivity;
	
	MyCarListErrorListener(MyCarListActivity carListActivity){
		this.carListActivity = carListActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		carListActivity.progressDialog.dismiss();
		CustomToast.paintToast(carListActivity, carListActivity.getResources().getString(R.string.request_error));
	}

}
