/*
 * When a message-list request fails, closes the progress dialog and the refresh layout's loading
 * state, then shows the request_error string as a toast. The messages and page state stay
 * unchanged.
 */
package com.jalvano.usedcardealerapp.ui.activity.homepage;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

/**
 *
 * 消息列表请求 出错
 *
 */
class MessageListErrorListener implements Response.ErrorListener {

    final MessageListActivity messageActivity;

    MessageListErrorListener(final MessageListActivity act) {
        messageActivity = act;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        messageActivity.progressDialog.dismiss();

        messageActivity.refreshLayout.endLoading();
        CustomToast.paintToast(messageActivity, messageActivity.getResources().getString(R.string.request_error));
    }
}
