/*
 * Shows the activity_guide layout through the xUtils ContentView annotation and adds no logic
 * beyond the inherited onCreate.
 */
package com.jalvano.usedcardealerapp.ui.activity.homepage;

import android.os.Bundle;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;

/**
 * 新手引导
 */
@ContentView(R.layout.activity_guide)
public class GuideActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
