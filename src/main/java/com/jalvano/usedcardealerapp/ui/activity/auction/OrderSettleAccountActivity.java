/*
 * Order form screen that collects a pickup method, a pickup person and a pickup time for an
 * auction car, then submits the order. onCreate reads the auction and used-car ids from the
 * intent, and initView starts the order-config request. The pickup person and time come back from
 * child screens through onActivityResult; the pickup method id sits in the public takeMethodId
 * field, which this class only reads. The create-order button checks the three choices in turn and
 * asks for confirmation only when all are set, and the confirm listener then calls submitOrder.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants;
import com.jalvano.usedcardealerapp.dialog.MessageDialog;
import com.jalvano.usedcardealerapp.model.AuctionOrderConfigType;
import com.jalvano.usedcardealerapp.model.OrderSettleAccountType;
import com.jalvano.usedcardealerapp.model.TakeMethod;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.TakeCarManagerActivity;
import com.jalvano.usedcardealerapp.ui.adapter.TakeMethodAdapter;
import com.jalvano.usedcardealerapp.utils.CustomImageOptions;
import com.jalvano.usedcardealerapp.view.CustomToast;
import com.jalvano.usedcardealerapp.view.DefineProgressDialog;
import com.jalvano.usedcardealerapp.view.MyListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面-填写订单
 */
