/*
 * When the take-car person screen is in picking mode, a tapped row selects that person and returns
 * it to the caller.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvano.usedcardealerapp.model.TakeCarPersonListData;

/**
 * TakeCarManagerActivity 的列表元素点击，选择提车人
 */

class TakeCarPersonSelectListener implements AdapterView.OnItemClickListener {
    final TakeCarManagerActivity activity;

    TakeCarPersonSelectListener(TakeCarManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        TakeCarPersonListData bean = (TakeCarPersonListData) parent.getAdapter().getItem(position);
        // Only tag 1 turns a tap into a selection; with other tags, or a null item, taps do
        // nothing.
        if (activity.tag == 1 && bean != null) {
            activity.adapter.setSelectedId(bean.id);
            Intent intent = new Intent();
            intent.putExtra("take_car_person_id", bean.id);
            intent.putExtra("take_car_person_name", bean.name);
            // Result code 1 carries take_car_person_id and take_car_person_name back to the
            // starting activity.
            activity.setResult(1, intent);
            activity.finish();
        }
    }
}
