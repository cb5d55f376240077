/*
 * Opens the auction detail screen for a tapped row of the dealer's own auctions. Unlike
 * AuctionItemClickListener, the auction id and car id both come from the row's own
 * used_car_auction_id and used_car_id fields, and no read flag is set.
 */
package com.jalvano.usedcardealerapp.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvano.usedcardealerapp.model.AuctionListItems;
import com.jalvano.usedcardealerapp.ui.activity.auction.AuctionDetailActivity;

class MyAuctionItemClickListener implements AdapterView.OnItemClickListener {
	final MyAuctionFragment fragment;

	MyAuctionItemClickListener(MyAuctionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AuctionListItems item = (AuctionListItems) parent.getAdapter().getItem(position);
		if (item != null) {
			Intent intent = new Intent(fragment.context, AuctionDetailActivity.class);
			intent.putExtra("url", item.view_url);
			intent.putExtra("auction_id", item.used_car_auction_id);
			intent.putExtra("used_car_id", item.used_car_id);
			fragment.startActivity(intent);
		}
	}
}
