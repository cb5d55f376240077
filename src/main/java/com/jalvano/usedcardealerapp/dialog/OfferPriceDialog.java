/*
 * Shows the offer-price layout in a plain Dialog themed with mydialog_style. It wires no click
 * handling of its own, so any buttons in that layout do nothing here.
 */
package com.jalvano.usedcardealerapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.jalvano.usedcardealerapp.R;

public class OfferPriceDialog extends Dialog {



    public OfferPriceDialog(Context context) {
        super(context, R.style.mydialog_style);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_offer_price);
    }
}
