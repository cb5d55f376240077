/*
 * MainActivity posts this Runnable after a first back press. Running it sets pressCount to zero,
 * so the next press starts counting again.
 */
package com.jalvano.usedcardealerapp.ui.activity.homepage;

class MainExitResetTask implements Runnable {

    final MainActivity mainActivity;

    MainExitResetTask(final MainActivity act) {
        mainActivity = act;
    }

    @Override
    public void run() {
        mainActivity.pressCount = 0;
    }

}
