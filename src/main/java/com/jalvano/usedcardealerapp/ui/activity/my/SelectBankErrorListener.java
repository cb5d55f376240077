/*
 * Error callback for the bank-list request; its body is empty, so a failed load shows nothing and
 * leaves the list unchanged.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SelectBankErrorListener implements Response.ErrorListener{
	
	final SelectBankActivity selectBankActivity;
	
	SelectBankErrorListener(SelectBankActivity activity){
		this.selectBankActivity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		
	}

}
