/*
 * Runs the dealer's personal page: a header, shortcut rows that open other screens, two rows that
 * open the phone dialer, and a message entry with an unread marker. Once the activity exists, it
 * points every row at onClick, shows a progress dialog and requests the dealer through
 * NetRequest.loadDealer with DealerType.class. DealerResponseListener and DealerErrorListener
 * receive this fragment and can fill package-private fields such as userNameText and adviserPhone.
 * The marker is stored in Hawk under "newMessageTip", the key AuctionFragment also uses, and is
 * set by "newMessage" events on the default EventBus.
 */
package com.jalvano.usedcardealerapp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants;
import com.jalvano.usedcardealerapp.model.DealerType;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.ui.activity.homepage.MessageListActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.BankCardManagerActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.MyAuctionListActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.MyCarListActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.MyInfoActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.SettingActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.TakeCarManagerActivity;
import com.jalvano.usedcardealerapp.utils.CustomImageOptions;
import com.jalvano.usedcardealerapp.view.DefineProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyFragment extends Fragment implements View.OnClickListener {

    @ViewInject(R.id.rl_message) private RelativeLayout messageLayout;
    @ViewInject(R.id.txt_message) private TextView messageText;
    @ViewInject(R.id.ll_my_car) private LinearLayout myCarLayout;
    @ViewInject(R.id.ll_my_competitive) private LinearLayout myCompetitiveLayout;
    @ViewInject(R.id.ll_order_ing) private LinearLayout orderIngLayout;
    @ViewInject(R.id.ll_order_done) private LinearLayout orderDoneLayout;
    @ViewInject(R.id.ll_order_after_sale) private LinearLayout orderAfterSaleLayout;
    @ViewInject(R.id.ll_bank_card) private LinearLayout bankCardLayout;
    @ViewInject(R.id.ll_take_car) private LinearLayout takeCarLayout;
    @ViewInject(R.id.ll_my_info) private LinearLayout myInfoLayout;
    @ViewInject(R.id.ll_setting) private LinearLayout settingLayout;
    /**
     * The header views below, the adviser image and adviserPhone are package-private, so the
     * dealer listeners in this package can fill them.
     */
    @ViewInject(R.id.txt_user_name) TextView userNameText;
    @ViewInject(R.id.txt_my_total_car) TextView totalCarText;
    @ViewInject(R.id.txt_my_auction) TextView auctionText;
    @ViewInject(R.id.txt_my_adviser) TextView adviserText;
    @ViewInject(R.id.ll_adviser) private LinearLayout adviserLayout;
    @ViewInject(R.id.ll_customer) private LinearLayout customerLayout;
    @ViewInject(R.id.img_message_tip) private ImageView messageTipImage;
    @ViewInject(R.id.img_my_adviser) ImageView adviserImage;

    private View rootView;
    Context context;
    private Request request;
    DefineProgressDialog progressDialog;
    DisplayImageOptions imageOptions;
    /**
     * Starts empty. A tap on the adviser row before it is set dials the uri "tel:" with nothing
     * after it.
     */
    String adviserPhone = "";
    /**
     * Fixed number the customer row hands to the dialer.
     */
    private String customerPhone = "4000-000-000";


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        x.view().inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // Listeners are wired before loading, so the rows respond while the dealer request is
        // still running.
        initListeners();
        startLoading();
        // The check keeps a repeated onActivityCreated from registering twice; onDestroy undoes
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Reads the shared flag, so a message seen as new on the auction screen also shows here
        // until it is opened.
        if (Hawk.get("newMessageTip", false))
            messageTipImage.setVisibility(View.VISIBLE);
        else
            messageTipImage.setVisibility(View.GONE);
        imageOptions = CustomImageOptions.getWholeOptions();
    }

    private void initListeners() {
        // Both messageText and messageLayout get this listener, and both open the messages.
        messageText.setOnClickListener(this);
        myCarLayout.setOnClickListener(this);
        myCompetitiveLayout.setOnClickListener(this);
        orderIngLayout.setOnClickListener(this);
        orderDoneLayout.setOnClickListener(this);
        orderAfterSaleLayout.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        takeCarLayout.setOnClickListener(this);
        myInfoLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        adviserLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
    }

    private void startLoading() {
        progressDialog = DefineProgressDialog.show(context, true);
        loadDealer();
    }

    private void loadDealer() {
        // Each call replaces request. DealerType.class is passed to NetRequest alongside the two
        // listeners.
        request = NetRequest.loadDealer(context, ApiConstants.ApiUrls.DEALER, new DealerResponseListener(this), new DealerErrorListener(this), DealerType.class);
    }

    @Override
    public void onClick(View view) {
        // Every clickable view routes here by id; an unknown id falls through to the default and
        // does nothing.
        switch (view.getId()) {
            case R.id.txt_message:
            // txt_message has no statements of its own and falls through to this case, so both ids
            // run the same code.
            case R.id.rl_message:
                // Clears the stored flag as well as the icon, so both this page and the auction
                // screen stop showing the marker.
                Hawk.put("newMessageTip", false);
                messageTipImage.setVisibility(View.GONE);
                startActivity(new Intent(context, MessageListActivity.class));
                break;
            case R.id.ll_my_info:
                startActivity(new Intent(context, MyInfoActivity.class));
                break;
            case R.id.ll_my_car:
                startActivity(new Intent(context, MyCarListActivity.class));
                break;
            case R.id.ll_order_ing:
                // The three order rows open the same MyCarListActivity and differ only in the
                // "showTag" extra: 0, 1 or 2.
                Intent orderingIntent = new Intent(context, MyCarListActivity.class);
                orderingIntent.putExtra("showTag", 0);
                startActivity(orderingIntent);
                break;
            case R.id.ll_order_done:
                Intent orderDoneIntent = new Intent(context, MyCarListActivity.class);
                orderDoneIntent.putExtra("showTag", 1);
                startActivity(orderDoneIntent);
                break;
            case R.id.ll_order_after_sale:
                Intent afterSaleIntent = new Intent(context, MyCarListActivity.class);
                afterSaleIntent.putExtra("showTag", 2);
                startActivity(afterSaleIntent);
                break;
            case R.id.ll_my_competitive:
                startActivity(new Intent(context, MyAuctionListActivity.class));
                break;
            case R.id.ll_take_car:
                startActivity(new Intent(context, TakeCarManagerActivity.class));
                break;
            case R.id.ll_bank_card:
                startActivity(new Intent(context, BankCardManagerActivity.class));
                break;
            case R.id.ll_adviser:
                Intent adviserIntent = new Intent();
                // DIAL opens the dialer with the number filled in and does not place the call
                // itself.
                adviserIntent.setAction("android.intent.action.DIAL");
                adviserIntent.setData(Uri.parse("tel:" + adviserPhone));
                startActivity(adviserIntent);
                break;
            case R.id.ll_customer:
                Intent customerIntent = new Intent();
                // Same as the adviser row but with the fixed customerPhone.
                customerIntent.setAction("android.intent.action.DIAL");
                customerIntent.setData(Uri.parse("tel:" + customerPhone));
                startActivity(customerIntent);
                break;
            case R.id.ll_setting:
                startActivity(new Intent(context, SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Only "newMessage" is handled; other strings and null are ignored.
     */
    public void onEvent(String event) {
        if (event != null && event.equals("newMessage")) {
            messageTipImage.setVisibility(View.VISIBLE);
            Hawk.put("newMessageTip", true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the dealer request if it is still running when the fragment is destroyed.
        if (request != null)
            request.cancel();
        // Unregisters so "newMessage" events stop reaching this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
