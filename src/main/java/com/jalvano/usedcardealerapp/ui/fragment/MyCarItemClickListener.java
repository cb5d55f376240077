/*
 * Opens the order detail screen for a tapped car, passing the row's used_car_auction_id and
 * used_car_id; a null item from the adapter does nothing. No URL extra is sent, unlike the auction
 * detail listeners.
 */
package com.jalvano.usedcardealerapp.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvano.usedcardealerapp.model.MyCarListData;
import com.jalvano.usedcardealerapp.ui.activity.my.OrderDetailActivity;

class MyCarItemClickListener implements AdapterView.OnItemClickListener {
	final MyCarListFragment fragment;

	MyCarItemClickListener(MyCarListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyCarListData data = (MyCarListData) parent.getAdapter().getItem(position);
		if (data != null) {
			Intent intent = new Intent(fragment.context, OrderDetailActivity.class);
			intent.putExtra("auction_id", data.used_car_auction_id);
			intent.putExtra("used_car_id", data.used_car_id);
			fragment.startActivity(intent);
		}
	}
}
