/*
 * Shows one order: the car, prices, pickup and transfer details, and a five-step progress row,
 * loaded for the auction_id and used_car_id extras. onCreate reads the extras, wires click
 * handlers, shows a progress dialog and starts the car detail request, whose listeners receive
 * this activity. It also registers with EventBus so an "updateData" event reloads the order.
 * Several click targets choose where to go by the text a view currently shows, so the labels set
 * on them must match the strings compared in onClick. Back, from the title button or the device
 * key, goes through finishOrGoBack.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants.ApiUrls;
import com.jalvano.usedcardealerapp.model.OrderDetailType;
import com.jalvano.usedcardealerapp.model.VehicleAddressInfo;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;
import com.jalvano.usedcardealerapp.ui.activity.auction.AuctionDetailActivity;
import com.jalvano.usedcardealerapp.utils.CustomImageOptions;
import com.jalvano.usedcardealerapp.view.DefineProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

@ContentView(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.txt_top_title)
    private TextView titleText;
    @ViewInject(R.id.img_back)
    private ImageView backButton;

    @ViewInject(R.id.img_car_logo)
    ImageView carLogoImage;
    @ViewInject(R.id.txt_car_model_name)
    TextView carModelNameText;
    @ViewInject(R.id.txt_trip_distance)
    TextView tripDistanceText;
    @ViewInject(R.id.txt_car_number)
    TextView carNumberText;
    @ViewInject(R.id.txt_reach_price)
    TextView reachPriceText;
    @ViewInject(R.id.txt_service_price)
    TextView servicePriceText;
    @ViewInject(R.id.txt_need_pay_price)
    TextView needPayPriceText;
    @ViewInject(R.id.txt_take_car_method)
    private TextView takeCarMethodText;
    @ViewInject(R.id.txt_take_car_person)
    TextView takeCarPersonText;
    @ViewInject(R.id.txt_take_car_store)
    TextView takeCarStoreText;
    @ViewInject(R.id.txt_take_car_time)
    TextView takeCarTimeText;
    @ViewInject(R.id.txt_order_number)
    TextView orderNumberText;
    @ViewInject(R.id.txt_dealer_name)
    TextView dealerNameText;
    @ViewInject(R.id.txt_dealer_phone)
    TextView dealerPhoneText;
    @ViewInject(R.id.txt_take_person_tel)
    TextView takePersonTelText;
    @ViewInject(R.id.txt_transfer_price)
    TextView transferPriceText;
    @ViewInject(R.id.txt_sale_after)
    TextView afterSaleText;
    @ViewInject(R.id.txt_order_operator)
    TextView orderOperatorText;
    /**
     * The five-step progress row: five icons joined by four lines, each icon with a caption view.
     */
    @ViewInject(R.id.img1)
    ImageView stepImage1;
    @ViewInject(R.id.img2)
    ImageView stepImage2;
    @ViewInject(R.id.img3)
    ImageView stepImage3;
    @ViewInject(R.id.img4)
    ImageView stepImage4;
    @ViewInject(R.id.img5)
    ImageView stepImage5;
    @ViewInject(R.id.line1)
    View stepLine1;
    @ViewInject(R.id.line2)
    View stepLine2;
    @ViewInject(R.id.line3)
    View stepLine3;
    @ViewInject(R.id.line4)
    View stepLine4;

    @ViewInject(R.id.txt1)
    private TextView stepText1;
    @ViewInject(R.id.txt2)
    private TextView stepText2;
    @ViewInject(R.id.txt3)
    private TextView stepText3;
    @ViewInject(R.id.txt4)
    private TextView stepText4;
    @ViewInject(R.id.txt5)
    private TextView stepText5;

    /**
     * What a tap on this layout does depends on the text of checkText, which onClick compares
     * against two labels.
     */
    @ViewInject(R.id.ll_check)
    LinearLayout checkLayout;
    @ViewInject(R.id.txt_check)
    TextView checkText;
    @ViewInject(R.id.ll_transfer_info)
    LinearLayout transferInfoLayout;
    @ViewInject(R.id.txt_transfer_time)
    TextView transferTimeText;
    @ViewInject(R.id.txt_transfer_address)
    TextView transferAddressText;
    @ViewInject(R.id.txt_transfer_person)
    TextView transferPersonText;
    @ViewInject(R.id.ll_take_car_person_phone)
    LinearLayout takeCarPersonPhoneLayout;
    @ViewInject(R.id.ll_order_operator)
    LinearLayout orderOperatorLayout;
    @ViewInject(R.id.ll_take_car_person)
    LinearLayout takeCarPersonLayout;
    @ViewInject(R.id.ll_take_car_store)
    LinearLayout takeCarStoreLayout;
    @ViewInject(R.id.ll_take_car_time)
    LinearLayout takeCarTimeLayout;
    @ViewInject(R.id.txt_desc)
    TextView descText;
    
    /**
     * imageOptions comes from CustomImageOptions.getWholeOptions() in initViews.
     * vehicleAddressInfo is the object sent as an extra to the inspection address screen and is
     * null until assigned.
     */
    DisplayImageOptions imageOptions; VehicleAddressInfo vehicleAddressInfo;
    DefineProgressDialog progressDialog;
    @ViewInject(R.id.ll_car)
    private LinearLayout carLayout;
    /**
     * Both are overwritten from the intent in onCreate; getStringExtra gives null when an extra is
     * missing, so the empty defaults do not survive.
     */
    private String auctionId = "", usedCarId = "";
    String defaultText="";
    /**
     * These URLs start empty and are sent as the "url" extra of whichever screen onClick opens,
     * with whatever value they hold at click time.
     */
    String paymentUrl="";
    String transactionRuleUrl="";
    String auctionUrl="";
    private Request configRequest;
    /**
     * Comes from the "tag" extra with default 1. finishOrGoBack treats 1 as a plain close and 2 as
     * reopening the car list.
     */
    private int entryTag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        auctionId = getIntent().getStringExtra("auction_id");
        usedCarId = getIntent().getStringExtra("used_car_id");
        entryTag = getIntent().getIntExtra("tag", 1);
        initViews();
        
        // The check avoids registering the same object twice, which EventBus rejects with an
        // exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    private void initViews() {
        titleText.setText("订单详情");
        backButton.setOnClickListener(this);
        afterSaleText.setOnClickListener(this);
        orderOperatorText.setOnClickListener(this);
        checkLayout.setOnClickListener(this);
        carLayout.setOnClickListener(this);
        imageOptions = CustomImageOptions.getWholeOptions();
        progressDialog = DefineProgressDialog.show(OrderDetailActivity.this, true);
        loadCarDetail();
    }

    private void loadCarDetail() {
        // Sends both ids with the listeners and OrderDetailType.class as the response model. The
        // request is stored for cancellation and replaced on each reload.
        configRequest = NetRequest.loadCarDetail(this, ApiUrls.carDetailUrl, auctionId, usedCarId,
                new OrderDetailResponseListener(this), new OrderDetailErrorListener(this), OrderDetailType.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finishOrGoBack();
                break;
            case R.id.ll_check:
                // The branch is chosen by the label currently shown. For example, with "查看付款方式"
                // the payment URL opens in CommonWebViewActivity, and any other label does
                // nothing.
                if (checkText.getText().toString().equals("查看验车地点")) {
                    Intent intent = new Intent(OrderDetailActivity.this, CheckCarAddressActivity.class);
                    intent.putExtra("vehicle_address_info", vehicleAddressInfo);
                    startActivity(intent);
                } else if (checkText.getText().toString().equals("查看付款方式")) {
                    Intent intent = new Intent(OrderDetailActivity.this, CommonWebViewActivity.class);
                    intent.putExtra("url", paymentUrl);
                    intent.putExtra("title", "付款方式");
                    startActivity(intent);
                }
                break;
            case R.id.txt_sale_after:
                Intent afterSaleIntent = new Intent(OrderDetailActivity.this, AferSaleActivity.class);
                afterSaleIntent.putExtra("used_car_id", usedCarId);
                startActivity(afterSaleIntent);
                break;
            case R.id.txt_order_operator:
                // Four labels map to four actions: the transaction rules page, the payment page,
                // transfer proof submission and the inspection address. A label outside these four
                // makes the click do nothing.
                String operatorString = orderOperatorText.getText().toString();
                if (operatorString.equals("查看成交手续")) {
                    Intent ruleIntent = new Intent(OrderDetailActivity.this, CommonWebViewActivity.class);
                    ruleIntent.putExtra("url", transactionRuleUrl);
                    ruleIntent.putExtra("title", "成交手续");
                    startActivity(ruleIntent);
                } else if (operatorString.equals("查看付款方式")) {
                    Intent payIntent = new Intent(OrderDetailActivity.this, CommonWebViewActivity.class);
                    payIntent.putExtra("url", paymentUrl);
                    payIntent.putExtra("title", "付款方式");
                    startActivity(payIntent);
                } else if (operatorString.equals("提交过户凭证")) {
                    //CommitTransferActivity
                    Intent transferIntent = new Intent(OrderDetailActivity.this, CommitTransferActivity.class);
                    transferIntent.putExtra("used_car_id", usedCarId);
                    startActivity(transferIntent);
                } else if (operatorString.equals("查看验车地点")) {
                    //CheckCarAddressActivity
                    Intent addressIntent = new Intent(OrderDetailActivity.this, CheckCarAddressActivity.class);
                    addressIntent.putExtra("vehicle_address_info", vehicleAddressInfo);
                    startActivity(addressIntent);
                }
                break;
            case R.id.ll_car:
                // Opens the auction detail with auctionUrl and both ids, so the url extra is empty
                // unless auctionUrl was set before the click.
                Intent auctionIntent = new Intent(OrderDetailActivity.this, AuctionDetailActivity.class);
                auctionIntent.putExtra("url", auctionUrl);
                auctionIntent.putExtra("auction_id", auctionId);
                auctionIntent.putExtra("used_car_id", usedCarId);
                startActivity(auctionIntent);
                break;
        }
    }

    /**
     * Any posted String reaches this method. On "updateData" a new progress dialog is shown and
     * the order is requested again, which replaces configRequest.
     */
    public void onEvent(String event) {
        if (event.equals("updateData")) {
            progressDialog = DefineProgressDialog.show(OrderDetailActivity.this, true);
            loadCarDetail();
        }
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of back is handled here; the event is still passed to super
        // afterwards, on both down and up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishOrGoBack();
        }
        return super.dispatchKeyEvent(event);
    }
    
    // Entry tag 2 returns to the car list instead of just closing
    private void finishOrGoBack() {
        // Example: opened with tag 2, back starts MyCarListActivity without a "showTag" extra, so
        // it opens on tab 0, and then closes this screen. A tag other than 1 or 2 leaves the
        // screen open.
        if (entryTag == 1) {
            finish();
        } else if (entryTag == 2) {
            startActivity(new Intent(this, MyCarListActivity.class));
            finish();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling drops any late detail response, and unregistering stops "updateData" events
        // from reaching a destroyed screen.
        if (configRequest != null) {
            configRequest.cancel();
        }
        EventBus.getDefault().unregister(this);
    }
}
