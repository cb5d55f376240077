/*
 * Click handler that flips the given Switch: it reads the switch's check field and calls
 * setChecked with the opposite value.
 */
package com.jalvano.usedcardealerapp.view;

import android.view.View;

class SwitchToggleListener implements View.OnClickListener {
    final Switch switchView;

    SwitchToggleListener(Switch switchView) {
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        if (switchView.check) {
            switchView.setChecked(false);
        } else {
            switchView.setChecked(true);
        }
    }
}
