/*
 * Shows the message list in pages. onCreate sets up the title, the back button, an adapter over
 * the shared messages list and a progress dialog, then requests page 1 with 20 items per page.
 * Pull-to-refresh goes back to page 1, and load-more moves pageIndex forward until it passes
 * pageCount. MessageListResponseListener and MessageListErrorListener read and write the
 * package-private fields here to close the loading indicators and to fill or replace the list.
 */
package com.jalvano.usedcardealerapp.ui.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.bgaRefresh.BGARefreshLayout;
import com.jalvano.usedcardealerapp.bgaRefresh.RefreshViewHolder;
import com.jalvano.usedcardealerapp.constant.ApiConstants;
import com.jalvano.usedcardealerapp.model.MessageListData;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;
import com.jalvano.usedcardealerapp.ui.adapter.MessageListAdapter;
import com.jalvano.usedcardealerapp.view.CustomToast;
import com.jalvano.usedcardealerapp.view.DefineProgressDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 *
 */
@ContentView(R.layout.activity_message_list)
public class MessageListActivity extends BaseActivity implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.txt_top_title)
    private TextView titleText;
    @ViewInject(R.id.img_back)
    private ImageView backButton;

    // 没有数据时 存待展示的页面
    @ViewInject(R.id.ll_default_no_data)
    LinearLayout emptyLayout;
    @ViewInject(R.id.txt_no_data)
    private TextView emptyText;

    // 刷新控件
    @ViewInject(R.id.bgaRefresh)
    BGARefreshLayout refreshLayout;
    @ViewInject(R.id.listview)
    private ListView listView;

    /**
     * The response listener changes messages and then calls notifyDataSetChanged on this adapter.
     */
    MessageListAdapter messageAdapter;

    private Request loadRequest;

    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Total page count from the last successful reply. It stays 0 until a reply arrives, so a
     * load-more before then shows "没有更多数据".
     */
    int pageCount;

    DefineProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        initRefresh();
    }

    /**
     * As a field initializer, this list exists before initViews runs. The adapter keeps this same
     * instance, so the response listener must change it in place rather than replace it.
     */
    List<MessageListData> messages = new ArrayList<MessageListData>();

    private void initViews() {
        titleText.setText("消息中心");
        backButton.setOnClickListener(this);

        emptyText.setText("暂无消息");

        messageAdapter = new MessageListAdapter(this, messages);
        listView.setAdapter(messageAdapter);

        // 请求消息列表
        progressDialog = DefineProgressDialog.show(this, true);
        // The progress dialog is shown only before this first request. Both listeners still
        // dismiss it on every reply, including replies to refresh and load-more.
        requestMessages();

        // 消息列表项点击事件
        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    private void initRefresh(){
        refreshLayout.setDelegate(this);

        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    // 请求消息列表  数据
    private void requestMessages(){
        // Each call replaces loadRequest, so onDestroy cancels only the most recent request.
        loadRequest = NetRequest.loadMessageList(this, ApiConstants.ApiUrls.MESSAGE_LIST_URL, pageIndex, pageSize, new MessageListResponseListener(this), new MessageListErrorListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
        }
    }

    // 取消请求
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending request when the activity is destroyed keeps its callbacks from
        // updating views that are gone; a screen that only stops still gets its answer.
        if (loadRequest != null) {
            loadRequest.cancel();
        }
    }

    /**
     * MessageListResponseListener clears messages only when this is 0, so a refresh replaces the
     * list and a load-more appends to it.
     */
    int loadMode=0;// 0 refresh 1 loadmore
    // BGARefresh 下拉刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // loadMode must be set before the request, because the response listener reads it when the
        // reply arrives.
        loadMode=0;
        pageIndex = 1;
        requestMessages();
    }

    // BGARefresh 上拉加载更多
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
        pageIndex++;

        loadMode = 1;
        // For example, with pageCount 3, load-mores ask for pages 2 and 3. The next one makes
        // pageIndex 4, which shows the toast and ends loading without sending a request.
        if (pageIndex > pageCount) {
            CustomToast.paintToast(this, "没有更多数据");
            refreshLayout.endLoading();
        } else {
            requestMessages();
        }
        return false;
    }
}
