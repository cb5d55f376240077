/*
 * Handles a tap on a row's swipe delete item in the take-car person list. It looks up the person
 * by position in activity.takeCarList and, based on is_could_delete, shows either a message dialog
 * saying deletion is not allowed or a confirm dialog whose DeleteConfirmCallback performs the
 * deletion.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.jalvano.usedcardealerapp.dialog.ConfirmDialog;
import com.jalvano.usedcardealerapp.dialog.MessageDialog;
import com.jalvano.usedcardealerapp.model.TakeCarPersonListData;

/**
 * TakeCarManagerActivity类左滑删除的处理
 */

class SwipeMenuDeleteListener implements SwipeMenuListView.OnMenuItemClickListener {
    final TakeCarManagerActivity activity;

    SwipeMenuDeleteListener(TakeCarManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        final TakeCarPersonListData deleteBean = activity.takeCarList.get(position);
        // Only the value 0 blocks deletion here; DeleteConfirmCallback later deletes only for the
        // value 1.
        if(deleteBean.is_could_delete == 0) {
            final MessageDialog dialog = new MessageDialog(activity, "", "该提车人不可删除", "取消", "确定");

            dialog.setSureListener(new DeleteNotAllowedDismissListener(this, dialog));

            dialog.show();
        }else{
            String priceStr = "确定要删除该提车人";
            ConfirmDialog<TakeCarPersonListData> dialog = new ConfirmDialog<>(
                    activity, deleteBean, "", priceStr);
            dialog.setCallback(new DeleteConfirmCallback(this));
            dialog.show();
        }
        // In this swipe menu library, returning false closes the opened menu after the click.
        return false;
    }
}
