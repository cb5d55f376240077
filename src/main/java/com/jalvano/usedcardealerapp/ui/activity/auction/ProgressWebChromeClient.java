/*
 * Mirrors WebView load progress on the activity's progress bar, hiding it at 100 and showing and
 * updating it for any lower value.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {

    final AuctionDetailActivity activity;

    ProgressWebChromeClient(AuctionDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // Re-shows the bar when a new load starts after an earlier one finished and hid it.
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        }
    }
}
