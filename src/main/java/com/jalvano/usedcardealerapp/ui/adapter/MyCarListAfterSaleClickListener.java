/*
 * Opens the after-sale screen for the car at the captured position and passes its used_car_id as
 * the "used_car_id" extra. The car is read from the adapter's list when tapped, not when bound.
 */
package com.jalvano.usedcardealerapp.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.jalvano.usedcardealerapp.ui.activity.my.AferSaleActivity;

class MyCarListAfterSaleClickListener implements View.OnClickListener {

	final MyCarListAdapter adapter;

	final int position;

	MyCarListAfterSaleClickListener(MyCarListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, AferSaleActivity.class);
		intent.putExtra("used_car_id", adapter.cars.get(position).used_car_id);
		adapter.context.startActivity(intent);
	}

}
