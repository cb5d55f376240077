/*
 * Runs the auction screen: a horizontal strip of time slots, a list of auction items, a status
 * label with a countdown, and a message entry with an unread marker. Once the activity exists, it
 * sets up pull-to-refresh and both adapters, shows a progress dialog and requests the auction
 * list. Pull-to-refresh and the "updateList" and "loginSuccess" events request the list again. The
 * response and error listeners receive this fragment. updateStatus sets the label and keeps one
 * countdownTask posted on handler each second. The unread marker is stored in Hawk under
 * "newMessageTip", the same key MyFragment reads.
 */
package com.jalvano.usedcardealerapp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants;
import com.jalvano.usedcardealerapp.bgaRefresh.BGARefreshLayout;
import com.jalvano.usedcardealerapp.bgaRefresh.RefreshViewHolder;
import com.jalvano.usedcardealerapp.model.AuctionListData;
import com.jalvano.usedcardealerapp.model.AuctionListItems;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.ui.activity.homepage.MessageListActivity;
import com.jalvano.usedcardealerapp.ui.adapter.AuctionListAdapter;
import com.jalvano.usedcardealerapp.ui.adapter.TimeSlotAdapter;
import com.jalvano.usedcardealerapp.view.DefineProgressDialog;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AuctionFragment extends Fragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    Context context;
    @ViewInject(R.id.bgaRefresh) BGARefreshLayout refreshLayout;
    @ViewInject(R.id.recycleView) private RecyclerView recyclerView;
    @ViewInject(R.id.listview) ListView listView;
    @ViewInject(R.id.img_message_tip) private ImageView messageTipImage;
    @ViewInject(R.id.ll_expect) LinearLayout expectLayout;
    @ViewInject(R.id.txt_auction_status) TextView auctionStatusText;
    @ViewInject(R.id.txt_auction_desc) TextView auctionDescText;
    @ViewInject(R.id.txt_car_num) TextView carNumText;
    @ViewInject(R.id.rl_message) private RelativeLayout messageLayout;
    @ViewInject(R.id.ll_auction_desc) LinearLayout auctionDescLayout;

    TimeSlotAdapter recyclerAdapter;
    AuctionListAdapter listAdapter;
    private Request request;
    private int hours;
    private int minutes;
    /**
     * Seconds left until start (status 1) or end (status 2). updateStatus sets it and
     * updateCountdownText splits it into hours and minutes.
     */
    int remainingSeconds;
    Handler handler;
    /**
     * Last status that updateStatus acted on: 1, 2 or 3. A call with status 0 leaves it unchanged.
     */
    int status;
    DefineProgressDialog progressDialog;
    /**
     * auctionList goes to TimeSlotAdapter and auctionItems to AuctionListAdapter in initViews.
     */
    List<AuctionListData> auctionList = new ArrayList<>();
    List<AuctionListItems> auctionItems = new ArrayList<>();
    String keyword = "";
    int page = 0;
    /**
     * Subtracted from the device clock in updateStatus. At 0, localTime is simply the device
     * seconds plus now.
     */
    long timeOffset = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_auction, container, false);
        x.view().inject(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initRefresh();
        // handler must exist before any updateStatus call, because updateStatus posts
        // countdownTask to it.
        handler = new Handler();
        initViews();
        startLoading();
        // The check registers the fragment only once, even if onActivityCreated runs again on the
        // same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Restores the marker from the stored flag, so it survives the fragment being recreated.
        if (Hawk.get("newMessageTip", false))
            messageTipImage.setVisibility(View.VISIBLE);
        else
            messageTipImage.setVisibility(View.GONE);
    }

    private void initRefresh() {
        refreshLayout.setDelegate(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(context, false);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    private void initViews() {
        messageLayout.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Horizontal so the time slots scroll sideways.
        linearLayoutManager.setOrientation(linearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerAdapter = new TimeSlotAdapter(context, auctionList);
        recyclerView.setAdapter(recyclerAdapter);
        listAdapter = new AuctionListAdapter(context, auctionItems);
        listView.setAdapter(listAdapter);
        // Both listeners receive the fragment so they can reach its lists and adapters.
        recyclerAdapter.setOnItemClickListener(new AuctionListClickListener(this));
        listView.setOnItemClickListener(new AuctionItemClickListener(this));
    }

    private void startLoading() {
        progressDialog = DefineProgressDialog.show(context, true);
        requestAuctionList();
    }

    /**
     * Each call replaces request, so onDestroy cancels only the latest one.
     */
    final void requestAuctionList() { request = NetRequest.loadAuctionListData(context, ApiConstants.ApiUrls.AUCTION_LIST, new AuctionListResponseListener(this), new AuctionListErrorListener(this));}

    final void updateStatus(int status, long start, long end, long now) {
        // Example: device clock 1000 s, timeOffset 990 and now 5000 give localTime 1000 - 990 +
        // 5000 = 5010.
        long localTime = System.currentTimeMillis() / 1000 - timeOffset + now;
        // Status 0 leaves this.status and the countdown as they were; status 3 ends the countdown.
        if (status == 0) {
            auctionStatusText.setText("未开始");
        } else if (status == 1){
            this.status = 1;
            auctionStatusText.setText("预展中");
            // Example: start 5010 + 7200 with localTime 5010 gives 7200 seconds, shown as 2 hours
            // 0 minutes. A start already past gives a negative value.
            remainingSeconds = (int) (start - localTime);
            updateCountdownText();
            // Removing the task before posting it keeps a single one-second chain running when
            // updateStatus is called repeatedly.
            handler.removeCallbacks(countdownTask);
            handler.postDelayed(countdownTask, 1000);
        } else if (status == 2) {
            this.status = 2;
            auctionStatusText.setText("竞价中");
            remainingSeconds = (int) (end - localTime);
            updateCountdownText();
            handler.removeCallbacks(countdownTask);
            handler.postDelayed(countdownTask, 1000);
        } else if (status == 3) {
            this.status = 3;
            auctionStatusText.setText("已结束");
            // With status 3, updateCountdownText clears the description, so remainingSeconds does
            // not matter here.
            updateCountdownText();
            handler.removeCallbacks(countdownTask);
        }
    }

    final void updateCountdownText() {
        // Example: 3725 seconds gives hours 1 and minutes (3725 - 3600) / 60 = 2. The leftover 5
        // seconds are dropped by integer division.
        hours = remainingSeconds / 3600;
        minutes = (remainingSeconds - hours * 3600) / 60;
        // this.status and status are the same field here, since the method has no parameter of
        // that name.
        if (this.status == 1)
            auctionDescText.setText("距离开始还有" + hours + "小时" + minutes + "分");
        else if (status == 2)
            auctionDescText.setText("还剩" + hours + "小时" + minutes + "分结束");
        else if (status == 3)
            auctionDescText.setText("");
    }

    /**
     * Built when the field is initialized, with this fragment passed in. updateStatus posts it and
     * removes it.
     */
    Runnable countdownTask = new CountdownRunnable(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_message:
                // Clears the stored flag as well as the icon, so the marker stays hidden when the
                // screen is rebuilt.
                Hawk.put("newMessageTip", false);
                messageTipImage.setVisibility(View.GONE);
                startActivity(new Intent(context, MessageListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        requestAuctionList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return true;
    }

    /**
     * EventBus calls this for String events posted on the default bus. "updateList" and
     * "loginSuccess" both reload the list; "newMessage" shows the marker and stores the flag.
     */
    public void onEvent(String event) {
        if (event.equals("updateList")) {
            requestAuctionList();
        } else if (event != null && event.equals("newMessage")) {
            messageTipImage.setVisibility(View.VISIBLE);
            Hawk.put("newMessageTip", true);
        } else if (event.equals("loginSuccess")) {
            requestAuctionList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight list request when the fragment is destroyed.
        if (request != null)
            request.cancel();
        // Unregisters so no more events reach this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
