/*
 * Handles taps on a car row's action button. It reads the label that MyCarListAdapter.getView put
 * on the button and opens the matching screen for the car at the captured position. Two labels
 * open the common web view with a URL and a title. One opens the transfer submission screen with
 * the car's id, and one opens the inspection address screen. Text that matches none of the four
 * does nothing. It reaches the adapter's package-private context and cars fields.
 */
package com.jalvano.usedcardealerapp.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.jalvano.usedcardealerapp.ui.activity.my.CheckCarAddressActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.CommitTransferActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.CommonWebViewActivity;

class MyCarListActionClickListener implements View.OnClickListener {

	final MyCarListAdapter adapter;

	final MyCarListAdapter.MyCarListViewHolder holder;

	/**
	 * This is the position captured when the row was bound. The car is looked up again in the
	 * adapter's list at the time of the tap.
	 */
	final int position;

	MyCarListActionClickListener(MyCarListAdapter adapter, MyCarListAdapter.MyCarListViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Dispatch keys on the exact label strings set in MyCarListAdapter.getView. If a label
		// changes there without the same change here, the tap falls through and does nothing.
		if (holder.lookButton.getText().toString().equals("查看成交手续")) { // 查看成交手续
			Intent intent = new Intent(adapter.context, CommonWebViewActivity.class);
			intent.putExtra("url", adapter.cars.get(position).view_reach_process_url);
			intent.putExtra("title", "成交手续");
			adapter.context.startActivity(intent);
		} else if (holder.lookButton.getText().toString().equals("查看付款方式")) { // 查看付款方式
			Intent intent = new Intent(adapter.context, CommonWebViewActivity.class);
			intent.putExtra("url", adapter.cars.get(position).view_pay_method_url);
			intent.putExtra("title", "付款方式");
			adapter.context.startActivity(intent);
		} else if (holder.lookButton.getText().toString().equals("提交过户凭证")) { // 提交过户凭证
			Intent intent = new Intent(adapter.context, CommitTransferActivity.class);
			intent.putExtra("used_car_id", adapter.cars.get(position).used_car_id);
			adapter.context.startActivity(intent);
		} else if (holder.lookButton.getText().toString().equals("查看验车地点")) { // 查看验车地点
			Intent intent = new Intent(adapter.context, CheckCarAddressActivity.class);
			intent.putExtra("vehicle_address_info", adapter.cars.get(position).view_vehicle_address_info);
			adapter.context.startActivity(intent);
		}
	}
}
