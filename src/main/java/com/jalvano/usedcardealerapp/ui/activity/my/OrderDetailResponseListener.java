/*
 * Binds a parsed order-detail response onto the order screen and stores the links its buttons
 * later open. Each data section (car, auction, order, action flags, dealer, status label, progress
 * steps, pickup and transfer info) is null-checked separately, so a missing section leaves its
 * views as they were. Action flags are integers compared with 1 or 0 and choose which operator and
 * check buttons appear and which URL field is set. On failure, status 401 opens the login screen
 * and other errors show the server's message.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.OrderDetailData;
import com.jalvano.usedcardealerapp.model.OrderDetailType;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;
import com.nostra13.universalimageloader.core.ImageLoader;

class OrderDetailResponseListener implements Response.Listener<OrderDetailType>{
	
	final OrderDetailActivity orderDetailActivity;
	
	OrderDetailResponseListener(OrderDetailActivity activity){
		this.orderDetailActivity = activity;
	}

	@Override
	public void onResponse(OrderDetailType response) {
		handleOrderDetail(response);
	}
	
	public void handleOrderDetail(OrderDetailType type){
		// Dismissed first so the dialog closes on both the success and the failure path.
		orderDetailActivity.progressDialog.dismiss();
		if(type.success){
			OrderDetailData data = type.data;
			if(data != null){
				if(data.car_info != null){
					ImageLoader.getInstance().displayImage(data.car_info.car_external_photo, 
							orderDetailActivity.carLogoImage, orderDetailActivity.imageOptions);
					orderDetailActivity.carModelNameText.setText(data.car_info.car_model_name);
					// Record date, trip distance and discharge norm are joined by slashes in that
					// order; a null part prints as the text null.
					orderDetailActivity.tripDistanceText.setText(data.car_info.record_date
							+ "/" + data.car_info.trip_distance + "/"
							+ data.car_info.discharge_norm);
					orderDetailActivity.carNumberText.setText("车辆编码：" + data.car_info.car_number);
					
					// Not shown on screen; kept on the activity and left unchanged when car_info
					// is absent.
					orderDetailActivity.auctionUrl = data.car_info.view_url;
				}
				
				if(data.auction_info != null){
					orderDetailActivity.reachPriceText.setText("￥" + data.auction_info.reach_price);
					orderDetailActivity.servicePriceText.setText("￥" + data.auction_info.service_price);
					orderDetailActivity.needPayPriceText.setText("￥" + data.auction_info.need_pay_price);
					orderDetailActivity.transferPriceText.setText("￥" + data.auction_info.transfer_price);
				}
				
				if(data.order_info != null){
					orderDetailActivity.orderNumberText.setText(data.order_info.order_number);
				}
				
				if(data.action != null){
					// After-sale visibility follows only its own flag, apart from the operator
					// button chain below.
					if(data.action.is_could_after_sale == 1){
						orderDetailActivity.afterSaleText.setVisibility(View.VISIBLE);
					}else{
						orderDetailActivity.afterSaleText.setVisibility(View.GONE);
					}
					
					// Certificate submission wins over the reach process: with both flags at 1,
					// only the certificate label shows and transactionRuleUrl is not updated.
					if(data.action.is_could_submit_transfer_cert == 1){
						orderDetailActivity.orderOperatorText.setVisibility(View.VISIBLE);
						orderDetailActivity.orderOperatorText.setText("提交过户凭证");
					}else if(data.action.is_could_view_reach_process == 1){
						orderDetailActivity.orderOperatorText.setVisibility(View.VISIBLE);
						orderDetailActivity.orderOperatorText.setText("查看成交手续");
						orderDetailActivity.transactionRuleUrl = data.action.view_reach_process_url;
					}else{
						orderDetailActivity.orderOperatorText.setVisibility(View.GONE);
					}
					
					// The row hides only when all three flags are exactly 0; a flag such as 2
					// hides its own view but leaves the row in place.
					if(data.action.is_could_after_sale == 0 && data.action.is_could_submit_transfer_cert == 0 &&
							data.action.is_could_view_reach_process == 0){
						orderDetailActivity.orderOperatorLayout.setVisibility(View.GONE);
					}
					
					// Vehicle address wins over pay method; the chosen link goes to defaultText or
					// paymentUrl and the other field is left unchanged.
					if(data.action.is_could_view_vehicle_address == 1){
						orderDetailActivity.checkLayout.setVisibility(View.VISIBLE);
						orderDetailActivity.defaultText = data.action.view_vehicle_address_url;
						orderDetailActivity.checkText.setText("查看验车地点");
					}else if(data.action.is_could_view_pay_method == 1){
						orderDetailActivity.checkLayout.setVisibility(View.VISIBLE);
						orderDetailActivity.paymentUrl = data.action.view_pay_method_url;
						orderDetailActivity.checkText.setText("查看付款方式");
					}else{
						orderDetailActivity.checkLayout.setVisibility(View.GONE);
					}
				}else{
					// Without action data the operator row is hidden while the check row keeps its
					// layout state.
					orderDetailActivity.orderOperatorLayout.setVisibility(View.GONE);
				}
				
				// Copied whenever action exists, whichever check link was chosen above.
				if(data.action != null){
					orderDetailActivity.vehicleAddressInfo = data.action.view_vehicle_address_info;
				}
				
				if(data.dealer_info != null){
					orderDetailActivity.dealerNameText.setText(data.dealer_info.username);
					orderDetailActivity.dealerPhoneText.setText(data.dealer_info.telephone);
				}
				
				// An empty label counts as absent and hides the description.
				if(data.status_label != null && !data.status_label.equals("")){
					orderDetailActivity.descText.setVisibility(View.VISIBLE);
					orderDetailActivity.descText.setText(data.status_label);
				}else{
					orderDetailActivity.descText.setVisibility(View.GONE);
				}
				
				if(data.status_list != null && data.status_list.size() > 0){
					for(int i = 0; i < data.status_list.size(); i++){
						if(data.status_list.get(i).status.equals("wait_vehicle_car") && data.status_list.get(i).is_check == 1){
							orderDetailActivity.stepImage1.setImageResource(R.mipmap.order_detail_done);
							orderDetailActivity.stepLine1.setBackgroundColor(orderDetailActivity.getResources().getColor(R.color.color_3386ff));
						}
						if(data.status_list.get(i).status.equals("wait_pay") && data.status_list.get(i).is_check == 1){
							orderDetailActivity.stepImage2.setImageResource(R.mipmap.order_detail_done);
							orderDetailActivity.stepLine2.setBackgroundColor(orderDetailActivity.getResources().getColor(R.color.color_3386ff));
						}
						if(data.status_list.get(i).status.equals("wait_reach_car") && data.status_list.get(i).is_check == 1){
							orderDetailActivity.stepImage3.setImageResource(R.mipmap.order_detail_done);
							orderDetailActivity.stepLine3.setBackgroundColor(orderDetailActivity.getResources().getColor(R.color.color_3386ff));
						}
						if(data.status_list.get(i).status.equals("wait_transfer") && data.status_list.get(i).is_check == 1){
							orderDetailActivity.stepImage4.setImageResource(R.mipmap.order_detail_done);
							orderDetailActivity.stepLine4.setBackgroundColor(orderDetailActivity.getResources().getColor(R.color.color_3386ff));
						}
						if(data.status_list.get(i).status.equals("success") && data.status_list.get(i).is_check == 1){
							orderDetailActivity.stepImage5.setImageResource(R.mipmap.order_detail_done);
						}
					}
				}
				
				// Each non-empty pickup field is shown; an empty one hides its row, and this
				// method never makes those rows visible again.
				if(data.take_info != null){
					if(data.take_info.store_name != null && !data.take_info.store_name.equals("")){
						orderDetailActivity.takeCarStoreText.setText(data.take_info.store_name);
					}else{
						orderDetailActivity.takeCarStoreLayout.setVisibility(View.GONE);
					}
					
					if(data.take_info.name != null && !data.take_info.name.equals("")){
						orderDetailActivity.takeCarPersonText.setText(data.take_info.name);
					}else{
						orderDetailActivity.takeCarPersonLayout.setVisibility(View.GONE);
					}
					
					if(data.take_info.telephone != null && !data.take_info.telephone.equals("")){
						orderDetailActivity.takePersonTelText.setText(data.take_info.telephone);
					}else{
						orderDetailActivity.takeCarPersonPhoneLayout.setVisibility(View.GONE);
					}
					
					if(data.take_info.subscribe_time != null && !data.take_info.subscribe_time.equals("")){
						orderDetailActivity.takeCarTimeText.setText(data.take_info.subscribe_time);
					}else{
						orderDetailActivity.takeCarTimeLayout.setVisibility(View.GONE);
					}
				}
				
				// Only the address decides visibility; linkman and time are set without their own
				// checks.
				if(data.transfer_info != null){
					if(data.transfer_info.address != null && !data.transfer_info.address.equals("")){
						orderDetailActivity.transferInfoLayout.setVisibility(View.VISIBLE);
						orderDetailActivity.transferAddressText.setText(data.transfer_info.address);
						orderDetailActivity.transferPersonText.setText(data.transfer_info.linkman);
						orderDetailActivity.transferTimeText.setText(data.transfer_info.time);
					}else{
						orderDetailActivity.transferInfoLayout.setVisibility(View.GONE);
					}
				}else{
					orderDetailActivity.transferInfoLayout.setVisibility(View.GONE);
				}
				
			}
		}else{
			// The error payload is read from the same data field, and the login screen opens
			// without finishing this one.
			if(type.data.status.equals("401")){
				CustomToast.paintToast(orderDetailActivity, "请重新登录");
				orderDetailActivity.startActivity(new Intent(orderDetailActivity, LoginActivity.class));
			}else{
				CustomToast.toast(orderDetailActivity, type.data.message, R.mipmap.operate_fail);
			}
		}
	}

}
