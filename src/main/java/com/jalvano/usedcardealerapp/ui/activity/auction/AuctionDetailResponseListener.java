/*
 * Handles a Volley response for the auction detail screen by casting it to AuctionDetailType and
 * writing its parts back into the activity. On success, the auction timing goes to
 * updateAuctionStatus, the caller's tips and permission flags are copied into the activity's
 * fields before updateButtons redraws the buttons, and the notice is stored. On failure, the offer
 * section is hidden for request type 1, and a 401 status sends the user to the login screen while
 * any other status shows the server message.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.AuctionDetailData;
import com.jalvano.usedcardealerapp.model.AuctionDetailType;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;

class AuctionDetailResponseListener implements Response.Listener {

	final AuctionDetailActivity activity;
	final ProgressDialog dialog;
	final int requestType;

	AuctionDetailResponseListener(AuctionDetailActivity activity, ProgressDialog dialog, int requestType) {
		this.activity = activity;
		this.dialog = dialog;
		this.requestType = requestType;
	}

	@Override
	public void onResponse(Object response) {
		// The cast assumes the request was built to parse into AuctionDetailType; any other type
		// throws ClassCastException.
		handleDetailResponse((AuctionDetailType) response);
	}

	public void handleDetailResponse(AuctionDetailType detail) {
		dialog.dismiss();
		if (detail.success) {
			AuctionDetailData data = detail.data;
			if (data != null) {
				if (data.auction != null) {
					activity.updateAuctionStatus(data.auction.status, data.auction.start_time,
							data.auction.end_time, data.auction.current_time, data.auction.label);
				}
				if (data.myself != null) {
					// Null or empty tips hide the tips row rather than showing blank text.
					if (data.myself.tips != null && !data.myself.tips.equals("")) {
						activity.tipsLayout.setVisibility(View.VISIBLE);
						activity.tipsText.setText(data.myself.tips);
						activity.tipsPriceText.setText(data.myself.tips_price);
					} else {
						activity.tipsLayout.setVisibility(View.GONE);
					}
					// Every flag is assigned before updateButtons runs, so it reads one consistent
					// set.
					activity.canModifyOffer = data.myself.is_could_bid_price;
					activity.canReviseOffer = data.myself.is_could_update_bid_price;
					activity.canGiveUp = data.myself.is_could_cancel_buy_car;
					activity.canConfirmDeal = data.myself.is_could_confirm_reach_car;
					activity.canSettle = data.myself.is_could_submit_order;
					activity.canViewOrder = data.myself.is_could_view_order;
					activity.canContinueBid = data.myself.is_could_bid_other_car;
					activity.offerCountExhausted = data.myself.is_could_show_update_bid_price_button;
					activity.updateButtons();
				}
				activity.notice = data.notice;
			}
		} else {
			if (requestType == 1) {
				activity.myOfferLayout.setVisibility(View.GONE);
			}
			if (detail.data.status.equals("401")) {
				CustomToast.paintToast(activity, "请重新登录");
				activity.startActivity(new Intent(activity, LoginActivity.class));
			} else {
				CustomToast.toast(activity, detail.data.message, R.mipmap.operate_fail);
			}
		}
	}
}
