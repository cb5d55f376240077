/*
 * Volley error listener for the version check; it keeps its CheckUpdate but ignores every error,
 * so a failure shows nothing.
 */
package com.jalvano.usedcardealerapp.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateErrorListener implements Response.ErrorListener {
    final CheckUpdate update;

    UpdateErrorListener(CheckUpdate update) {
        this.update = update;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
