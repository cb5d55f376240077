/*
 * Lets the user pick a pickup date and a time slot from server-provided lists and returns them to
 * the caller. initView binds the two grids to adapters over dateList and timeList, starts the time
 * request behind a progress dialog, and installs click listeners on both grids. Selection state
 * lives in the Boolean lists timeSelected and dateSelected, which selectTime, selectDate and
 * clearTimeSelection update by index. The confirm button reads the first selected entry of each
 * list and finishes with result code 11, carrying timestamp, time and date extras.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants;
import com.jalvano.usedcardealerapp.model.SelectTimeData;
import com.jalvano.usedcardealerapp.model.TimePeriod;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;
import com.jalvano.usedcardealerapp.ui.adapter.SelectTimeAdapter;
import com.jalvano.usedcardealerapp.ui.adapter.TimePeriodAdapter;
import com.jalvano.usedcardealerapp.view.DefineProgressDialog;
import com.jalvano.usedcardealerapp.view.MyGridView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面-选择提车时间
 */
@ContentView(R.layout.activity_select_take_car_time)
public class SelectTakeCarTimeActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.img_back)
    private ImageView backButton;
    @ViewInject(R.id.txt_top_title)
    private TextView titleText;
    @ViewInject(R.id.gv_date)
    private MyGridView dateGrid;
    @ViewInject(R.id.gv_time)
    private MyGridView timeGrid;
    @ViewInject(R.id.ll_sure)
    private LinearLayout sureLayout;
    @ViewInject(R.id.ll)
    LinearLayout rootLayout;
    SelectTimeAdapter dateAdapter;
    TimePeriodAdapter timeAdapter;
    /**
     * The one request this screen starts, cancelled in onDestroy.
     */
    private Request request;
    /**
     * The index last set by selectTime; it starts at 0, so the first call clears entry 0 before
     * setting its own.
     */
    private int selectedTimeIndex;
    boolean isDateLoaded;
    boolean isTimeLoaded;
    DefineProgressDialog progressDialog;

    List<SelectTimeData> dateList = new ArrayList<SelectTimeData>();
    List<TimePeriod> timeList = new ArrayList<TimePeriod>();

    private String auctionId = "";
    private String usedCarId = "";
    /**
     * selectTime and selectDate call set, which throws unless the list already has an entry at
     * that index, so these lists must be filled to match timeList and dateList before any
     * selection.
     */
    List<Boolean> timeSelected = new ArrayList<Boolean>();
    List<Boolean> dateSelected = new ArrayList<Boolean>();
    private int selectedDateIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        auctionId = getIntent().getStringExtra("auction_id");
        usedCarId = getIntent().getStringExtra("used_car_id");
        initView();
    }

    private void initView() {
        titleText.setText("选择时间");
        backButton.setOnClickListener(this);
        sureLayout.setOnClickListener(this);
        dateAdapter = new SelectTimeAdapter(this, dateList);
        timeAdapter = new TimePeriodAdapter(this, timeList);
        dateGrid.setAdapter(dateAdapter);
        timeGrid.setAdapter(timeAdapter);
        progressDialog = DefineProgressDialog.show(this, true);
        loadTakeCarTime();
        timeGrid.setOnItemClickListener(new TimePeriodClickListener(this));
        dateGrid.setOnItemClickListener(new SelectTimeClickListener(this));
    }

    /**
     * 请求提车时间
     */
    private void loadTakeCarTime() {

        request = NetRequest.loadTakeCarTime(this, ApiConstants.ApiUrls.TAKE_CAR_TIME, auctionId, usedCarId,
                new SelectTimeResponseListener(this), new SelectTimeErrorListener(this));
    }

    final void selectTime(int position) {

        // Unselects the previous slot before marking the new one; going from slot 2 to slot 5 sets
        // index 2 false and index 5 true, and remembers 5.
        timeSelected.set(selectedTimeIndex, false);
        timeSelected.set(position, true);
        selectedTimeIndex = position;
    }

    final void selectDate(int position) {
        // Same pattern for dates; selectedDateIndex starts at 0, so the first call clears entry 0.
        dateSelected.set(selectedDateIndex, false);
        dateSelected.set(position, true);
        selectedDateIndex = position;
    }

    /**
     * 清除所有时间选择
     */
    final void clearTimeSelection() {
        // Clears the flags but not selectedTimeIndex, so the next selectTime unselects an index
        // that is already false.
        for (int i = 0; i < timeSelected.size(); i++) {
            timeSelected.set(i, false);
        }
    }

    /**
     * Returns the first true index, or -1 when nothing is selected or the list is empty.
     */
    private int getSelectedTimeIndex() {
        for (int i = 0; i < timeSelected.size(); i++) {
            boolean selected = timeSelected.get(i);
            if (selected)
                return i;
        }
        return -1;
    }

    private int getSelectedDateIndex() {
        for (int i = 0; i < dateSelected.size(); i++) {
            boolean selected = dateSelected.get(i);
            if (selected)
                return i;
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        Intent data;
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_sure:
                // Both lookups must succeed; with no date or no time selected, the button does
                // nothing and the screen stays open.
                int index = getSelectedTimeIndex();
                int dateIndex = getSelectedDateIndex();
                if (dateIndex != -1 && index != -1) {
                    String time = timeList.get(index).name;
                    long timestamp = dateList.get(dateIndex).timestamp;
                    String date = dateList.get(dateIndex).date;
                    data = new Intent();
                    data.putExtra("timestamp", timestamp);
                    data.putExtra("time", time);
                    data.putExtra("date", date);
                    // Result code 11 is neither RESULT_OK nor RESULT_CANCELED; the order screen
                    // only checks for a non-null data intent.
                    setResult(11, data);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the time request if the screen closes before it finishes.
        if (request != null) {
            request.cancel();
        }
    }
}
