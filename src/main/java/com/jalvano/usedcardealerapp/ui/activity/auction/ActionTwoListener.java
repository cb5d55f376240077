/*
 * Cancel-button callback for a message dialog that asks the auction detail screen to reload its
 * data with request type 2.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import com.jalvano.usedcardealerapp.dialog.MessageDialog;

class ActionTwoListener implements MessageDialog.CancelListener {

	final AuctionDetailActivity activity;

	ActionTwoListener(AuctionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.loadAuctionData(2);
	}
}
