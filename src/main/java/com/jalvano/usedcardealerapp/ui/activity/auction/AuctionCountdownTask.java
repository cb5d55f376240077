/*
 * Counts an auction down one second per run on the activity's handler, reposting itself until
 * remainSeconds drops below zero, then switching the screen to its ended state.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import android.view.View;

class AuctionCountdownTask implements Runnable {

    final AuctionDetailActivity activity;

    AuctionCountdownTask(AuctionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Decrement comes before the check, so a start of 2 redraws at 1 and 0 and ends on the
        // third run.
        activity.remainSeconds--;
        if (activity.remainSeconds >= 0) {
            activity.updateCountdown();
            activity.timerHandler.postDelayed(activity.countdownTask, 1000);
        } else {
            activity.statusText.setText("已结束");
            activity.showTimeText.setText("评估中...");
            activity.myOfferLayout.setVisibility(View.GONE);
        }
    }
}
