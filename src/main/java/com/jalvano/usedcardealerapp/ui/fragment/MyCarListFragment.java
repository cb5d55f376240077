/*
 * Lists the dealer's cars, filtered by the "status" fragment argument, with pull-to-refresh and no
 * load-more. Once the activity exists, it sets up the refresh header and the adapter, shows a
 * progress dialog and loads the list through NetRequest.loadMyAuctionList with the car-list URL.
 * Pull-to-refresh and the "updateData" event reload it. The fragment registers once on the default
 * EventBus and unregisters in onDestroy. MyCarResponseListener and MyCarErrorListener receive this
 * fragment and can reach its list, adapter, dialog and noDataLayout.
 */
package com.jalvano.usedcardealerapp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants;
import com.jalvano.usedcardealerapp.bgaRefresh.BGARefreshLayout;
import com.jalvano.usedcardealerapp.bgaRefresh.RefreshViewHolder;
import com.jalvano.usedcardealerapp.model.MyCarListData;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.ui.adapter.MyCarListAdapter;
import com.jalvano.usedcardealerapp.view.DefineProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyCarListFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.listview) private ListView listView;
    @ViewInject(R.id.bgaRefresh) BGARefreshLayout refreshLayout;
    @ViewInject(R.id.ll_default_no_data) LinearLayout noDataLayout;

    Context context;
    MyCarListAdapter adapter;
    private Request request;
    DefineProgressDialog progressDialog;
    /**
     * Filter for every request, taken from the "status" argument. A fragment created without
     * arguments fails in onCreateView.
     */
    private String status = "";
    /**
     * The same list object is handed to MyCarListAdapter in initViews.
     */
    List<MyCarListData> carList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing container with attachToRoot false applies the parent's layout params but leaves
        // attaching to the fragment manager.
        View root = inflater.inflate(R.layout.fragment_my_competitive, container, false);
        x.view().inject(this, root);
        status = getArguments().getString("status");
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initRefresh();
        initViews();
        // Adapters exist before the first load starts, so the response can fill carList and update
        // the adapter at once.
        progressDialog = DefineProgressDialog.show(context, true);
        loadData();
        // Registered after the first load is started; the check keeps a second onActivityCreated
        // from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initRefresh() {
        refreshLayout.setDelegate(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(context, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    private void initViews() {
        adapter = new MyCarListAdapter(context, carList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MyCarItemClickListener(this));
    }

    private void loadData() {
        // Reuses the auction-list request with the car-list URL and the "usedCar/dealer-car"
        // string. Each call replaces request, so onDestroy cancels only the latest one.
        request = NetRequest.loadMyAuctionList(context, ApiConstants.ApiUrls.MY_CAR_LIST, status, "usedCar/dealer-car", new MyCarResponseListener(this), new MyCarErrorListener(this));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reloads without a dialog, because the refresh header shows progress.
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more.
        return false;
    }

    public void onEvent(String event) {
        // Shows a new progress dialog for each reload, closing any earlier one first.
        if (event.equals("updateData")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = DefineProgressDialog.show(context, true);
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null)
            request.cancel();
        // Unregistering stops "updateData" events from reaching a destroyed fragment and its dead
        // views.
        EventBus.getDefault().unregister(this);
    }
}
