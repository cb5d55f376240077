/*
 * Applies a message-list reply to MessageListActivity. If parsing fails, it shows server_error. On
 * success it updates pageCount and either fills the list or shows the empty layout. On an error
 * body it opens login for status "401" and otherwise shows the server's message.
 */
package com.jalvano.usedcardealerapp.ui.activity.homepage;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.ErrorData;
import com.jalvano.usedcardealerapp.model.ErrorType;
import com.jalvano.usedcardealerapp.model.MessageListType;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;

import org.json.JSONObject;

/**
 * 消息列表请求成功后，数据的加载操作
 *
 */
class MessageListResponseListener implements Response.Listener<String> {

    final MessageListActivity messageActivity;

    MessageListResponseListener(final MessageListActivity act) {
        messageActivity = act;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        // The indicators close before parsing, so every path clears them, including a reply with
        // bad JSON.
        messageActivity.progressDialog.dismiss();
        messageActivity.refreshLayout.endLoading();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.toast(messageActivity, messageActivity.getString(R.string.server_error), R.mipmap.operate_fail);
            return;
        }
        // optBoolean gives false when success is missing or not boolean-like, so such replies take
        // the error branch.
        if (jsonObject.optBoolean("success")) {
            MessageListType messageList = new Gson().fromJson(response, MessageListType.class);
            // pageCount is updated on every successful reply, from a refresh or a load-more, so
            // the load-more limit follows the latest reply.
            messageActivity.pageCount = messageList.page_count;

            // An empty or missing data array hides the whole refresh layout and shows the empty
            // view, whatever loadMode is.
            if(messageList.data != null && messageList.data.size() > 0) {
                messageActivity.emptyLayout.setVisibility(View.GONE);
                messageActivity.refreshLayout.setVisibility(View.VISIBLE);

                // With loadMode 0 (refresh), the old rows are dropped first. With 1 (load-more),
                // the new page is appended, so 20 rows become 40.
                if(messageActivity.loadMode == 0) messageActivity.messages.clear();

                messageActivity.messages.addAll(messageList.data);
                messageActivity.messageAdapter.notifyDataSetChanged();

            } else {
                messageActivity.emptyLayout.setVisibility(View.VISIBLE);
                messageActivity.refreshLayout.setVisibility(View.GONE);
            }
        } else {
            // An error reply is parsed as ErrorType. A null data object gives the user no
            // feedback.
            ErrorData error = new Gson().fromJson(response, ErrorType.class).data;
            if (error != null) {
                if (error.status.equals("401")) {
                    // 未登录，跳转到登录界面
                    CustomToast.paintToast(messageActivity, "请重新登录");
                    messageActivity.startActivity(new Intent(messageActivity, LoginActivity.class));
                } else {
                    // Any other status shows the server's message with the failure icon.
                    CustomToast.toast(messageActivity, error.message, R.mipmap.operate_fail);
                }
            }
        }
    }
}
