/*
 * Click handler for one tab of a PagerSlidingTabStrip; clicking selects the page at its fixed
 * position in the strip's pager.
 */
package com.jalvano.usedcardealerapp.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int position;

    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        strip.pager.setCurrentItem(position);
    }
}
