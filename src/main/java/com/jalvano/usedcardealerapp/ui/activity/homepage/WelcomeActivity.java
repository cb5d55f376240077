/*
 * Shows the welcome layout. 2000 ms after creation it runs WelcomeLoginRedirectTask, which opens
 * LoginActivity and finishes this screen, and onDestroy removes that task if it is still pending.
 */
package com.jalvano.usedcardealerapp.ui.activity.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 欢迎引导页
 *
 */
@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity {
    @ViewInject(R.id.img_advertisment)
    private ImageView advertisementImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // handler and redirectTask are instance fields, so they are set before onCreate runs even
        // though they are declared below it.
        handler.postDelayed(redirectTask, 2000);
    }

    private final Handler handler = new Handler();
    private final Runnable redirectTask = new WelcomeLoginRedirectTask(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving within the 2000 ms opens no login screen later.
        handler.removeCallbacks(redirectTask);
    }
}
