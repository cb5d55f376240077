package com.jalvano.usedcardealerapp.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalvano.usedcardealerapp.utils.AppManager;

import org.xutils.x;

/**
 * Lays out each screen from its @ContentView, binds its @ViewInject fields and registers it with
 * AppManager.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the @ContentView layout and binds fields, so subclasses can use their views right
        // after super.onCreate.
        x.view().inject(this);
        AppManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so AppManager drops the activity before it is destroyed.
        AppManager.removeActivity(this);
        super.onDestroy();
    }
}
