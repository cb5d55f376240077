/*
 * Click handler that opens the bidding agreement in CommonWebViewActivity, passing a fixed title
 * and the activity's userInstructionUrl.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import android.content.Intent;
import android.view.View;

import com.jalvano.usedcardealerapp.ui.activity.my.CommonWebViewActivity;

class ProtocolClickListener implements View.OnClickListener {

    final AuctionDetailActivity activity;

    ProtocolClickListener(AuctionDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("title", "集群车商竞价协议");
        // The URL is read at click time, so it reflects whatever the activity holds then.
        intent.putExtra("url", activity.userInstructionUrl);
        activity.startActivity(intent);
    }
}
