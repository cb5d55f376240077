/*
 * Form page for entering a bank card. The holder name and card number are typed, the bank is
 * picked on SelectBankActivity and written back into a text view, and commit validates the three
 * values before sending them. The "tag" extra selects the add endpoint (0) or the update endpoint
 * (1) for the same request built by NetRequest.loadAddBankCard. Its reply goes to
 * AddBankCardResponseListener or AddBankCardErrorListener, both given this activity. The pending
 * request is kept so onDestroy can cancel it.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants.ApiUrls;
import com.jalvano.usedcardealerapp.model.DealerBankType;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加银行卡
 */
@ContentView(R.layout.activity_add_bank_card)
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.txt_top_title)
    private TextView titleView;

    @ViewInject(R.id.img_back)
    private ImageView backButton;

    /**
     * 持卡人姓名编辑框
     */
    @ViewInject(R.id.et_name)
    private EditText nameInput;

    /**
     * 银行卡号编辑框
     */
    @ViewInject(R.id.et_card_number)
    EditText cardNumberInput;

    /**
     * 选择银行显示
     */
    @ViewInject(R.id.txt_card_type)
    private TextView cardTypeView;

    /**
     * 提交
     */
    @ViewInject(R.id.txt_commit)
    private TextView commitButton;

    @ViewInject(R.id.ll_select_bank)
    private LinearLayout selectBankLayout;


    /**
     * 添加转账银行卡请求
     */
    private Request bankRequest;
    /**
     * 持卡人姓名
     */
    private String name = "";
    /**
     * 卡号
     */
    private String cardNum = "";
    /**
     * 选择的银行名称
     */
    private String bank = "";

    /**
     * 0 添加 1 修改
     */
    int mode = 0;

    int cardIndex = 0;

    boolean isNextBtn = true;
    /**
     * 选择银行请求码
     */
    private static final int REQUEST_SELECT_BANK = 1;
    int position = 0;

    int backCode = 0;

    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "tag" extra defaults to 0, the add mode. submitBankCard later branches on this
        // value.
        mode = getIntent().getIntExtra("tag", 0);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The title is the same in both modes.
        titleView.setText("添加银行卡");
        backButton.setOnClickListener(this);
        //选择银行布局点击监听
        selectBankLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        /**
         * 银行卡输入监听
         */
        cardNumberInput.addTextChangedListener(new AddBankCardTextWatcher(this));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_bank:
                //选择银行
                Intent selectBankIntent = new Intent(AddBankCardActivity.this, SelectBankActivity.class);
                // The chosen bank comes back in onActivityResult under this request code.
                startActivityForResult(selectBankIntent, REQUEST_SELECT_BANK);
                break;
            case R.id.txt_commit:
                //提交
                name = nameInput.getText().toString().trim();
                // Spaces are removed anywhere, not only trimmed, so grouped input such as "1234
                // 5678 9012" is sent as "123456789012". The name and bank are trimmed only at the
                // ends.
                cardNum = cardNumberInput.getText().toString().replace(" ", "");
                bank = cardTypeView.getText().toString().trim();
                // Checks stop at the first failure, so only one toast appears. The order is: empty
                // name, empty card number, no bank, then a card number under 6 characters.
                if (name.equals("")) {
                    CustomToast.toast(AddBankCardActivity.this, "请输入姓名", R.mipmap.operate_fail);
                    return;
                }
                if (cardNum.equals("")) {
                    CustomToast.toast(AddBankCardActivity.this, "请输入卡号", R.mipmap.operate_fail);
                    return;
                }
                if (bank.equals("")) {
                    CustomToast.toast(AddBankCardActivity.this, "请选择银行", R.mipmap.operate_fail);
                    return;
                }
                // Length is counted after spaces are removed. "1234 5" becomes "12345", 5
                // characters, and is rejected, while "123456" passes.
                if (cardNum.length() < 6) {
                    CustomToast.toast(AddBankCardActivity.this, "卡号校验错误", R.mipmap.operate_fail);
                    return;
                }
                submitBankCard();
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 提交银行卡信息
     */
    private void submitBankCard() {
        String api = "";
        String requestName = "";
        // Mode 0 uses the add URL and mode 1 the update URL. The matching requestName travels with
        // the URL to NetRequest.
        if (mode == 0) {
            api = ApiUrls.ADD_DEALER_BANK_URL;
            requestName = "usedCar/dealer-bank/add";
        } else if (mode == 1) {
            api = ApiUrls.UPDATE_DEALER_BANK_URL;
            requestName = "usedCar/dealer-bank/update";
        }

        // The fields name, cardNum and bank hold the values validated in onClick, so this must run
        // only after those checks. The returned request is kept for cancellation.
        bankRequest = NetRequest.loadAddBankCard(AddBankCardActivity.this, api, requestName, name,
                cardNum, bank, new AddBankCardResponseListener(AddBankCardActivity.this),
                new AddBankCardErrorListener(AddBankCardActivity.this), DealerBankType.class);
    }

    /**
     * 选择银行回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent leaves the current bank text unchanged. resultCode is not checked, so any
        // returned intent is applied.
        if (data != null) {
            switch (requestCode) {
                //选择银行返回数据
                case REQUEST_SELECT_BANK:
                    String bankName = data.getStringExtra("bank");
                    // Commit later reads this view as the bank. A missing "bank" extra gives null,
                    // which leaves the view empty and makes the bank check fail.
                    cardTypeView.setText(bankName);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending request when the page is destroyed, so its callbacks do not reach a
        // page that is gone.
        if (bankRequest != null) {
            bankRequest.cancel();
        }
    }
}
