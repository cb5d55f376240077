package com.jalvano.usedcardealerapp.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;

import com.jalvano.usedcardealerapp.utils.AppManager;

import org.xutils.x;

/**
 * Lays out each screen from its @ContentView, binds its @ViewInject fields and registers it with
 * AppManager.
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so a subclass can use its injected fields once its own
        // super.onCreate returns.
        x.view().inject(this);
        AppManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered here so AppManager never keeps a destroyed activity.
        AppManager.removeActivity(this);
        super.onDestroy();
    }
}
