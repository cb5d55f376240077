/*
 * Runs only the base class setup on creation and sets no layout or views of its own.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.os.Bundle;

import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;

public class PayMethodActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

}
