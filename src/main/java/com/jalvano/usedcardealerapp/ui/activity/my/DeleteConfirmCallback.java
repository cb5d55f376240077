/*
 * Runs when the user confirms deleting a take-car person. It checks the person's is_could_delete
 * flag again, asks the activity to delete only when the flag is 1, and otherwise toasts that this
 * person cannot be deleted.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.dialog.ConfirmDialog;
import com.jalvano.usedcardealerapp.model.TakeCarPersonListData;
import com.jalvano.usedcardealerapp.view.CustomToast;

/** 对话框confirm按钮之后 嵌套的listener */
class DeleteConfirmCallback implements ConfirmDialog.ConfirmCallback {

    final SwipeMenuDeleteListener menuListener;
    DeleteConfirmCallback(SwipeMenuDeleteListener menuListener){ this.menuListener = menuListener;}

    @Override
    public void onConfirm(Object data) {
        final TakeCarPersonListData deleteBean = (TakeCarPersonListData)data;
        if(deleteBean.is_could_delete == 1) {
            menuListener.activity.deletePerson(deleteBean);
        }else{
            CustomToast.toast(menuListener.activity, "该提车人不可以删除", R.mipmap.operate_fail);
        }
    }
}
