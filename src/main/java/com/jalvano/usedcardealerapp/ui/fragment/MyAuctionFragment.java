/*
 * Lists the dealer's own auctions, filtered by the "status" fragment argument, with
 * pull-to-refresh and no load-more. Once the activity exists, it sets up the refresh header and
 * the adapter, shows a progress dialog and loads the list. Pull-to-refresh reloads the list
 * without a dialog. MyAuctionResponseListener and MyAuctionErrorListener receive this fragment, so
 * they can reach its package-private list, adapter, dialog and noDataLayout.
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
import com.jalvano.usedcardealerapp.model.AuctionListItems;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.ui.adapter.MyCompetitiveAdapter;
import com.jalvano.usedcardealerapp.view.DefineProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyAuctionFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.listview) private ListView listView;
    @ViewInject(R.id.bgaRefresh) BGARefreshLayout refreshLayout;
    @ViewInject(R.id.ll_default_no_data) LinearLayout noDataLayout;

    Context context;
    MyCompetitiveAdapter adapter;
    private Request request;
    DefineProgressDialog progressDialog;
    /**
     * Filter sent with every request. It is read from the arguments in onCreateView, so the
     * fragment must be created with an arguments Bundle.
     */
    private String status = "";
    /**
     * The same list object is handed to MyCompetitiveAdapter in initViews.
     */
    List<AuctionListItems> auctionList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_competitive, null);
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
    }

    private void initRefresh() {
        refreshLayout.setDelegate(this);
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(context, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    private void initViews() {
        adapter = new MyCompetitiveAdapter(context, auctionList);
        listView.setAdapter(adapter);
        // The dialog is shown only before the first load; later refreshes rely on the refresh
        // header.
        progressDialog = DefineProgressDialog.show(context, true);
        loadData();
        listView.setOnItemClickListener(new MyAuctionItemClickListener(this));
    }

    private void loadData() {
        // Same NetRequest call as the car list, differing in the URL and the
        // "usedCar/dealer-auction" string. Each call replaces request.
        request = NetRequest.loadMyAuctionList(context, ApiConstants.ApiUrls.MY_AUCTION_LIST, status, "usedCar/dealer-auction", new MyAuctionResponseListener(this), new MyAuctionErrorListener(this));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines load-more; the whole filtered list comes from one request.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight load when the fragment is destroyed.
        if (request != null)
            request.cancel();
    }
}
