/*
 * Volley error callback for the dealer-info request; it only shows the request_error string as a
 * toast, with no progress dialog to close and no change to the shown fields.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

class MyInfoErrorListener implements Response.ErrorListener{
	
	final MyInfoActivity myInfoActivity;
	
	MyInfoErrorListener(MyInfoActivity myInfoActivity){
		this.myInfoActivity = myInfoActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		CustomToast.paintToast(myInfoActivity, myInfoActivity.getResources().getString(R.string.request_error));
	}

}
