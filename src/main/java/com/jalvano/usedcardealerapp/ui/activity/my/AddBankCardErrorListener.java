/*
 * Reports a failed bank card save request to the user with a toast from the request_error string
 * resource; the VolleyError itself is not examined.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

/**
 * 添加、修改银行卡保存失败后的处理，提示请求失败
 */

class AddBankCardErrorListener implements com.android.volley.Response.ErrorListener {

    /**
     * Host screen, used as the toast context and the source of the string.
     */
    final AddBankCardActivity activity;

    AddBankCardErrorListener(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CustomToast.paintToast(activity, activity.getResources().getString(R.string.request_error));
    }
}
