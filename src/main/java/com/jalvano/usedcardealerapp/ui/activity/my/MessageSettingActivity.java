/*
 * Shows three switches for push, sound and vibration reminders, each backed by a Hawk flag that
 * defaults to true. initSwitches reads the flags, brings JPush in line with the push flag and sets
 * each switch, then attaches one listener per switch.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;
import com.orhanobut.hawk.Hawk;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 消息提醒设置
 */
@ContentView(R.layout.activity_message_setting)
public class MessageSettingActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.txt_top_title)
    private TextView topTitle;
    @ViewInject(R.id.img_back)
    private ImageView backButton;

    @ViewInject(R.id.switchView)
    private Switch pushSwitch;
    @ViewInject(R.id.switchView_voice)
    private Switch voiceSwitch;
    @ViewInject(R.id.switchView_shake)
    private Switch shakeSwitch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSwitches();
    }

    private void initSwitches() {
        topTitle.setText("消息提醒");
        backButton.setOnClickListener(this);
        // A missing key counts as on, so with nothing stored all three reminders start enabled.
        boolean isOpenPush = Hawk.get("isOpenJPush", true);
        boolean isOpenSound = Hawk.get("isOpenSound", true);
        boolean isOpenVibrate = Hawk.get("isOpenVibrate", true);

        if (isOpenPush) {
            // Push is resumed only if JPush reports it stopped, so the call is skipped when push
            // is already running.
            if (JPushInterface.isPushStopped(getApplicationContext())) {
                JPushInterface.resumePush(getApplicationContext());
                pushSwitch.setChecked(true);
            }
        } else {
            // A stored off flag stops JPush each time this screen opens, keeping the service in
            // step with the setting.
            JPushInterface.stopPush(getApplicationContext());
            pushSwitch.setChecked(false);
        }

        if (isOpenSound) {
            voiceSwitch.setChecked(true);
        } else {
            voiceSwitch.setChecked(false);
        }

        if (isOpenVibrate) {
            shakeSwitch.setChecked(true);
        } else {
            shakeSwitch.setChecked(false);
        }

        // Listeners are attached after the initial setChecked calls, so setting the starting state
        // does not fire them.
        pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
        voiceSwitch.setOnCheckedChangeListener(new SoundSwitchListener(this));
        shakeSwitch.setOnCheckedChangeListener(new VibrateSwitchListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }


}
