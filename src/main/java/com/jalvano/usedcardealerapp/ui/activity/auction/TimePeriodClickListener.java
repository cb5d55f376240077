/*
 * Reacts to a tap on a time period. Invalid periods (is_valid 0) get a toast and change nothing,
 * and valid ones become the selected time. Once both a date and a time are chosen, the root layout
 * gets the bg_common_btn background.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.TimePeriod;

class TimePeriodClickListener implements AdapterView.OnItemClickListener {

    final SelectTakeCarTimeActivity activity;

    TimePeriodClickListener(SelectTakeCarTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TimePeriod time = (TimePeriod) parent.getAdapter().getItem(position);
        int counts = activity.timeAdapter.getCount();
        for (int i = 0; i < counts; i++) {
            // As in the date listener, each tap appends one false per time row to timeSelected.
            activity.timeSelected.add(false);
        }
        if (time != null) {
            // Only 0 is rejected; any other is_valid value is accepted.
            if (time.is_valid == 0) {
                Toast.makeText(activity, "该时间段不能选择",
                        Toast.LENGTH_SHORT).show();
            } else {
                activity.timeAdapter.setSelectedPosition(position);
                activity.timeAdapter.notifyDataSetChanged();
                activity.selectTime(position);
                activity.isTimeLoaded = true;
                if (activity.isDateLoaded) {
                    activity.rootLayout.setBackgroundResource(R.drawable.bg_common_btn);
                }
            }
        }
    }
}
