/*
 * Handles taps on the session strip by making the tapped session current. If that session has
 * vehicles, they fill the list; if it has none, or its slot is null, the strip shows the waiting
 * panel instead. The index goes into page, which AuctionListResponseListener reuses after a
 * reload. The session id goes into keyword, which the item listener sends as the auction id.
 */
package com.jalvano.usedcardealerapp.ui.fragment;

import android.view.View;

import com.jalvano.usedcardealerapp.listener.OnItemClickListener;
import com.jalvano.usedcardealerapp.model.AuctionListData;

class AuctionListClickListener implements OnItemClickListener {
	final AuctionFragment fragment;

	AuctionListClickListener(AuctionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View view, int position) {
		if (fragment.auctionList.get(position) != null) {
			// page is saved even for sessions without items, so a later reload reopens the same
			// slot.
			fragment.page = position;
			if (fragment.auctionList.get(position).items != null
					&& fragment.auctionList.get(position).items.size() > 0) {
				// keyword changes only in this branch, so tapping an empty session keeps the
				// previous session's id.
				fragment.keyword = fragment.auctionList.get(position).id;
				fragment.updateStatus(fragment.auctionList.get(position).status,
						fragment.auctionList.get(position).start_time,
						fragment.auctionList.get(position).end_time,
						fragment.auctionList.get(position).current_time);
				fragment.carNumText.setText("共" + fragment.auctionList.get(position).items.size() + "辆");
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.expectLayout.setVisibility(View.GONE);
				fragment.auctionItems.clear();
				fragment.auctionItems.addAll(fragment.auctionList.get(position).items);
				fragment.listAdapter.notifyDataSetChanged();
			} else {
				fragment.listView.setVisibility(View.GONE);
				fragment.expectLayout.setVisibility(View.VISIBLE);
				fragment.auctionStatusText.setText("竞价车辆准备中");
				fragment.carNumText.setText("竞价车辆将提前一天预展");
				fragment.auctionDescText.setText("");
				// Both empty branches set status 3, the same value AuctionListResponseListener
				// sets when the current session has no items.
				fragment.status = 3;
			}
		} else {
			fragment.listView.setVisibility(View.GONE);
			fragment.expectLayout.setVisibility(View.VISIBLE);
			fragment.auctionStatusText.setText("竞价车辆准备中");
			fragment.carNumText.setText("竞价车辆将提前一天预展");
			fragment.auctionDescText.setText("");
			fragment.status = 3;
		}
	}
}
