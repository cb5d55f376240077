/*
 * Shows one auction vehicle's page in a WebView, with native status, countdown and bidding
 * controls over it. onCreate reads url, auction_id and used_car_id from the intent and stored
 * credentials from Hawk, and builds an H5 authorization JSON. It then loads the page and requests
 * the auction data with tag 1. The can* flags, notice and countdown fields are package-visible,
 * and each listener and the countdown task is constructed with this activity; updateButtons and
 * updateAuctionStatus turn those values into visible controls. Tag 2 and 3 requests give up or
 * confirm the purchase, and an updateDetail EventBus string reloads the data.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants;
import com.jalvano.usedcardealerapp.dialog.MessageDialog;
import com.jalvano.usedcardealerapp.model.AuctionDetailType;
import com.jalvano.usedcardealerapp.model.H5AuthorizeParams;
import com.jalvano.usedcardealerapp.model.H5JSONData;
import com.jalvano.usedcardealerapp.model.Notice;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.push.PushMessage;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;
import com.jalvano.usedcardealerapp.ui.activity.homepage.MainActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.OrderDetailActivity;
import com.jalvano.usedcardealerapp.utils.ScreenUtils;
import com.jalvano.usedcardealerapp.utils.SoftKeyboardutil;
import com.orhanobut.hawk.Hawk;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * View fields are filled by xUtils injection; initViews dereferences them right after
 * super.onCreate, so injection must be done by then.
 */
