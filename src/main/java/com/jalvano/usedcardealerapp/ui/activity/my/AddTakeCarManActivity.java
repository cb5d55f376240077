/*
 * Form page for adding or editing a person allowed to collect a car. The "tag" extra selects add
 * (1, the default) or edit. In edit mode the fields are pre-filled from a serialized
 * TakeCarPersonListData, and its id is kept for the update. Commit validates name, phone and ID
 * number, then sends them with the create or update URL through NetRequest.loadCreateTakePerson.
 * The reply goes to AddTakeCarManResponseListener or AddTakeCarManErrorListener. The request is
 * cancelled in onDestroy.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants.ApiUrls;
import com.jalvano.usedcardealerapp.model.CreateTakePersonType;
import com.jalvano.usedcardealerapp.model.TakeCarPersonListData;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;
import com.jalvano.usedcardealerapp.utils.Judgeformat;
import com.jalvano.usedcardealerapp.view.CustomToast;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加提车人界面
 */
@ContentView(R.layout.activity_add_take_car_man)
public class AddTakeCarManActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.txt_top_title)
    private TextView titleView;

    @ViewInject(R.id.img_back)
    private ImageView backButton;

    @ViewInject(R.id.txt_commit)
    private TextView commitButton;

    /**
     * 姓名输入框
     */
    @ViewInject(R.id.et_name)
    private EditText nameInput;

    /**
     * 手机号输入框
     */
    @ViewInject(R.id.et_phone)
    private EditText phoneInput;

    /**
     * 身份证输入框
     */
    @ViewInject(R.id.et_id_card)
    private EditText idCardInput;

    private Request request;
    /**
     * 取车人信息
     */
    private TakeCarPersonListData person;

    private String name = "";
    private String phone = "";
    private String idCard = "";
    /**
     * Id of the person being edited. It stays empty in add mode and when no person extra was
     * passed.
     */
    private String takeId = "";

    /**
     * 1 添加 2 修改
     */
    int mode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, which picks the title and pre-fill from it.
        mode = getIntent().getIntExtra("tag", 1);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        if (mode == 1) {
            titleView.setText("添加提车人");
        } else {
            titleView.setText("修改");
            person = (TakeCarPersonListData) getIntent().getSerializableExtra("personData");
            // Without a personData extra, the fields stay empty and takeId stays "", the same
            // value sent when adding.
            if (person != null) {
                nameInput.setText(person.name);
                phoneInput.setText(person.telephone);
                idCardInput.setText(person.id_card);
                takeId = person.id;
            }
        }
        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_commit:
                name = nameInput.getText().toString().trim();
                phone = phoneInput.getText().toString().trim();
                idCard = idCardInput.getText().toString().trim();
                // Checks stop at the first failure, in this order: empty name, empty phone, empty
                // ID number, phone format via Judgeformat.judgePhoneNumber, then ID length.
                if (name.equals("")) {
                    CustomToast.paintToast(AddTakeCarManActivity.this, "请输入姓名");
                    return;
                }
                if (phone.equals("")) {
                    CustomToast.paintToast(AddTakeCarManActivity.this, "请输入手机号");
                    return;
                }
                if (idCard.equals("")) {
                    CustomToast.paintToast(AddTakeCarManActivity.this, "请输入身份证号");
                    return;
                }
                if (!Judgeformat.judgePhoneNumber(phone)) {
                    CustomToast.paintToast(AddTakeCarManActivity.this, "手机号格式不正确");
                    return;
                }
                // Length is counted on the trimmed text. An 18-character number passes, a
                // 14-character one is rejected, and exactly 15 passes.
                if (idCard.length() < 15) {
                    CustomToast.paintToast(AddTakeCarManActivity.this, "身份证号必须大于15位");
                    return;
                }
                // Adding sends an empty id; editing sends the id of the pre-filled person.
                if (mode == 1) {
                    submitTakeCarPerson("");
                } else if (mode == 2) {
                    submitTakeCarPerson(takeId);
                }
                break;
            default:
                break;
        }
    }

    private void submitTakeCarPerson(String id) {
        String api = "";
        String requestName = "";
        // Mode 1 pairs the create URL with its requestName, and mode 2 pairs the update URL with
        // its own.
        if (mode == 1) {
            api = ApiUrls.CREATE_TAKE_PERSON_URL;
            requestName = "usedCar/dealer-take-person/create";
        } else if (mode == 2) {
            api = ApiUrls.UPDATE_TAKE_PERSON_URL;
            requestName = "usedCar/dealer-take-person/update";
        }
        // name, phone and idCard are read from the fields set in onClick, so this runs only after
        // those checks. The request is kept for onDestroy.
        request = NetRequest.loadCreateTakePerson(AddTakeCarManActivity.this, api, requestName, id, name, phone, idCard,
                new AddTakeCarManResponseListener(AddTakeCarManActivity.this),
                new AddTakeCarManErrorListener(AddTakeCarManActivity.this), CreateTakePersonType.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight request when the page is destroyed.
        if (request != null) {
            request.cancel();
        }
    }
}
