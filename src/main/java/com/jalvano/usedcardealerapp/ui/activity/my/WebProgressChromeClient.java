/*
 * Mirrors the WebView's load progress in CommonWebViewActivity's progressBar. The bar is hidden
 * once progress reaches 100, and any lower value shows it again with that value, so each new page
 * load brings it back.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {
    final CommonWebViewActivity activity;

    WebProgressChromeClient(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        }
    }
}
