/*
 * Reports a failed take-car person save request with a toast from the request_error resource; the
 * VolleyError is not examined and the screen stays open.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

/**
 * 添加、修改提车人保存失败后的listener
 */

class AddTakeCarManErrorListener implements com.android.volley.Response.ErrorListener {

    final AddTakeCarManActivity activity;

    AddTakeCarManErrorListener(AddTakeCarManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CustomToast.paintToast(activity, activity.getResources().getString(R.string.request_error));
    }
}
