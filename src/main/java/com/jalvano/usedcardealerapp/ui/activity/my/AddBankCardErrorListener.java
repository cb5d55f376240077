package com.jalvano.usedcardealerapp.ui.activity.my;

import com.android.volley.VolleyError;

/**
 * 添加、修改银行卡保存失败后的处理，不做任何操作
 */

class AddBankCardErrorListener implements com.android.volley.Response.ErrorListener {

    final AddBankCardActivity activity;

    AddBankCardErrorListener(AddBankCardActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty: a failed save gives no feedback.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
