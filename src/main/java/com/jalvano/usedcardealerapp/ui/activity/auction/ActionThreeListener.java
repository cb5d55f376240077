/*
 * Confirm-button callback for a message dialog that asks the auction detail screen to reload its
 * data with request type 3.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import com.jalvano.usedcardealerapp.dialog.MessageDialog;

class ActionThreeListener implements MessageDialog.SureListener {

	final AuctionDetailActivity activity;

	ActionThreeListener(AuctionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSure() {
		activity.loadAuctionData(3);
	}
}
