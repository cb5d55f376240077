/*
 * Handles a failed request for pick-up dates and times by dismissing the activity's progress
 * dialog and showing the shared request-error toast; the date and time lists are left as they
 * were.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

class SelectTimeErrorListener implements Response.ErrorListener {

    final SelectTakeCarTimeActivity activity;

    SelectTimeErrorListener(SelectTakeCarTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        CustomToast.paintToast(activity,
                activity.getResources().getString(R.string.request_error));
    }
}
