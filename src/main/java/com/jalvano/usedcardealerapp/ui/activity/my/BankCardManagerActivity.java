/*
 * Shows the dealer's bound bank card and lets the user add one. onCreate fills the views, shows a
 * loading dialog and starts a Volley request for the card, whose result goes to
 * BankCardLoadResponseListener or BankCardLoadErrorListener. A long press on the card layout goes
 * to BankCardLongClickListener, and deleteBank sends the delete request to its own listener pair.
 * Adding a card opens AddBankCardActivity for a result, and the returned card data replaces the
 * add row with the card view.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants;
import com.jalvano.usedcardealerapp.model.DealerBankData;
import com.jalvano.usedcardealerapp.model.DealerBankType;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;
import com.jalvano.usedcardealerapp.view.DefineProgressDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 银行卡管理
 */
@ContentView(R.layout.activity_bank_card_manager)
public class BankCardManagerActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE_ADD_CARD = 1;
    /**
     * Holds only the most recent request: deleteBank overwrites the load request, so onDestroy
     * cancels whichever one was sent last.
     */
    private Request request;
    @ViewInject(R.id.txt_top_title)
    private TextView topTitle;
    @ViewInject(R.id.img_back)
    private ImageView backButton;
    @ViewInject(R.id.ll_add_bank_card)
    LinearLayout addBankLayout;

    @ViewInject(R.id.txt_bank_type)
    TextView bankTypeText;
    @ViewInject(R.id.txt_bank_name)
    TextView bankNameText;
    @ViewInject(R.id.txt_master_name)
    TextView masterNameText;
    @ViewInject(R.id.txt_card_number)
    TextView cardNumText;
    @ViewInject(R.id.rl_bank)
    RelativeLayout bankLayout;
    DefineProgressDialog progressDialog;
    ProgressDialog dialog;

    DealerBankData dealerBankData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        topTitle.setText("银行卡管理");
        backButton.setOnClickListener(this);
        addBankLayout.setOnClickListener(this);
        // Shown before the load request starts; it is kept in a package-private field, so classes
        // in this package can reach it.
        progressDialog = DefineProgressDialog.show(this, true);

        loadDealerBank();
        bankLayout.setOnLongClickListener(new BankCardLongClickListener(this));
    }

    private void loadDealerBank() {
        request = NetRequest.loadDealerBank(this, ApiConstants.ApiUrls.DEALER_BANK,
                "usedCar/dealer-bank", new BankCardLoadResponseListener(this),
                new BankCardLoadErrorListener(this),
                DealerBankType.class);
    }

    /**
     * Final and package-private rather than private, so classes in this package can call it. It
     * shows its own ProgressDialog, separate from the load dialog, and replaces request so
     * onDestroy cancels the delete if it is still pending.
     */
    final void deleteBank() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在提交...");
        dialog.show();
        request = NetRequest.loadDeleteBank(this,
                ApiConstants.ApiUrls.DELETE_BANK,
                new BankCardDeleteResponseListener(this),
                new BankCardDeleteErrorListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_bank_card:
                Intent addCardIntent = new Intent(this, AddBankCardActivity.class);
                startActivityForResult(addCardIntent, REQUEST_CODE_ADD_CARD);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when the add screen closes without setting a result, leaves the
        // current views unchanged.
        if (data == null) return;
        switch (requestCode) {
            case REQUEST_CODE_ADD_CARD:
                // The card comes back as a Serializable DealerBankData under the key "bankData"; a
                // missing extra gives null and the views stay as they are.
                dealerBankData = (DealerBankData) data.getSerializableExtra("bankData");
                if (dealerBankData != null) {
                    bankLayout.setVisibility(View.VISIBLE);
                    addBankLayout.setVisibility(View.GONE);
                    // The badge shows only the first character of the bank name, so card_bank must
                    // be non-empty here or substring throws.
                    bankTypeText.setText(dealerBankData.card_bank.substring(0, 1));
                    bankNameText.setText(dealerBankData.card_bank);
                    masterNameText.setText(dealerBankData.card_master);
                    // Shows the last four digits: for a card_number of "6222000011112222" the
                    // range is 12 to 16, giving "2222". A number shorter than four characters
                    // makes substring throw.
                    cardNumText.setText(dealerBankData.card_number.substring(dealerBankData.card_number.length() - 4, dealerBankData.card_number.length()));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending response from reaching views after the activity is destroyed.
        if (request != null) {
            request.cancel();
        }
    }
}
