/*
 * Ticks the auction countdown once a second. For example, from 1 it shows 0 and reposts
 * countdownTask; at -1 it stops reposting and reloads the session list.
 */
package com.jalvano.usedcardealerapp.ui.fragment;

class CountdownRunnable implements Runnable {
	final AuctionFragment fragment;

	CountdownRunnable(AuctionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.remainingSeconds--;
		if (fragment.remainingSeconds >= 0) {
			fragment.updateCountdownText();
			fragment.handler.postDelayed(fragment.countdownTask, 1000);
		} else {
			fragment.requestAuctionList();
		}
	}
}
