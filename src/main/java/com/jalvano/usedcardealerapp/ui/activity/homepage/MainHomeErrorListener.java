/*
 * Volley error callback for MainActivity's activity-data request. Its onErrorResponse body is
 * empty, so a failed request leaves the screen and the state as they were.
 */
package com.jalvano.usedcardealerapp.ui.activity.homepage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MainHomeErrorListener implements Response.ErrorListener {

    final MainActivity mainActivity;

    MainHomeErrorListener(final MainActivity act) {
        mainActivity = act;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
