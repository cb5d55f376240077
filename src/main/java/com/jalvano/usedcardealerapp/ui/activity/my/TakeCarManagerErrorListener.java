/*
 * Error listener for TakeCarManagerActivity requests whose onErrorResponse does nothing, so a
 * failed request gives no feedback and changes no state.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * TakeCarManagerActivity类里面访问出错的处理，不做任何操作
 */

class TakeCarManagerErrorListener implements Response.ErrorListener {
    final TakeCarManagerActivity activity;
    TakeCarManagerErrorListener(TakeCarManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
