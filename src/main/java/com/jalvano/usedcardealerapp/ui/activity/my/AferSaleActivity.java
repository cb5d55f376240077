/*
 * Page for applying for after-sale service on a used car. The car id arrives in the "used_car_id"
 * extra. Commit reads the typed text, rejects it if empty, and otherwise asks for confirmation in
 * a MessageDialog whose confirm listener receives this activity. submitAfterSale shows a progress
 * dialog and sends the id and text through NetRequest.loadAfterSale, passing the same dialog to
 * both the response and the error listener. The request is kept so onDestroy can cancel it.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants.ApiUrls;
import com.jalvano.usedcardealerapp.dialog.MessageDialog;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 申请售后界面
 */
@ContentView(R.layout.activity_after_sale)
public class AferSaleActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.txt_top_title)
    private TextView titleView;

    @ViewInject(R.id.img_back)
    private ImageView backButton;

    @ViewInject(R.id.et_input)
    private EditText inputField;

    /**
     * 提交
     */
    @ViewInject(R.id.txt_commit)
    private TextView commitButton;

    /**
     * 申请售后请求
     */
    private Request request;
    /**
     * 跳转传递过来的usedCarId
     */
    private String usedCarId = "";
    /**
     * 填写的售后内容
     */
    private String remark = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields null here, replacing the "" default.
        usedCarId = getIntent().getStringExtra("used_car_id");
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        titleView.setText("申请售后");
        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    /**
     * 提交售后需要信息
     */
    final void submitAfterSale() {
        //显示一个菊花式的等待对话框
        final ProgressDialog progressDialog = new ProgressDialog(AferSaleActivity.this);
        // The dialog is shown before the request is queued and is not closed here; closing it is
        // left to the listeners that receive it.
        progressDialog.setMessage("正在提交...");
        progressDialog.show();

        request = NetRequest.loadAfterSale(AferSaleActivity.this, ApiUrls.AFTER_SALE_URL,
                usedCarId, remark, new AfterSaleSubmitResponseListener(AferSaleActivity.this, progressDialog),
                new AfterSaleSubmitErrorListener(AferSaleActivity.this, progressDialog));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_commit:
                // submitAfterSale reads this field rather than the input, so the text sent is the
                // one checked here.
                remark = inputField.getText().toString().trim();
                if (remark == null || remark.equals("")) {
                    CustomToast.toast(AferSaleActivity.this, "请填写内容", R.mipmap.operate_fail);
                    return;
                }
                // The empty first argument gives the dialog no title text; only the question and
                // the two buttons are set.
                MessageDialog dialog = new MessageDialog(AferSaleActivity.this, "", "确认申请售后？",
                        "取消", "确定");
                dialog.show();
                // The confirm listener is set after show(). onClick itself never submits; sending
                // starts only from the dialog's confirm action.
                dialog.setSureListener(new AfterSaleConfirmListener(this));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending submit when the page is destroyed.
        if (request != null) {
            request.cancel();
        }
    }
}
