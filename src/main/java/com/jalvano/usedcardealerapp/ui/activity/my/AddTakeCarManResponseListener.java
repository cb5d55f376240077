/*
 * Handles the parsed CreateTakePersonType reply to saving a take-car person. A successful reply
 * with data is toasted, posted on the default EventBus, and the screen closes. A failed reply with
 * data opens the login screen for status 401 and otherwise toasts the server message.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.content.Intent;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.CreateTakePersonType;
import com.jalvano.usedcardealerapp.model.TakeCarPersonListData;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;

import de.greenrobot.event.EventBus;

/**
 * 添加、修改提车人保存成功后的listener
 */

class AddTakeCarManResponseListener implements com.android.volley.Response.Listener {

    final AddTakeCarManActivity activity;

    AddTakeCarManResponseListener(AddTakeCarManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((CreateTakePersonType) response);
    }

    public void handleResponse(CreateTakePersonType takePerson) {

        if (takePerson.success) {

            if (takePerson.data != null) {

                String message = "";

                // Here mode 1 means add and every other value means edit, which is the opposite
                // numbering from the bank card save listener.
                if (activity.mode == 1) {
                    message = "添加成功";
                } else {
                    message = "修改成功";
                }
                CustomToast.toast(activity, message, R.mipmap.operate_success);

                // Subscribers on the default EventBus receive the saved TakeCarPersonListData
                // instead of a result intent.
                EventBus.getDefault().post(takePerson.data);
                activity.finish();
            }
        } else {

            TakeCarPersonListData errorData = takePerson.data;
            // A failed reply without data is dropped with no feedback to the user.
            if(errorData != null) {
                if (errorData.status.equals("401")) {
                    CustomToast.paintToast(activity, "请重新登录");
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                } else {
                    CustomToast.toast(activity, errorData.message, R.mipmap.operate_fail);
                }
            }

        }

    }
}