@ContentView(R.layout.activity_auction_detail)
public class AuctionDetailActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.txt_top_title)
	private TextView titleText;
	@ViewInject(R.id.img_back)
	private ImageView backButton;
	@ViewInject(R.id.webview)
	WebView webView;
	@ViewInject(R.id.rl_auction_status)
	private RelativeLayout auctionStatusLayout;
	@ViewInject(R.id.txt_auction_status)
	TextView statusText;
	@ViewInject(R.id.txt_show_time)
	TextView showTimeText;
	@ViewInject(R.id.txt_tips)
	TextView tipsText;
	@ViewInject(R.id.txt_offer_price)
	private TextView offerPriceButton;
	@ViewInject(R.id.ll_my_self)
	LinearLayout myOfferLayout;
	@ViewInject(R.id.ll_auction_over)
	private LinearLayout auctionOverLayout;
	@ViewInject(R.id.txt_sure)
	private TextView sureButton;
	@ViewInject(R.id.txt_cancel)
	private TextView cancelButton;
	@ViewInject(R.id.ll_tips)
	LinearLayout tipsLayout;
	@ViewInject(R.id.txt_tips_price)
	TextView tipsPriceText;
	@ViewInject(R.id.progress)
	ContentLoadingProgressBar progressBar;

	/**
	 * Built anew by each showOfferDialog call and null until the first one, which is why
	 * onTouchEvent checks it.
	 */
	AlertDialog offerDialog;
	H5JSONData jsonData;
	Notice notice;

	// 如果canModifyOffer=1，显示“出价”，如果canReviseOffer=1，显示“修改出价”，如果offerCountExhausted=1，显示“修改出价次数已用完”
	int canModifyOffer, canReviseOffer, canGiveUp, canConfirmDeal, canSettle,
			canViewOrder, canContinueBid;
	int offerCountExhausted;
	private int hours, minutes, seconds;
	// 本地和服务器的起始时间戳
	private long startLocalTime, startServerTime;
	/**
	 * Seconds left, set by updateAuctionStatus and split into hours, minutes and seconds by
	 * updateCountdown.
	 */
	int remainSeconds;
	Handler timerHandler;

	private Request request;
	private int auctionState;

	HashMap<String, String> paramMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These are read before initWebView, which already starts the tag-1 request that sends
		// auctionId and usedCarId.
		url = getIntent().getStringExtra("url");
		auctionId = getIntent().getStringExtra("auction_id");
		usedCarId = getIntent().getStringExtra("used_car_id");
		timerHandler = new Handler();
		loadAccessParams();
		initViews();
		initWebView();
		// The check avoids registering twice, which greenrobot EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	private void initViews() {
		titleText.setText("车辆详情");
		backButton.setOnClickListener(this);
		// 204 of 255 makes the status strip about 80% opaque; mutate keeps the alpha from
		// spreading to other views sharing the drawable.
		auctionStatusLayout.getBackground().mutate().setAlpha(204);
		offerPriceButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@SuppressLint("JavascriptInterface")
	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		String dir = this.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabasePath(dir);
		webSettings.setJavaScriptEnabled(true);
		// No caching, so each visit fetches the page from the network; both back handlers also
		// clear the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置自动加载图片
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			// 不允许HTTPS网页加载HTTP资源
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		webView.loadUrl(url);
		loadAuctionData(1);

		webView.setWebViewClient(new AuctionDetailWebViewClient(this));

		webView.setWebChromeClient(new ProgressWebChromeClient(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_offer_price:
			showOfferDialog(v);

			break;
		case R.id.txt_cancel:
			String message2 = "你已获得购车资格，如反悔出价，将放弃购车资格且扣除违约金";
			if (notice != null && !notice.cancel_buy_car.equals("")) {
				message2 = notice.cancel_buy_car;
			}
			final MessageDialog dialog2 = new MessageDialog(this, "", message2,
					"放弃购车", "取消");
			dialog2.show();
			dialog2.setCancelListener(new ActionTwoListener(this));
			break;
		case R.id.txt_sure:
			// The single sure button's action is chosen by its current label, so these strings
			// must match exactly the ones updateButtons sets.
			if (sureButton.getText().toString().equals("去结算")) {
				Intent settleAccount = new Intent(this,
						OrderSettleAccountActivity.class);
				settleAccount.putExtra("auction_id", auctionId);
				settleAccount.putExtra("used_car_id", usedCarId);
				startActivity(settleAccount);
			} else if (sureButton.getText().toString().equals("确认成交车价")) {
				String message1 = "确认成交车价";
				if (notice != null && !notice.confirm_reach_car.equals("")) {
					message1 = notice.confirm_reach_car;
				}
				final MessageDialog dialog3 = new MessageDialog(this, "",
						message1, "取消", "确认");
				dialog3.show();
				dialog3.setSureListener(new ActionThreeListener(this));
			} else if (sureButton.getText().toString().equals("查看订单")) {
				Intent orderDetail = new Intent(this, OrderDetailActivity.class);
				orderDetail.putExtra("auction_id", auctionId);
				orderDetail.putExtra("used_car_id", usedCarId);
				orderDetail.putExtra("tag", 2);
				startActivity(orderDetail);
			} else if (sureButton.getText().equals("继续去竞价车辆")) {
				Intent homePage = new Intent(this, MainActivity.class);
				PushMessage message = new PushMessage();
				message.text = "gotoHomepage";
				EventBus.getDefault().post(message);
				startActivity(homePage);
			}
			break;
		case R.id.img_close:
			offerDialog.dismiss();
			break;
		case R.id.img_back:
			// The on-screen back button walks the WebView's history first and closes the activity
			// only when no history is left.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				webView.clearCache(true);
				finish();
			}
			break;
		}

	}

	/**
	 * tag picks the endpoint: 1 views the auction, 2 cancels the purchase and 3 confirms the deal
	 * price; any other value leaves baseUrl and method empty. The same tag and the progress dialog
	 * go to both listeners.
	 */
	void loadAuctionData(int tag) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("请稍等...");
		dialog.show();

		String baseUrl = "";
		String method = "";
		if (tag == 1) {
			baseUrl = ApiConstants.ApiUrls.AUCTION_VIEW_URL;
			method = "usedCar/auction/view";
		} else if (tag == 2) {
			baseUrl = ApiConstants.ApiUrls.CANCEL_BUY_CAR_URL;
			method = "usedCar/auction/cancel-buy-car";
		} else if (tag == 3) {
			baseUrl = ApiConstants.ApiUrls.CONFIRM_REACH_CAR_URL;
			method = "usedCar/auction/confirm-reach-car";
		}

		// Only the latest request is kept, so onDestroy can cancel only that one.
		request = NetRequest.loadAuctionDetailData(this, baseUrl, auctionId,
				usedCarId, method, tag,
				new AuctionDetailResponseListener(this, dialog, tag),
				new AuctionDetailErrorListener(this, dialog, tag),
				AuctionDetailType.class);
	}

	/**
	 * Amount sent by loadBidPrice; it is read at call time, so it has to be set before that call.
	 */
	long bidPrice = 0;

	final void loadBidPrice() {
		request = NetRequest.loadAuctionBidPrice(this,
				ApiConstants.ApiUrls.AUCTION_BID_PRICE_URL, auctionId, usedCarId, bidPrice,
				new BidPriceResponseListener(this),
				new BidPriceErrorListener(this), AuctionDetailType.class);
	}

	/**
	 * Offer states win over deal states: with canReviseOffer and canGiveUp both 1, only the 修改出价
	 * button shows and the deal buttons stay hidden.
	 */
	final void updateButtons() {
		if (canModifyOffer == 1) {
			myOfferLayout.setVisibility(View.VISIBLE);
			offerPriceButton.setVisibility(View.VISIBLE);
			offerPriceButton.setBackgroundResource(R.drawable.bg_common_btn);
			auctionOverLayout.setVisibility(View.GONE);
			offerPriceButton.setText("出价");
		} else if (canReviseOffer == 1) {
			myOfferLayout.setVisibility(View.VISIBLE);
			offerPriceButton.setVisibility(View.VISIBLE);
			offerPriceButton.setBackgroundResource(R.drawable.bg_common_btn);
			auctionOverLayout.setVisibility(View.GONE);
			offerPriceButton.setText("修改出价");
		} else if (offerCountExhausted == 1) {
			myOfferLayout.setVisibility(View.VISIBLE);
			offerPriceButton.setVisibility(View.VISIBLE);
			offerPriceButton
					.setBackgroundResource(R.mipmap.common_btn_cant_pressed);
			auctionOverLayout.setVisibility(View.GONE);
			offerPriceButton.setText("修改出价次数已用完");
		} else {
			myOfferLayout.setVisibility(View.VISIBLE);
			offerPriceButton.setVisibility(View.GONE);
			// With no offer flag and none of these five flags set, the whole offer strip is
			// hidden.
			if (canGiveUp == 1 || canConfirmDeal == 1 || canSettle == 1
					|| canViewOrder == 1 || canContinueBid == 1) {
				auctionOverLayout.setVisibility(View.VISIBLE);
				if (canGiveUp == 1) {
					cancelButton.setVisibility(View.VISIBLE);
					cancelButton.setText("放弃购车");
				} else {
					cancelButton.setVisibility(View.GONE);
				}
				if (canConfirmDeal == 1 || canSettle == 1 || canViewOrder == 1
						|| canContinueBid == 1) {
					sureButton.setVisibility(View.VISIBLE);
					// If several deal flags are 1, the first in this order names the button; for
					// example, canConfirmDeal and canSettle both 1 gives 确认成交车价.
					if (canConfirmDeal == 1) {
						sureButton.setText("确认成交车价");
					} else if (canSettle == 1) {
						sureButton.setText("去结算");
					} else if (canViewOrder == 1) {
						sureButton.setText("查看订单");
					} else if (canContinueBid == 1) {
						sureButton.setText("继续去竞价车辆");
					}
				} else {
					sureButton.setVisibility(View.GONE);
				}
			} else {
				myOfferLayout.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Tags 0 and 3 show auctionTime and leave the timer alone. Tags 1 and 2 set auctionState,
	 * which picks the countdown text, and restart the one-second tick; removing callbacks first
	 * keeps repeated calls from running two ticks in parallel.
	 */
	final void updateAuctionStatus(int tag, long previewTime, long startTime,
			long endTime, String auctionTime) {
		if (tag == 0) {
			// 未开始
			statusText.setBackgroundResource(R.mipmap.auction_tag_icon);
			statusText.setText("未开始");
			showTimeText.setText(auctionTime);
		} else if (tag == 1) {
			// 预展中
			statusText.setBackgroundResource(R.mipmap.auction_tag_icon);
			auctionState = 1;
			statusText.setText("预展中");
			// The difference is cast to int and shown as seconds by updateCountdown.
			remainSeconds = (int) (previewTime - endTime);
			updateCountdown();
			timerHandler.removeCallbacks(countdownTask);
			timerHandler.postDelayed(countdownTask, 1000);
		} else if (tag == 2) {
			// 竞价中
			statusText.setBackgroundResource(R.mipmap.auction_tag_icon);
			auctionState = 2;
			statusText.setText("竞价中");
			remainSeconds = (int) (startTime - endTime);
			updateCountdown();
			timerHandler.removeCallbacks(countdownTask);
			timerHandler.postDelayed(countdownTask, 1000);
		} else if (tag == 3) {
			// 已结束
			statusText.setText("已结束");
			statusText.setBackgroundResource(R.mipmap.auction_over);
			showTimeText.setText(auctionTime);
		}
	}

	// 把剩余秒数换算成时分秒并显示
	final void updateCountdown() {
		hours = remainSeconds / 3600;
		minutes = (remainSeconds - hours * 3600) / 60;
		seconds = remainSeconds - hours * 3600 - minutes * 60;
		if (auctionState == 1) {
			showTimeText.setText("距离开始还有" + hours + "小时" + minutes + "分"
					+ seconds + "秒");
		} else if (auctionState == 2) {
			showTimeText.setText("还剩" + hours + "小时" + minutes + "分"
					+ seconds + "秒结束");
		}
	}

	private void showOfferDialog(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				R.style.mydialog_style);
		View offerLayout = View.inflate(this,
				R.layout.dialog_offer_price, null);
		ImageView closeButton = (ImageView) offerLayout
				.findViewById(R.id.img_close);
		// The close icon goes to this activity's onClick, whose img_close case dismisses
		// offerDialog.
		closeButton.setOnClickListener(this);
		// This view shares its id with the page's offer button but gets PriceSubmitListener, so
		// the R.id.txt_offer_price case in onClick only serves the page button.
		final TextView txt_offer_price = (TextView) offerLayout
				.findViewById(R.id.txt_offer_price);
		TextView agreement = (TextView) offerLayout
				.findViewById(R.id.txt_used_car_auction_agreenment);
		agreement.setOnClickListener(new ProtocolClickListener(this));
		final EditText price = (EditText) offerLayout
				.findViewById(R.id.et_price);
		price.setFocusable(true);
		price.setFocusableInTouchMode(true);
		price.requestFocus();
		builder.setView(offerLayout);
		offerDialog = builder.create();
		offerDialog.setOnShowListener(new ShowSoftInputListener(this, price));
		price.addTextChangedListener(new DecimalInputWatcher(this, price));

		txt_offer_price.setOnClickListener(new PriceSubmitListener(this, price));
		offerDialog.show();
		// Window attributes are set after show: the dialog spans the full screen width, wraps its
		// height and sits at the top.
		WindowManager.LayoutParams lp = offerDialog.getWindow()
				.getAttributes();
		lp.width = ScreenUtils.getScreenWidth(this);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		offerDialog.getWindow().setAttributes(lp);
		offerDialog.getWindow().setGravity(Gravity.TOP);
		offerDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (offerDialog != null && offerDialog.isShowing()) {
			offerDialog.dismiss();
		}
		SoftKeyboardutil.dissmissSoftkeyboard(this);
		return super.onTouchEvent(event);
	}

	private String accessId = "", accessKey = "";
	String authParamsJson = "", op = "", opType = "", h5Json = "";
	String userInstructionUrl = "http://wap.example/usedCarDealer/user/user-instruction";
	private String auctionId = "", usedCarId = "";
	private String url = "";

	/**
	 * Missing values default to empty strings and 0, and the 0l literals make Hawk return a long.
	 * client_time converts the local start time from milliseconds to seconds, so 5000 becomes 5,
	 * while server_time is passed unchanged.
	 */
	private void loadAccessParams() {

		accessId = Hawk.get("access_id", "");
		accessKey = Hawk.get("access_key", "");
		startLocalTime = Hawk.get("startLocalTime", 0l);
		startServerTime = Hawk.get("startServerTime", 0l);
		userId = Hawk.get("user_id", "");
		userName = Hawk.get("user_name", "");
		long client_time = startLocalTime / 1000l;
		H5AuthorizeParams params = new H5AuthorizeParams();
		params.access_id = accessId;
		params.access_key = accessKey;
		params.client_time = client_time;
		params.server_time = startServerTime;
		params.jekun_user_id = userId;
		params.username = userName;
		Gson gson = new Gson();
		authParamsJson = gson.toJson(params);
	}

	private String userId = "";
	private String userName = "";

	// 监听“返回键”按钮
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On the key-down half of a back press the WebView cache is cleared, then the event
		// continues through normal dispatch.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			webView.clearCache(true);
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Built at field initialization with this activity and posted on timerHandler by
	 * updateAuctionStatus.
	 */
	Runnable countdownTask = new AuctionCountdownTask(this);

	/**
	 * EventBus delivers String posts here; only updateDetail triggers a reload of the auction
	 * data, and other strings are ignored.
	 */
	public void onEvent(String event) {
		if (event.equals("updateDetail")) {
			loadAuctionData(1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops the pending response from reaching listeners that hold this finished
		// activity.
		if (request != null) {
			request.cancel();
		}
		EventBus.getDefault().unregister(this);
	}
}
