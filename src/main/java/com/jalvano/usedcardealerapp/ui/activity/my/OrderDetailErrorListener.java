/*
 * Volley error callback for the order-detail request: it closes the activity's progress dialog and
 * shows the request_error string as a toast, so the detail views keep whatever they held.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

class OrderDetailErrorListener implements Response.ErrorListener{
	
	final OrderDetailActivity orderDetailActivity;
	
	OrderDetailErrorListener(OrderDetailActivity orderDetailActivity){
		this.orderDetailActivity = orderDetailActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		orderDetailActivity.progressDialog.dismiss();
		CustomToast.paintToast(orderDetailActivity, orderDetailActivity.getResources().getString(R.string.request_error));
	}

}
