/*
 * Click handler for a price dialog that parses the entered price, converts it to an integer bid
 * and asks the auction detail screen to submit it.
 */
package com.jalvano.usedcardealerapp.ui.activity.auction;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalvano.usedcardealerapp.utils.ArithUtil;
import com.jalvano.usedcardealerapp.view.CustomToast;

class PriceSubmitListener implements View.OnClickListener {

    final AuctionDetailActivity activity;
    final EditText inputText;

    PriceSubmitListener(AuctionDetailActivity activity, EditText inputText) {

        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public void onClick(View v) {

        // An empty field shows a prompt toast and stops before any parsing.
        if (TextUtils.isEmpty(inputText.getText())) {
            CustomToast.paintToast(activity, "请输入价格");
            return;
        }

        try {
            float bidPriceNum = Float.parseFloat(inputText.getText().toString());
            // ArithUtil.mul is applied with 10000.0F and the result is cast to long, dropping any
            // fraction, then stored in bidPrice before loadBidPrice runs.
            activity.bidPrice = (long) ArithUtil.mul(bidPriceNum, 10000.0F);
            activity.loadBidPrice();
        } catch (NumberFormatException e) {
            CustomToast.paintToast(activity, "输入格式错误，请重新输入");
            e.printStackTrace();
        }
    }
}