@ContentView(R.layout.activity_order_settleaccount)
public class OrderSettleAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to know which
     * extras to read.
     */
    public static final int REQUEST_TAKE_CAR_PERSON = 1;
    public static final int REQUEST_TAKE_CAR_TIME = 2;
    @ViewInject(R.id.img_back)
    private ImageView backButton;
    @ViewInject(R.id.txt_top_title)
    private TextView titleText;
    @ViewInject(R.id.rl_take_car)
    private RelativeLayout takeCarLayout;
    @ViewInject(R.id.txt_take_car_person)
    private TextView takeCarPersonText;
    @ViewInject(R.id.rl_take_car_time)
    private RelativeLayout takeCarTimeRow;
    @ViewInject(R.id.txt_take_car_time)
    private TextView takeCarTimeText;
    @ViewInject(R.id.ll_take_car_time)
    LinearLayout takeCarTimeContainer;
    @ViewInject(R.id.txt_create_order)
    private TextView createOrderButton;
    @ViewInject(R.id.takecar_listview)
    private MyListView takeMethodList;
    DisplayImageOptions imageOptions;
    @ViewInject(R.id.img_car_logo)
    ImageView carLogoImage;
    @ViewInject(R.id.txt_car_model_name)
    TextView carModelNameText;
    @ViewInject(R.id.txt_store_name)
    TextView storeNameText;
    @ViewInject(R.id.txt_car_number)
    TextView carNumberText;
    @ViewInject(R.id.txt_reach_price)
    TextView reachPriceText;
    @ViewInject(R.id.txt_service_price)
    TextView servicePriceText;
    @ViewInject(R.id.txt_transfer_price)
    TextView transferPriceText;
    @ViewInject(R.id.txt_need_pay_price)
    TextView needPayPriceText;
    @ViewInject(R.id.txt_need_pay_price2)
    TextView needPayPriceText2;
    @ViewInject(R.id.txt_trip_distance)
    TextView tripDistanceText;
    @ViewInject(R.id.ll_take_method)
    LinearLayout takeMethodLayout;
    @ViewInject(R.id.rl_take_car_store)
    RelativeLayout takeCarStoreRow;
    @ViewInject(R.id.rl_take_car_person)
    RelativeLayout takeCarPersonRow;
    DefineProgressDialog progressDialog;
    TakeMethodAdapter takeMethodAdapter;   //提车方式适配器
    private String auctionId = "";
    private String usedCarId = "";
    /**
     * Pickup selections sent by submitOrder; an empty string or zero means not chosen yet, which
     * the create-order check rejects.
     */
    private String takePersonId = "";
    /**
     * Public, and never assigned in this class after its empty default.
     */
    public String takeMethodId = "";
    private long takeTimestamp = 0;
    private String takeTime = "";
    List<TakeMethod> takeMethods = new ArrayList<TakeMethod>();

    private String takeCarPersonName;
    /**
     * Holds only the most recent request; each load or submit overwrites it, so onDestroy cancels
     * just that one.
     */
    private Request pendingRequest;
    boolean hasTakeCarPersons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null for an absent extra, which replaces the empty defaults.
        auctionId = getIntent().getStringExtra("auction_id");
        usedCarId = getIntent().getStringExtra("used_car_id");
        initView();
    }

    private void initView() {

        imageOptions = CustomImageOptions.getWholeOptions();

        titleText.setText("填写订单");

        backButton.setOnClickListener(this);
        createOrderButton.setOnClickListener(this);
        takeCarTimeRow.setOnClickListener(this);
        takeCarPersonRow.setOnClickListener(this);

        takeMethodAdapter = new TakeMethodAdapter(this, takeMethods);
        takeMethodList.setAdapter(takeMethodAdapter);
        // Shown before the config request starts; this class never dismisses it itself.
        progressDialog = DefineProgressDialog.show(this, true);
        loadOrderConfig();
    }

    /**
     * 请求订单配置
     */
    private void loadOrderConfig() {
        // The response is parsed as AuctionOrderConfigType and given to
        // OrderSettleAccountConfigListener, or to the error listener on failure.
        pendingRequest = NetRequest.loadOrderConfig(this, ApiConstants.ApiUrls.ORDER_CONFIG, auctionId, usedCarId,
                new OrderSettleAccountConfigListener(this), new OrderSettleAccountConfigErrorListener(this),
                AuctionOrderConfigType.class);
    }

    /**
     * 请求提车人列表
     */
    private void loadTakePersonList() {
        pendingRequest = NetRequest.loadTakePersonList(this, ApiConstants.ApiUrls.TAKE_PERSON_LIST, new TakeCarPersonListListener(this), new TakeCarPersonListErrorListener(this));
    }

    final void submitOrder() {
        // A new dialog is created for each submit and handed to both submit listeners, instead of
        // reusing the progressDialog field.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在提交...");
        dialog.show();

        // Sends both ids, the person and method ids, and the timestamp with its time label; the
        // reply is parsed as OrderSettleAccountType.
        pendingRequest = NetRequest.loadCreateOrder(this, ApiConstants.ApiUrls.CREATE_ORDER, auctionId, usedCarId,
                takePersonId, takeMethodId, takeTimestamp, takeTime, new OrderSettleSubmitListener(this, dialog),
                new OrderSettleSubmitErrorListener(this, dialog), OrderSettleAccountType.class);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_take_car_time:
                intent = new Intent(this, SelectTakeCarTimeActivity.class);
                intent.putExtra("auction_id", auctionId);
                intent.putExtra("used_car_id", usedCarId);
                startActivityForResult(intent, REQUEST_TAKE_CAR_TIME);
                break;
            case R.id.txt_create_order:

                // Checks run in a fixed order and stop at the first missing choice, so only one
                // toast shows: method, then person, then time.
                if (takeMethodId == null || takeMethodId.equals("")) {
                    CustomToast.toast(this, "请选择提车方式", R.mipmap.operate_fail);
                } else if (takePersonId == null || takePersonId.equals("")) {
                    CustomToast.toast(this, "请选择提车人", R.mipmap.operate_fail);
                } else if (takeTimestamp == 0 || takeTime == null || takeTime.equals("")) {
                    CustomToast.toast(this, "请选择提车时间", R.mipmap.operate_fail);
                } else {
                    // Nothing is sent until the user confirms; OrderSettleDialogListener is
                    // attached only to the sure button.
                    MessageDialog dialog = new MessageDialog(OrderSettleAccountActivity.this, "", "确认提交购车订单 ", "取消", "确认");
                    dialog.setSureListener(new OrderSettleDialogListener(this));
                    dialog.show();
                }
                break;

            case R.id.rl_take_car_person:

                intent = new Intent(this, TakeCarManagerActivity.class);
                // Passes tag 1 and the current person id, so the picker receives the existing
                // selection.
                intent.putExtra("tag", 1);
                intent.putExtra("take_person_id", takePersonId);
                startActivityForResult(intent, REQUEST_TAKE_CAR_PERSON);
                if (hasTakeCarPersons) {

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes are not checked, so any returned data intent is applied;
        // SelectTakeCarTimeActivity returns code 11, and leaving without a result intent keeps the
        // old choice.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_TAKE_CAR_PERSON:
                    takeCarPersonName = data.getStringExtra("take_car_person_name");
                    takePersonId = data.getStringExtra("take_car_person_id");
                    takeCarPersonText.setText(takeCarPersonName);
                    break;
                case REQUEST_TAKE_CAR_TIME:
                    // A missing timestamp extra gives 0, which the submit check treats as no time
                    // chosen.
                    takeTimestamp = data.getLongExtra("timestamp", 0);
                    takeTime = data.getStringExtra("time");
                    String date = data.getStringExtra("date");
                    // Shown as the date, a space, then the time label.
                    takeCarTimeText.setText(date + " " + takeTime);
                    break;
            }
        }
    }

    /**
     * Stores the person without updating takeCarPersonText, unlike onActivityResult.
     */
    public void setTakePerson(String takeCarPersonName, String takePersonId) {
        this.takeCarPersonName = takeCarPersonName;
        this.takePersonId = takePersonId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last pending request so its callbacks are not delivered to a destroyed
        // activity.
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }
}
