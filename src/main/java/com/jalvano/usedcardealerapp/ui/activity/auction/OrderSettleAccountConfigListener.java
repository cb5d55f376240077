/*
 * Fills the order settlement screen from the server's settlement config. It dismisses the progress
 * dialog, then on success writes car details, pick-up store, prices, pick-up methods and section
 * visibility into the activity's views and fields. Each block is skipped when it is null. Failures
 * open the login screen on "401" or toast a message.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.AuctionOrderConfigData;
import com.jalvano.usedcardealerapp.model.AuctionOrderConfigType;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Volley 结算配置请求成功监听器
 */
class OrderSettleAccountConfigListener implements Response.Listener<AuctionOrderConfigType> {

    final OrderSettleAccountActivity activity;

    OrderSettleAccountConfigListener(OrderSettleAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(AuctionOrderConfigType response) {
        handleAccountConfig(response);
    }

    public void handleAccountConfig(AuctionOrderConfigType auctionOrderConfigType) {
        // Dismissed before the reply is inspected, so every outcome, success or failure, closes
        // the dialog.
        activity.progressDialog.dismiss();
        if (auctionOrderConfigType.success) {
            AuctionOrderConfigData data = auctionOrderConfigType.data;
            if (data != null) {
                // 车辆信息
                if (data.car_info != null) {
                    // Universal Image Loader fetches the photo off the main thread and sets it
                    // into carLogoImage when it arrives, using the activity's display options.
                    ImageLoader.getInstance().displayImage(data.car_info.car_external_photo,
                            activity.carLogoImage, activity.imageOptions);
                    activity.carModelNameText.setText(data.car_info.car_model_name);
                    // Five fields are joined by "/", so values a, b, c, d, e show as "a/b/c/d/e";
                    // a null field appears as the text "null".
                    activity.tripDistanceText.setText(data.car_info.record_date + "/" +
                            data.car_info.trip_distance + "/" + data.car_info.discharge + "/" +
                            data.car_info.city_name + "/" + data.car_info.car_belong);
                    activity.carNumberText.setText("车辆编号：" + data.car_info.car_number);
                }
                // 提车门店
                if (data.take_store != null) {
                    activity.storeNameText.setText(data.take_store.store_name);
                }
                // 交易价格
                if (data.price != null) {
                    // Each amount gets a ￥ prefix by concatenation; need_pay_price fills two
                    // views, so both always show the same value.
                    activity.reachPriceText.setText("￥" + data.price.reach_price);
                    activity.servicePriceText.setText("￥" + data.price.service_price);
                    activity.needPayPriceText.setText("￥" + data.price.need_pay_price);
                    activity.needPayPriceText2.setText("￥" + data.price.need_pay_price);
                    activity.transferPriceText.setText("￥" + data.price.transfer_price);
                }
                // 提车方式
                activity.takeMethods.clear();
                if (data.take_method != null && data.take_method.size() > 0) {
                    activity.takeMethods.addAll(data.take_method);
                    // 默认选中第一个支持的
                    for (int i = 0; i < activity.takeMethods.size(); i++) {
                        if (activity.takeMethods.get(i).is_support == 1) {
                            activity.takeMethods.get(i).isSelected = true;
                            activity.takeMethodId = activity.takeMethods.get(i).id;
                            break;
                        }
                    }
                    activity.takeMethodAdapter.notifyDataSetChanged();
                }
                // 提车行为控制
                if (data.action != null) {
                    // Each is_show_* flag shows its section only when it equals 1, and any other
                    // value hides it; with a null action block the four sections keep their
                    // current visibility.
                    if (data.action.is_show_take_method == 1) {
                        activity.takeMethodLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.takeMethodLayout.setVisibility(View.GONE);
                    }
                    if (data.action.is_show_take_person == 1) {
                        activity.takeCarPersonRow.setVisibility(View.VISIBLE);
                    } else {
                        activity.takeCarPersonRow.setVisibility(View.GONE);
                    }
                    if (data.action.is_show_take_store == 1) {
                        activity.takeCarStoreRow.setVisibility(View.VISIBLE);
                    } else {
                        activity.takeCarStoreRow.setVisibility(View.GONE);
                    }
                    if (data.action.is_show_take_time == 1) {
                        activity.takeCarTimeContainer.setVisibility(View.VISIBLE);
                    } else {
                        activity.takeCarTimeContainer.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // A failure without data shows the request-error text; "401" means the login has expired.
            if (auctionOrderConfigType.data == null) {
                CustomToast.toast(activity, activity.getString(R.string.request_error), R.mipmap.operate_fail);
            } else if ("401".equals(auctionOrderConfigType.data.status)) {
                CustomToast.paintToast(activity, "请重新登录");
                Intent i = new Intent(activity, LoginActivity.class);
                activity.startActivity(i);
            } else {
                CustomToast.toast(activity, auctionOrderConfigType.data.message,
                        R.mipmap.operate_fail);
            }
        }
    }
}
