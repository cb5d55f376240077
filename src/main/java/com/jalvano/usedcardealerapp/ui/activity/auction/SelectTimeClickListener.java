/*
 * Reacts to a tap on a date in the pick-up time screen. It clears any chosen time. If the tapped
 * date is valid, it loads that date's time periods into the time adapter, marks the date as
 * selected and tells the activity.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import android.view.View;
import android.widget.AdapterView;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.SelectTimeData;

class SelectTimeClickListener implements AdapterView.OnItemClickListener {

    final SelectTakeCarTimeActivity activity;

    SelectTimeClickListener(SelectTakeCarTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int counts = activity.dateAdapter.getCount();
        for (int i = 0; i < counts; i++) {
            // Each tap appends one false entry per date to dateSelected.
            activity.dateSelected.add(false);
        }
        SelectTimeData selectTimeData = (SelectTimeData) parent
                .getAdapter().getItem(position);
        // The time choice and highlighted background are reset before validity is checked, so
        // tapping an invalid date still clears them.
        activity.timeAdapter.setSelectedPosition(-1);
        activity.clearTimeSelection();
        activity.isTimeLoaded = false;
        activity.rootLayout.setBackgroundResource(0);

        if (selectTimeData != null) {
            // Only is_valid equal to 1 is accepted; any other value leaves the date unselected.
            if (selectTimeData.is_valid == 1) {
                activity.isDateLoaded = true;
                activity.timeList = selectTimeData.time_period;
                activity.timeAdapter.setTimePeriods(activity.timeList);
                activity.timeAdapter.notifyDataSetChanged();
                activity.dateAdapter.setSelectedPosition(position);
                activity.dateAdapter.notifyDataSetChanged();
                activity.selectDate(position);
                if (activity.isTimeLoaded) {
                    activity.rootLayout.setBackgroundResource(R.drawable.bg_common_btn);
                }
            }
        }
    }
}
