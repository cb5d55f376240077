/*
 * Shows the dealer's user name, phone and type under a "my info" title by requesting dealer info
 * from the server as soon as the screen is created. The response and error listeners get this
 * activity, and the request is kept so onDestroy can cancel it.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants.ApiUrls;
import com.jalvano.usedcardealerapp.model.DealerInfoType;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_info)
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.txt_top_title)
    private TextView titleText;
    @ViewInject(R.id.img_back)
    private ImageView backButton;
    /**
     * These three views are package-private, unlike the title and back views, so other code in
     * this package can set the dealer fields on them.
     */
    @ViewInject(R.id.txt_user_name)
    TextView userNameText;
    @ViewInject(R.id.txt_phone)
    TextView phoneText;
    @ViewInject(R.id.txt_type)
    TextView typeText;
    private Request dealerInfoRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        titleText.setText("我的信息");
        backButton.setOnClickListener(this);
        loadDealerInfo();
    }

    private void loadDealerInfo() {

        // Passes DealerInfoType.class as the response model type along with the listeners. It is
        // started from setupViews, so it runs once per creation of the screen.
        dealerInfoRequest = NetRequest.loadDealerInfo(this, ApiUrls.dealerInfoUrl, new MyInfoResponseListener(this),
                new MyInfoErrorListener(this), DealerInfoType.class);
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
     * Cancels the info request so a response after the screen is destroyed is ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dealerInfoRequest != null) {
            dealerInfoRequest.cancel();
        }
    }

}
