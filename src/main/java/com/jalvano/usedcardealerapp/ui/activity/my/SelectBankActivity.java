/*
 * Lets the user pick a bank from a list fetched from the server. setupViews binds a BankAdapter to
 * bankList before the request starts, so the response listener, which receives this activity, can
 * fill that list for the adapter to show. Taps go to SelectBankItemClickListener, which is also
 * given this activity. onDestroy cancels the pending request.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants.ApiUrls;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;
import com.jalvano.usedcardealerapp.ui.adapter.BankAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_select_bank)
public class SelectBankActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.txt_top_title)
    private TextView titleText;
    @ViewInject(R.id.img_back)
    private ImageView backButton;
    @ViewInject(R.id.listview)
    private ListView listView;
    BankAdapter bankAdapter;
    private Request bankRequest;
    String[] bankNames;
    /**
     * Starts empty, so the list view has no rows until entries are added; the adapter is built on
     * this same list reference.
     */
    List<String> bankList=new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        titleText.setText("选择银行");
        backButton.setOnClickListener(this);
        // The adapter is attached before loadBankList runs, so the list view already has its
        // adapter when a response arrives.
        bankAdapter=new BankAdapter(this, bankList);
        listView.setAdapter(bankAdapter);
        loadBankList();
        listView.setOnItemClickListener(new SelectBankItemClickListener(SelectBankActivity.this));
    }

    private void loadBankList() {

        // Sends the bank list request with listeners bound to this activity and keeps it for
        // cancellation in onDestroy.
        bankRequest = NetRequest.loadBankList(this, ApiUrls.bankListUrl, new SelectBankResponseListener(this),
                new SelectBankErrorListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

        }
    }

    /**
     * Cancels the bank request so a late response does not update a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bankRequest != null) {
            bankRequest.cancel();
        }
    }

}
