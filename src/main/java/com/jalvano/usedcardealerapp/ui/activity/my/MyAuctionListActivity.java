/*
 * Shows the dealer's auctions as swipeable tabs, one tab per status entry in a config fetched from
 * the server. On create it reads the login flag stored under "login" with Hawk and registers with
 * EventBus. A logged-in user gets the config request at once. Anyone else is sent to the login
 * screen, and the request is made later when a "loginSuccess" event arrives. The response and
 * error listeners are handed this activity, and the pager adapter reads configList to build one
 * MyAuctionFragment per status.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.content.Intent;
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
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.ui.fragment.BaseFragmentActivity;
import com.jalvano.usedcardealerapp.ui.fragment.MyAuctionFragment;
import com.jalvano.usedcardealerapp.view.PagerSlidingTabStrip;
import com.orhanobut.hawk.Hawk;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@ContentView(R.layout.activity_my_car_list)
public class MyAuctionListActivity extends BaseFragmentActivity implements View.OnClickListener {

    @ViewInject(R.id.txt_top_title)
    private TextView titleText;
    @ViewInject(R.id.img_back)
    private ImageView backButton;
    @ViewInject(R.id.indicator)
    PagerSlidingTabStrip tabStrip;
    @ViewInject(R.id.pager)
    ViewPager viewPager;
    MyAuctionPagerAdapter pagerAdapter;
    /**
     * Kept so onDestroy can cancel it; each loadConfig call replaces it, so only the latest
     * request is cancelled.
     */
    private Request configRequest;
    private boolean loggedIn;
    private String placeholder = "";
    /**
     * Status entries from the config response. Its size is the tab count, and each entry gives a
     * tab label and the status passed to that tab's fragment. It starts empty, which means zero
     * tabs.
     */
    List<MyAuctionConfigData> configList = new ArrayList<MyAuctionConfigData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value stored under "login" decides in setupViews whether to load the config or open
        // the login screen.
        loggedIn = (Boolean) Hawk.get("login");
        // Registration is what lets onEvent receive the "loginSuccess" string; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        setupViews();
    }

    private void setupViews() {
        titleText.setText("我的竞价");
        backButton.setOnClickListener(this);
        if (loggedIn) {
            loadConfig();
        } else {
            Intent intent = new Intent(MyAuctionListActivity.this, LoginActivity.class);
            // No config is requested on this path; onEvent does that once login succeeds.
            startActivity(intent);
        }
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

        // Passes the auction config endpoint and path to NetRequest with listeners bound to this
        // activity, and stores the returned request for cancellation.
        configRequest = NetRequest.loadMyAuctionConfig(this, ApiUrls.myAuctionConfigUrl, "usedCar/dealer-auction/config", new 
                AuctionConfigResponseListener(this),
                new AuctionConfigErrorListener(this));

    }

    /**
     * EventBus calls this for any posted String; only "loginSuccess" triggers a config load, and
     * other strings are ignored.
     */
    public void onEvent(String event) {
        if (event.equals("loginSuccess")) {
            loadConfig();
        }
    }

    class MyAuctionPagerAdapter extends FragmentPagerAdapter {

        public MyAuctionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each position gets a fresh MyAuctionFragment whose "status" argument is the value of the
         * config entry at that position; with an empty list the Bundle stays empty.
         */
        @Override
        public Fragment getItem(int position) {
            MyAuctionFragment fragment = new MyAuctionFragment();
            Bundle args = new Bundle();
            if (null != configList && configList.size() > 0) {
                args.putString("status", configList.get(position).value);
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title when the list is empty, otherwise the entry's label, e.g.
            // position 1 gives the label of the second config entry.
            return null == configList || configList.size() <= 0 ? "" : configList.get(position).label;
        }

        @Override
        public int getCount() {
            return configList.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here means a config response that arrives after the screen is destroyed is
        // dropped, not delivered to a gone activity.
        if (configRequest != null) {
            configRequest.cancel();
        }
        EventBus.getDefault().unregister(this);
    }
}
