package com.jalvano.usedcardealerapp.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants.ApiUrls;
import com.jalvano.usedcardealerapp.model.LoginType;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;
import com.jalvano.usedcardealerapp.ui.activity.homepage.MainActivity;
import com.jalvano.usedcardealerapp.ui.activity.my.CommonWebViewActivity;
import com.jalvano.usedcardealerapp.utils.ApkInformation;
import com.jalvano.usedcardealerapp.utils.JPushUtil;
import com.jalvano.usedcardealerapp.utils.Judgeformat;
import com.jalvano.usedcardealerapp.utils.Md5Util;
import com.jalvano.usedcardealerapp.utils.SoftKeyboardutil;
import com.jalvano.usedcardealerapp.utils.TimeRender;
import com.jalvano.usedcardealerapp.view.CustomToast;
import com.jalvano.usedcardealerapp.view.Switch;
import com.orhanobut.hawk.Hawk;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

/**
 * Main login activity for the used car dealer app
 * Handles user authentication through phone number and password
 * Features include:
 * - Phone number validation
 * - Login state persistence
 * - Password visibility toggle
 * - Dealer application navigation
 * - Forgot password functionality
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /** Title text view displaying current screen title ("Login") */
    @ViewInject(R.id.txt_top_title)
    private TextView titleText;

    /** Login button to initiate authentication process */
    @ViewInject(R.id.txt_login)
    private TextView loginButton;

    /** Back button for navigation (hidden on login screen) */
    @ViewInject(R.id.img_back)
    private ImageView backButton;

    /** Button to navigate to dealer application page */
    @ViewInject(R.id.txt_apply_dealer)
    private TextView applyDealerButton;

    /** Input layout container for phone number field */
    @ViewInject(R.id.text_account_input_layout)
    private TextInputLayout accountInputLayout;

    /** Input layout container for password field */
    @ViewInject(R.id.text_pwd_input_layout)
    private TextInputLayout passwordInputLayout;

    /** Clear button for phone number input field */
    @ViewInject(R.id.iv_clear_name)
    private ImageView clearAccountButton;

    /** Clear button for password input field */
    @ViewInject(R.id.iv_clear_pwd)
    private ImageView clearPwdButton;

    /** Toggle switch for password visibility */
    @ViewInject(R.id.switchView)
    private Switch showPasswordSwitch;

    /** Link for forgotten password recovery */
    @ViewInject(R.id.txt_forget_pwd)
    private TextView forgetPwdButton;

    /** EditText field where user enters phone number */
    private EditText accountEdit;

    /** EditText field where user enters password */
    EditText passwordEdit;

    /** Volley request object for canceling ongoing network requests */
    private Request loginRequest;

    /** Flag indicating whether user is already logged in */
    private boolean isLoggedIn;

    /** URL for dealer application page */
    private String applyDealerUrl = "http://wap.cardealer.example/usedCarDealer/user/apply-dealer";

    /** User's phone number input */
    private String account = "";

    /** Application version name sent with the login request */
    private String appVersion = "";

    /** Device system version sent with the login request */
    private String systemVersion = "";

    /** Device model sent with the login request */
    private String deviceModel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Check if user is already logged in from persisted preferences
        isLoggedIn = Hawk.get("login", false);
        if (isLoggedIn) {
            // Redirect to main activity if already logged in
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            // finish() does not end onCreate, so initViews still runs on the finishing activity
            // and must not depend on it staying open.
            finish();
        }
        initViews();
    }

    /**
     * Initialize and configure the UI components and event listeners
     */
    private void initViews() {
        loginButton.setOnClickListener(this);
        titleText.setText("登录");  // Set the title to "Login"
        backButton.setVisibility(View.GONE);  // Hide back button on login screen
        
        // Configure phone input field with Material Design input layout
        accountEdit = accountInputLayout.getEditText();
        accountInputLayout.setHint("手机号");
        accountEdit.setInputType(InputType.TYPE_CLASS_NUMBER); // Only numeric input for phone
        // Each field gets its own watcher, but both call updateButtonState, which reads both
        // fields, so an edit in either one refreshes the whole form.
        accountEdit.addTextChangedListener(new LoginInputWatcher());
        
        // Configure password input field
        passwordEdit = passwordInputLayout.getEditText();
        passwordInputLayout.setHint("密码");
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance()); // Hide password by default
        passwordEdit.addTextChangedListener(new LoginInputWatcher());

        // Set up click listeners
        clearAccountButton.setOnClickListener(this);
        clearPwdButton.setOnClickListener(this);
        applyDealerButton.setOnClickListener(this);
        forgetPwdButton.setOnClickListener(this);
        
        // Setup password visibility toggle
        showPasswordSwitch.setOncheckListener(new LoginPasswordToggleListener(this));
    }

    /**
     * Perform login by making network request to authenticate user
     */
    private void doLogin() {
        // The button is locked before the request is built, so a second tap cannot send another
        // login while one is pending. resetLoginButton restores it.
        setLoggingInState();
        account = accountEdit.getText().toString();
        appVersion = ApkInformation.getVerName(this);
        systemVersion = ApkInformation.getSystemVersion();
        deviceModel = ApkInformation.getDeviceModel(this);
        // Hash the password with MD5 before sending
        String md5Password = Md5Util.MD5Encode(passwordEdit.getText().toString());
        // Kept so onDestroy can cancel the request before the listeners act on a destroyed
        // activity.
        loginRequest = NetRequest.loadLogin(this, ApiUrls.LOGIN, account, md5Password, appVersion, "android", systemVersion, deviceModel, "", new LoginResponseListener(this), new LoginErrorListener(this), LoginType.class);
    }

    /**
     * Save login information to persistent storage after successful login
     * @param access_id Authentication identifier token
     * @param access_key Authentication key token
     * @param user_id User's unique identifier
     * @param user_name User name, also used as the push alias
     * @param currentServerTime Server time at login
     * @param nick_name User's nickname for display purposes
     */
    final void saveLoginInfo(String access_id, String access_key, String user_id, String user_name, long currentServerTime, String nick_name) {
        // Read back in onCreate, where it makes the next launch skip this screen.
        Hawk.put("login", true);

        Hawk.put("access_id", access_id);
        Hawk.put("access_key", access_key);
        Hawk.put("user_id", user_id);
        Hawk.put("user_name", user_name);
        Hawk.put("nick_name", nick_name);
        // The server time and the local time are recorded at the same moment so they form a
        // matching pair; keep these two writes together.
        Hawk.put("startServerTime", currentServerTime);
        Hawk.put("startLocalTime", TimeRender.getSystemNowTime());
        // The push alias is the user name, not user_id.
        JPushUtil.setAliasAndTag(getApplicationContext(), user_name);
    }


    /**
     * Reset button state to normal (non-login state)
     */
    final void resetLoginButton() {
        loginButton.setText("登录");
        loginButton.setClickable(true);
        loginButton.setBackgroundResource(R.drawable.bg_common_btn);
    }

    /**
     * Set login button to loading state
     */
    private void setLoggingInState() {
        // Disable button and show loading text during login process
        loginButton.setBackgroundResource(R.mipmap.common_btn_cant_pressed);
        loginButton.setClickable(false);
        loginButton.setText("登录中...");
    }

    /**
     * Update UI state based on input field content
     */
    private void updateButtonState() {
        // Show/hide clear buttons based on input presence
        if (accountEdit.getText().toString().equals("")) {
            clearAccountButton.setVisibility(View.GONE);
        } else {
            clearAccountButton.setVisibility(View.VISIBLE);
        }
        if (passwordEdit.getText().toString().equals("")) {
            clearPwdButton.setVisibility(View.GONE);
        } else {
            clearPwdButton.setVisibility(View.VISIBLE);
        }

        // Enable/disable login button based on whether both fields have input
        if (!accountEdit.getText().toString().equals("") && !passwordEdit.getText().toString().equals("")) {
            loginButton.setBackgroundResource(R.drawable.bg_common_btn);
            loginButton.setClickable(true);
            loginButton.setEnabled(true);
        } else {
            loginButton.setBackgroundResource(R.mipmap.common_btn_cant_pressed);
            loginButton.setClickable(false);
            loginButton.setEnabled(false);

        }
    }

    /**
     * Handle clicks on various UI elements based on their ID
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_name:
                // Clear the phone number input field
                accountEdit.setText("");
                break;
            case R.id.iv_clear_pwd:
                // Clear the password input field
                passwordEdit.setText("");
                break;
            case R.id.txt_login:
                // Attempt login after validating phone number format
                if (Judgeformat.judgePhoneNumber(accountEdit.getText().toString())) {
                    doLogin();
                } else {
                    CustomToast.toast(LoginActivity.this, "手机号格式错误", R.mipmap.operate_fail);
                }
                // Hide the soft keyboard
                SoftKeyboardutil.dissmissSoftkeyboard(LoginActivity.this);

                break;
            case R.id.txt_forget_pwd:
                // Navigate to password recovery screen
                Intent findPwdIntent = new Intent(LoginActivity.this, FindPasswordActivity.class);
                startActivity(findPwdIntent);
                break;
            case R.id.txt_apply_dealer:
                // Navigate to dealer application web page
                Intent loginIntent = new Intent(LoginActivity.this, CommonWebViewActivity.class);
                loginIntent.putExtra("title", "申请");
                loginIntent.putExtra("url", applyDealerUrl);
                startActivity(loginIntent);
                break;
        }
    }

    /**
     * Post a true event on the event bus
     */
    private void postExitEvent() {
        // EventBus delivers by event type, so every subscriber registered for Boolean events
        // receives this, not only one tied to this screen.
        EventBus.getDefault().post(true);
    }

    /**
     * Post the event when the back key is pressed
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN posts, so one back press posts one event; super still handles the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            postExitEvent();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Cancel any ongoing network requests when activity is destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginRequest != null) {
            loginRequest.cancel();
        }
    }

    /**
     * Inner class to watch for changes in input fields and update UI accordingly
     */
    class LoginInputWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // This is the last call for each edit and the one that sees the settled text, so it
            // decides the final button state.
            updateButtonState(); // Update UI after text changes
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // This call sees the text from before the edit; its result is overwritten by the two
            // later callbacks.
            updateButtonState(); // Update UI before text changes
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateButtonState(); // Update UI while text changes
        }
    }


}
