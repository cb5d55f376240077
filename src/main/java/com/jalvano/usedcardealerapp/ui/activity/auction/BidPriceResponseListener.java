/*
 * Applies the server's reply to a bid on the auction detail screen. On success with data it
 * confirms with a toast, closes the offer dialog and soft keyboard, pushes the new auction status,
 * tips and action flags into the activity, then posts an "updateList" event for list screens. On
 * failure a "401" status opens the login screen; any other status toasts the server's message.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.AuctionDetailData;
import com.jalvano.usedcardealerapp.model.AuctionDetailType;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.utils.SoftKeyboardutil;
import com.jalvano.usedcardealerapp.view.CustomToast;

import de.greenrobot.event.EventBus;

/**
 * Volley 出价响应监听器
 */
class BidPriceResponseListener implements Response.Listener<AuctionDetailType> {

    final AuctionDetailActivity activity;

    BidPriceResponseListener(AuctionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(AuctionDetailType response) {
        handleAuctionDetail(response);
    }

    /**
     * Success with null data does nothing, not even a toast; the failure branch reads data.status
     * and data.message, so it expects every failure reply to carry data with a status.
     */
    public void handleAuctionDetail(AuctionDetailType auctionDetailType) {
        if (auctionDetailType.success) {
            AuctionDetailData data = auctionDetailType.data;
            if (data != null) {
                CustomToast.toast(activity, "出价成功", R.mipmap.operate_success);
                // 隐藏出价Dialog
                if (activity.offerDialog != null && activity.offerDialog.isShowing()) {
                    activity.offerDialog.dismiss();
                }
                // 关闭软键盘
                SoftKeyboardutil.dissmissSoftkeyboard(activity);

                // 刷新拍卖状态和我的出价信息
                if (data.auction != null) {
                    activity.updateAuctionStatus(data.auction.status, data.auction.start_time,
                            data.auction.end_time, data.auction.current_time, data.auction.label);
                }
                // If myself is null the five flags keep their old values and updateButtons is not
                // called.
                if (data.myself != null) {
                    // 更新 tips 显示
                    if (data.myself.tips != null && !data.myself.tips.equals("")) {
                        activity.tipsLayout.setVisibility(View.VISIBLE);
                        activity.tipsText.setText(data.myself.tips);
                        activity.tipsPriceText.setText(data.myself.tips_price);
                    } else {
                        activity.tipsLayout.setVisibility(View.GONE);
                    }
                    // 更新按钮状态
                    activity.canModifyOffer = data.myself.is_could_bid_price;
                    activity.canReviseOffer = data.myself.is_could_update_bid_price;
                    activity.canGiveUp = data.myself.is_could_cancel_buy_car;
                    activity.canConfirmDeal = data.myself.is_could_confirm_reach_car;
                    activity.canSettle = data.myself.is_could_submit_order;
                    activity.updateButtons();
                }
                // 通知列表更新
                EventBus.getDefault().post("updateList");
            }
        } else {
            // Status "401" toasts first, then opens LoginActivity on top of this screen without
            // finishing it.
            if (auctionDetailType.data.status.equals("401")) {
                CustomToast.paintToast(activity, "请重新登录");
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else {
                CustomToast.toast(activity, auctionDetailType.data.message, R.mipmap.operate_fail);
            }
        }
    }
}
