/*
 * One-shot layout listener for PagerSlidingTabStrip. On the first global layout it copies the
 * pager's current item into currentPosition and scrolls the strip to that tab with no offset.
 */
package com.jalvano.usedcardealerapp.view;

import android.view.ViewTreeObserver;

class TabScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;

    TabScrollOnLayoutListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistered first so that later layouts do not keep scrolling the strip back to this
        // tab.
        strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        strip.currentPosition = strip.pager.getCurrentItem();
        strip.scrollToChild(strip.currentPosition, 0);
    }
}
