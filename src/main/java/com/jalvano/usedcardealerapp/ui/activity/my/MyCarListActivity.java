/*
 * Shows the dealer's cars as tabs, one per status entry in a config fetched from the server, with
 * no login check or EventBus. onCreate reads the "showTag" extra into selectedTab. setupViews then
 * shows a progress dialog and starts the config request, whose listeners receive this activity.
 * The pager adapter builds one MyCarListFragment per configList entry, and onDestroy cancels the
 * request.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants.ApiUrls;
import com.jalvano.usedcardealerapp.model.MyAuctionConfigData;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.ui.fragment.BaseFragmentActivity;
import com.jalvano.usedcardealerapp.ui.fragment.MyCarListFragment;
import com.jalvano.usedcardealerapp.view.DefineProgressDialog;
import com.jalvano.usedcardealerapp.view.PagerSlidingTabStrip;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_my_car_list)
public class MyCarListActivity extends BaseFragmentActivity implements View.OnClickListener {

    @ViewInject(R.id.txt_top_title)
    private TextView titleText;
    @ViewInject(R.id.img_back)
    private ImageView backButton;
    @ViewInject(R.id.indicator)
    PagerSlidingTabStrip tabStrip;
    @ViewInject(R.id.pager)
    ViewPager viewPager;
    MyCarListPagerAdapter pagerAdapter;
    private Request configRequest;
    /**
     * Opened in setupViews right before the config request and stored as a field so it stays
     * reachable after setupViews returns.
     */
    DefineProgressDialog progressDialog;
    List<MyAuctionConfigData> configList = new ArrayList<MyAuctionConfigData>();
    /**
     * Tab index asked for by the caller through the "showTag" extra. It is 0 when the extra is
     * absent, e.g. when OrderDetailActivity reopens this screen without extras.
     */
    int selectedTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedTab = getIntent().getIntExtra("showTag", 0);
        setupViews();
    }

    private void setupViews() {
        titleText.setText("我的车辆");
        backButton.setOnClickListener(this);
        progressDialog = DefineProgressDialog.show(MyCarListActivity.this, true);
        loadConfig();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

        }
    }

    private void loadConfig() {

        // Uses the car config endpoint and path; the returned request is kept so onDestroy can
        // cancel it.
        configRequest = NetRequest.loadMyAuctionConfig(this, ApiUrls.myCarConfigUrl, "usedCar/dealer-car/config", new 
                MyCarListResponseListener(this),
                new MyCarListErrorListener(this));

    }

    /**
     * Cancels a pending config request so a late response does not reach a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (configRequest != null) {
            configRequest.cancel();
        }
    }

    class MyCarListPagerAdapter extends FragmentPagerAdapter {

        public MyCarListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each tab gets a new MyCarListFragment with a "status" argument from the matching
            // config entry, so tab order follows the order of configList.
            MyCarListFragment fragment = new MyCarListFragment();
            Bundle args = new Bundle();
            if (null != configList && configList.size() > 0) {
                args.putString("status", configList.get(position).value);
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the label directly; positions run from 0 to getCount() - 1, which is
            // configList.size() - 1, so they stay within the list.
            return configList.get(position).label;
        }

        @Override
        public int getCount() {
            return configList.size();
        }
    }

}
