package com.jalvano.usedcardealerapp.ui.activity.login;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants.ApiUrls;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;
import com.jalvano.usedcardealerapp.utils.Judgeformat;
import com.orhanobut.hawk.Hawk;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Activity for password recovery - handles SMS verification for account recovery
 * Allows users to receive a verification code via SMS to reset their login password
 */
@ContentView(R.layout.activity_find_password)
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    /** Top navigation bar title - displays "Find Password" */
    @ViewInject(R.id.txt_top_title)
    private TextView titleText;
    
    /** Back navigation button */
    @ViewInject(R.id.img_back)
    private ImageView backButton;
    
    /** Submit/Confirm button for sending verification code */
    @ViewInject(R.id.txt_sure)
    private TextView submitButton;
    
    /** Clear phone number button - removes text from phone input */
    @ViewInject(R.id.img_clear_name)
    private ImageView clearPhoneButton;
    
    /** Input layout container for phone number field */
    @ViewInject(R.id.text_account_input_layout)
    private TextInputLayout accountInputLayout;
    
    /** Phone number entered for account recovery */
    String phoneNumber = "";
    
    /** Progress dialog shown while the request is submitted */
    ProgressDialog progressDialog;
    
    /** EditText input field for mobile phone number */
    private EditText phoneInput;
    
    /** Volley request object for canceling ongoing SMS requests */
    private Request smsRequest;
    
    /** The SMS code is only requested while this equals 1 */
    int requestStatus = 1;
    
    /** Broadcast receiver for SMS countdown timer updates */
    private BroadcastReceiver countdownReceiver = new FindPasswordReceiver(this);

    /**
     * Registers the countdown receiver before the views are set up. onDestroy unregisters it, and
     * the two calls must stay paired, because unregistering a receiver that was never registered
     * throws IllegalArgumentException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Register broadcast receiver for countdown timer messages
        IntentFilter filter = new IntentFilter();
        // This action must match the one set in ResetPasswordActivity.sendCountdownBroadcast, or
        // its broadcasts never reach this receiver.
        filter.addAction("countdown");
        registerReceiver(countdownReceiver, filter);
        initViews();
    }

    /**
     * Initialize UI components and set listeners
     */
    private void initViews() {
        titleText.setText("找回密码");  // Set the title to "Find Password"
        // Configure phone input layout
        phoneInput = accountInputLayout.getEditText();
        accountInputLayout.setHint("手机号");  // Set the hint to "Phone Number"
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);  // Allow only numeric input
        backButton.setVisibility(View.VISIBLE);  // Show the back button
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        // Add text watcher to handle input changes
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
    }

    /**
     * Handle click events for all UI elements
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_sure:
                // Handle SMS verification code request
                phoneNumber = phoneInput.getText().toString().trim();
                // The empty check runs on trimmed text, so a field holding only spaces is reported
                // as missing rather than as a bad format.
                if (phoneNumber.equals("")) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();  // "Please enter your phone number"
                } else if(!Judgeformat.judgePhoneNumber(phoneInput.getText().toString())) {
                    Toast.makeText(this, "手机格式不正确，请重新输入", Toast.LENGTH_SHORT).show();  // "Invalid phone format, please try again"
                } else {
                    // Hide soft keyboard when the soft input mode is unspecified
                    if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    // The code is requested only while requestStatus is 1; with any other value a
                    // valid number does nothing here.
                    if (requestStatus == 1) {
                        requestSmsCode();
                    }
                }
                break;
            case R.id.img_clear_name:
                // Clear the phone number input field
                phoneInput.setText("");
                break;
            case R.id.img_back:
                // Hide soft keyboard when the soft input mode is unspecified
                if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // ResetPasswordActivity treats an empty countdownTime like its default "60" and
                // starts a fresh 60-second countdown, so leaving this screen drops any remaining
                // time.
                Hawk.put("countdownTime", "");  // Clear countdown time when leaving
                finish();
                break;
        }
    }

    /**
     * Request SMS verification code from server
     */
    private void requestSmsCode() {
        // Locked before the request goes out. SmsSendSuccessListener unlocks it both when parsing
        // fails and when parsing succeeds.
        disableSendButton();  // Disable button to prevent multiple requests
        // Must be assigned before the request is sent, because SmsSendSuccessListener dismisses
        // activity.progressDialog without a null check.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在提交...");  // "Submitting..."
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // SmsSendSuccessListener forwards this field as the "username" extra, so it must hold the
        // number the code was sent to.
        phoneNumber = phoneInput.getText().toString().trim();
        // Kept so onDestroy can cancel the request before a listener acts on a destroyed activity.
        smsRequest = NetRequest.getSmsData(this, ApiUrls.SEND_SMS_CODE, phoneNumber, new SmsSendSuccessListener(this), new FindPasswordErrorListener(this));
    }

    /**
     * Re-enable the send button after request completes
     */
    final void enableSendButton() {
        submitButton.setClickable(true);
        submitButton.setBackgroundResource(R.drawable.bg_common_btn);
    }

    /**
     * Disable the send button during network request
     */
    final void disableSendButton() {
        submitButton.setBackgroundResource(R.mipmap.common_btn_cant_pressed);
        submitButton.setClickable(false);
    }

    /**
     * Handle hardware back button press events
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is checked, so one press clears the value once. The key still goes to
        // super, so back still closes the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Hawk.put("countdownTime", "");  // Clear countdown time when back button pressed
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Hide soft keyboard when user touches outside input fields
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed arrive here. The result of hiding the keyboard
        // is returned as the handled flag.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Cancel ongoing network requests when activity is destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancel any ongoing SMS request
        if (smsRequest != null) {
            smsRequest.cancel();
        }
        // Unregister the countdown receiver
        unregisterReceiver(countdownReceiver);
    }

}
