/*
 * Opens the detail screen for a tapped vehicle and marks its row read. The auction id extra is the
 * fragment's keyword, which the session listeners set to the id of the session being shown.
 */
package com.jalvano.usedcardealerapp.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvano.usedcardealerapp.model.AuctionListItems;
import com.jalvano.usedcardealerapp.ui.activity.auction.AuctionDetailActivity;

class AuctionItemClickListener implements AdapterView.OnItemClickListener {
	final AuctionFragment fragment;

	AuctionItemClickListener(AuctionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AuctionListItems item = (AuctionListItems) parent.getAdapter().getItem(position);
		if (item != null) {
			// Indexes auctionItems, the list behind the adapter, by the same position, so the flag
			// lands on the tapped row; the adapter is notified after the screen starts so the row
			// redraws with its new flag.
			fragment.auctionItems.get(position).isRead = 1;
			Intent intent = new Intent(fragment.context, AuctionDetailActivity.class);
			intent.putExtra("url", item.view_url);
			intent.putExtra("auction_id", fragment.keyword);
			intent.putExtra("used_car_id", item.id);
			fragment.startActivity(intent);
			fragment.listAdapter.notifyDataSetChanged();
		}
	}
}
