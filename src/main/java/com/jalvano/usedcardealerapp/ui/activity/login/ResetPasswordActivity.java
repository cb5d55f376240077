package com.jalvano.usedcardealerapp.ui.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants.ApiUrls;
import com.jalvano.usedcardealerapp.net.NetRequest;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;
import com.jalvano.usedcardealerapp.utils.Md5Util;
import com.jalvano.usedcardealerapp.utils.MyCountDownTimer;
import com.jalvano.usedcardealerapp.view.Switch;
import com.orhanobut.hawk.Hawk;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Activity for resetting user's password
 * Handles the final step of password recovery using SMS verification code
 * Provides functionality to change password after verifying identity via SMS code
 */
@ContentView(R.layout.activity_reset_password)
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    /** Title text view displaying "重设密码" (Reset Password) */
    @ViewInject(R.id.txt_top_title)
    private TextView titleText;
    
    /** Back navigation button */
    @ViewInject(R.id.img_back)
    private ImageView backButton;
    
    /** Input container for SMS verification code */
    @ViewInject(R.id.text_verifies_input_layout)
    private TextInputLayout verifyInputLayout;
    
    /** Input container for new password */
    @ViewInject(R.id.text_pwd_input_layout)
    private TextInputLayout pwdInputLayout;
    
    /** Input container for password confirmation */
    @ViewInject(R.id.text_confirm_pwd_input_layout)
    private TextInputLayout confirmPwdInputLayout;
    
    /** Commit/Submit button to finalize password reset */
    @ViewInject(R.id.txt_commit)
    private TextView commitButton;
    
    /** Get verification code button container */
    @ViewInject(R.id.ll_get_verifies)
    LinearLayout getVerifyLayout;
    
    /** Text of the get verification code button */
    @ViewInject(R.id.tv_get_verification)
    TextView getVerifyText;
    
    /** Displays remaining time for verification code */
    @ViewInject(R.id.tv_time)
    TextView timeText;
    
    /** Voice verification tip text */
    @ViewInject(R.id.tv_voice_tip)
    TextView voiceTipText;
    
    /** Voice verification code layout */
    @ViewInject(R.id.ll_voice_verifies)
    private LinearLayout voiceVerifyLayout;
    
    /** Text view displaying the username/phone number */
    @ViewInject(R.id.tv_username)
    private TextView usernameText;
    
    /** Clear verification code button - removes text from verification code field */
    @ViewInject(R.id.img_clear_account)
    private ImageView clearVerifyButton;
    
    /** Clear password button - removes text from new password field */
    @ViewInject(R.id.iv_clear_pwd)
    private ImageView clearPwdButton;
    
    /** Clear confirm password button - removes text from confirm password field */
    @ViewInject(R.id.iv_clear_confirm_pwd)
    private ImageView clearConfirmButton;
    
    /** Toggle to show/hide new password */
    @ViewInject(R.id.switchView_pwd)
    private Switch pwdSwitch;
    
    /** Toggle to show/hide confirm password */
    @ViewInject(R.id.switchView_confirm_pwd)
    private Switch confirmPwdSwitch;
    
    /** EditText field for SMS verification code */
    private EditText verifyEdit;
    
    /** EditText field for new password input */
    EditText pwdEdit;
    
    /** EditText field for password confirmation */
    EditText confirmPwdEdit;
    
    /** Progress dialog for loading states */
    ProgressDialog progressDialog;
    
    /** Volley request object to cancel ongoing requests */
    private Request resetRequest;
    
    /** Timer for the SMS verification code countdown */
    MyCountDownTimer countDownTimer;
    
    /** User's phone number/username for reset identification */
    String username = "";
    
    /** New password entered by the user */
    private String newPassword = "";
    
    /** Confirmation of new password for validation */
    private String confirmPassword = "";
    
    /** Verification code received via SMS */
    private String verifyCode = "";
    
    /** MD5 hash of the new password */
    private String md5Password = "";
    
    /** Scene type sent with the voice verification request */
    private String sceneType = "forgot-password";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retrieve the phone number/username passed from previous activity
        username = getIntent().getStringExtra("username");
        initViews();
    }

    /**
     * Initialize all UI components and event listeners
     */
    private void initViews() {
        titleText.setText("重设密码");  // Set the title to "Reset Password"
        
        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        
        // Configure verification code input field
        verifyEdit = verifyInputLayout.getEditText();
        verifyInputLayout.setHint("验证码");
        verifyEdit.addTextChangedListener(new ResetInputWatcher());
        
        // Configure new password input field
        pwdEdit = pwdInputLayout.getEditText();
        pwdInputLayout.setHint("新密码");
        pwdEdit.addTextChangedListener(new ResetInputWatcher());
        
        // Configure confirm password input field
        confirmPwdEdit = confirmPwdInputLayout.getEditText();
        confirmPwdInputLayout.setHint("确认新密码");
        confirmPwdEdit.addTextChangedListener(new ResetInputWatcher());
        
        // Set password visibility toggles to hide by default
        pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Set up button click listeners
        clearVerifyButton.setOnClickListener(this);
        clearPwdButton.setOnClickListener(this);
        clearConfirmButton.setOnClickListener(this);

        voiceVerifyLayout.setOnClickListener(this);
        getVerifyLayout.setOnClickListener(this);
        
        // Check if a countdown is already in progress to continue it
        String startTime = Hawk.get("countdownTime", "60");
        if (!startTime.equals("60") && !startTime.equals("")) {
            if (startTime != null && !startTime.equals("")) {
                // Long.parseLong throws NumberFormatException for anything but a plain integer, so
                // whatever timeText shows when it is saved must be digits only.
                long countdownTime = Long.parseLong(startTime);
                // The remaining seconds become milliseconds with a one-second tick; a saved "37"
                // gives 37000 ms.
                countDownTimer = new MyCountDownTimer(this, countdownTime*1000, 1000, timeText, getVerifyText, getVerifyLayout);
                countDownTimer.start();
                // Received by FindPasswordActivity's receiver, which stays registered while that
                // screen is still alive beneath this one.
                sendCountdownBroadcast();  // Notify other components about the countdown
            }
        } else {
            // Start a new countdown if no previous time was saved
            countDownTimer = new MyCountDownTimer(this, 60000, 1000, timeText, getVerifyText, getVerifyLayout);
            countDownTimer.start();
            sendCountdownBroadcast();  // Notify other components about the countdown
        }

        // Display the username/phone number
        usernameText.setText(username);

        // Initialize password visibility to hidden
        pwdSwitch.setChecked(false);
        confirmPwdSwitch.setChecked(false);

        // Configure password visibility toggles
        pwdSwitch.setOncheckListener(new ResetPasswordToggleListener(this));
        confirmPwdSwitch.setOncheckListener(new ResetConfirmToggleListener(this));
    }

    /**
     * Update the state of the commit button based on input completeness
     */
    private void updateCommitState() {
        // Show/hide clear buttons based on input field content
        if (verifyEdit.getText().toString().equals("")) {
            clearVerifyButton.setVisibility(View.GONE);
        } else {
            clearVerifyButton.setVisibility(View.VISIBLE);
        }
        if (pwdEdit.getText().toString().equals("")) {
            clearPwdButton.setVisibility(View.GONE);
        } else {
            clearPwdButton.setVisibility(View.VISIBLE);
        }
        if (confirmPwdEdit.getText().toString().equals("")) {
            clearConfirmButton.setVisibility(View.GONE);
        } else {
            clearConfirmButton.setVisibility(View.VISIBLE);
        }
        
        // Enable/disable commit button based on whether all fields have input
        if (verifyEdit.getText().toString().equals("") || pwdEdit.getText().toString().equals("") || confirmPwdEdit.getText().toString().equals("")) {
            commitButton.setClickable(false);
            commitButton.setBackgroundResource(R.mipmap.common_btn_cant_pressed);
        } else {
            commitButton.setClickable(true);
            commitButton.setBackgroundResource(R.drawable.bg_common_btn);
        }
    }

    /**
     * Send a broadcast to notify about the SMS verification countdown
     */
    final void sendCountdownBroadcast() {
        Intent timeIntent = new Intent();
        // Must match the "countdown" filter registered in FindPasswordActivity.onCreate.
        timeIntent.setAction("countdown");
        // 0 is the only status value sent from this screen.
        timeIntent.putExtra("status", 0);
        sendBroadcast(timeIntent);
    }

    /**
     * Submit the new password to server for reset
     * @param md5Password MD5 hashed new password
     */
    private void submitReset(String md5Password) {
        // Locked before the request is sent; enableCommit restores the label and makes the button
        // clickable again.
        disableCommit();  // Disable commit button during submission
        progressDialog = new ProgressDialog(ResetPasswordActivity.this);
        progressDialog.setMessage("正在提交...");  // "Submitting..."
        progressDialog.setCanceledOnTouchOutside(false);
        // The request below reads verifyCode from the field, so onClick must set it before calling
        // this method; only the hash comes in as a parameter.
        progressDialog.show();

        // Send reset password request to server
        resetRequest = NetRequest.resetPassword(ResetPasswordActivity.this, ApiUrls.RESET_PASSWORD, username, md5Password, verifyCode, new ResetPasswordResponseListener(this), new ResetPasswordErrorListener(this));
    }

    /**
     * Handle click events for all UI elements
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_commit:
                // All three values are trimmed before the checks, so "  abc123  " is checked and
                // hashed as "abc123" (6 characters, which passes).
                newPassword = pwdEdit.getText().toString().trim();
                confirmPassword = confirmPwdEdit.getText().toString().trim();
                // The checks run in order (code, new password, confirmation, match, then length)
                // and stop at the first failure with a single toast.
                verifyCode = verifyEdit.getText().toString().trim();
                
                // Validate verification code
                if (verifyCode.equals("")) {
                    Toast.makeText(ResetPasswordActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();  // "Please enter verification code"
                } 
                // Validate new password
                else if (newPassword.equals("")) {
                    Toast.makeText(ResetPasswordActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();  // "Please enter new password"
                } 
                // Validate confirm password
                else if (confirmPassword.equals("")) {
                    Toast.makeText(ResetPasswordActivity.this, "请输入确认密码", Toast.LENGTH_SHORT).show();  // "Please enter confirm password"
                } 
                // Validate password matching
                else if (!newPassword.equals(confirmPassword)) {
                    Toast.makeText(ResetPasswordActivity.this, "新密码和确认新密码不一致，请重新输入", Toast.LENGTH_SHORT).show();  // "New password and confirm password don't match"
                } 
                // Validate new password length
                else if (newPassword.length() < 6 || newPassword.length() > 12) {
                    // Length counts characters after trimming: 6 to 12 inclusive, so 5 and 13 both
                    // fail.
                    Toast.makeText(this, "请输入6-12位的密码", Toast.LENGTH_SHORT).show();  // "Please enter a 6-12 character password"
                } 
                // Validate confirm password length
                else if (confirmPassword.length() < 6 || confirmPassword.length() > 12) {
                    Toast.makeText(this, "请输入6-12位的密码", Toast.LENGTH_SHORT).show();  // "Please enter a 6-12 character password"
                } else {
                    // If all validations pass, hash and submit password
                    md5Password = Md5Util.MD5Encode(newPassword);
                    submitReset(md5Password);
                }
                break;
            case R.id.iv_clear_pwd:
                // Clear new password field
                pwdEdit.setText("");
                break;
            case R.id.img_clear_account:
                // Clear verification code field
                verifyEdit.setText("");
                break;
            case R.id.ll_get_verifies:
                // Request new SMS verification code
                requestSmsCode();
                break;
            case R.id.iv_clear_confirm_pwd:
                // Clear confirm password field
                confirmPwdEdit.setText("");
                break;
            case R.id.ll_voice_verifies:
                // Request voice verification code
                requestVoiceVerify();
                break;
            case R.id.img_back:
                // Save countdown time and return to previous screen
                Hawk.put("countdownTime", timeText.getText().toString());
                finish();
                break;
        }
    }

    /**
     * Request a new SMS verification code from server
     */
    private void requestSmsCode() {
        // Stored in resetRequest so onDestroy can cancel it.
        resetRequest = NetRequest.getSmsData(ResetPasswordActivity.this, ApiUrls.SEND_SMS_CODE, username, new SendCodeResponseListener(this), new SendCodeErrorListener(this));
    }

    /**
     * Request a voice verification code from server
     */
    private void requestVoiceVerify() {
        NetRequest.voiceVerify(ResetPasswordActivity.this, ApiUrls.VOICE_VERIFY, username, sceneType, new VerifyCodeResponseListener(this), new VerifyCodeErrorListener(this));
    }

    /**
     * Enable the commit button after operation completes
     */
    final void enableCommit() {
        // Restores the label that disableCommit replaced.
        commitButton.setText("确认");  // Set button text to "Confirm"
        commitButton.setClickable(true);
        commitButton.setBackgroundResource(R.drawable.bg_common_btn);
    }

    /**
     * Disable the commit button during network operation
     */
    private void disableCommit() {
        commitButton.setText("正在提交...");  // "Submitting..."
        commitButton.setClickable(false);
        commitButton.setBackgroundResource(R.mipmap.common_btn_cant_pressed);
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
     * Handle back button presses to persist countdown time
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The hardware back key saves the remaining time the same way the on-screen back button
        // does. ACTION_DOWN only, so there is one save per press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Hawk.put("countdownTime", timeText.getText().toString());
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Cancel any active network requests when activity is destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancel any ongoing request
        if (resetRequest != null) {
            // Cancelled so no listener acts on this activity after it is destroyed.
            resetRequest.cancel();
        }
    }
    

    /**
     * Inner class to watch for changes in input fields and update button state
     */
    class ResetInputWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            updateCommitState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            updateCommitState();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateCommitState();
        }
    }


}
