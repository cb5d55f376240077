/*
 * Builds the swipe menu for a row of the take-car person list: a single red delete item, 75dp
 * wide, with white title text of size 18. Because it is the only item, SwipeMenuDeleteListener can
 * ignore the item index.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.graphics.Color;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.utils.DensityUtil;

/**
 * TakeCarManagerActivity类的左滑出现删除按钮
 */

class DeleteMenuCreator implements SwipeMenuCreator {
    final TakeCarManagerActivity activity;

    DeleteMenuCreator(TakeCarManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // Each call creates a new item; the width below is given in dp and converted to pixels by
        // DensityUtil.dp2px so it scales with screen density.
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                activity.getApplicationContext());
        // set item background
        deleteItem
                .setBackground(R.color.color_ff4c4c);
        // set item width
        deleteItem.setWidth(DensityUtil.dp2px(activity, 75));
        // set item title
        deleteItem.setTitle("删除");
        // set item title color
        deleteItem.setTitleColor(Color.WHITE);
        // set item title fontsize
        deleteItem.setTitleSize(18);
        // add to menu
        menu.addMenuItem(deleteItem);
    }
}
