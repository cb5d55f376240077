/*
 * The delayed step of the welcome screen: it opens LoginActivity and then finishes
 * WelcomeActivity, so pressing back from login does not return here.
 */
package com.jalvano.usedcardealerapp.ui.activity.homepage;

import android.content.Intent;

import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;

class WelcomeLoginRedirectTask implements Runnable {

    final WelcomeActivity welcomeActivity;

    WelcomeLoginRedirectTask(final WelcomeActivity act) {
        welcomeActivity = act;
    }

    @Override
    public void run() {
        welcomeActivity.startActivity(new Intent(welcomeActivity, LoginActivity.class));
        welcomeActivity.finish();
    }

}
