package com.jalvano.usedcardealerapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Counts the seconds until a new verification code may be asked for: timeText shows the seconds
 * left and the code button stays disabled until the end, when "countdown" is broadcast with
 * status 1 so that a code may be asked for again.
 */
public class MyCountDownTimer extends CountDownTimer {
    private final Activity activity;
    private final TextView timeText;
    private final TextView verifyText;
    private final LinearLayout verifyLayout;

    public MyCountDownTimer(Activity activity, long millisInFuture, long countDownInterval,
                            TextView timeText, TextView verifyText, LinearLayout verifyLayout) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.timeText = timeText;
        this.verifyText = verifyText;
        this.verifyLayout = verifyLayout;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Reset on every tick, so the button stays disabled for the whole countdown.
        verifyLayout.setClickable(false);
        // Integer division: 59999 ms left shows 59.
        timeText.setText(String.valueOf(millisUntilFinished / 1000));
        verifyText.setText("秒后重新获取");
    }

    @Override
    public void onFinish() {
        // Clearing the seconds leaves only the retry text.
        timeText.setText("");
        verifyText.setText("重新获取验证码");
        verifyLayout.setClickable(true);
        // Receivers of the "countdown" action learn that the wait is over.
        activity.sendBroadcast(new Intent("countdown").putExtra("status", 1));
    }
}
