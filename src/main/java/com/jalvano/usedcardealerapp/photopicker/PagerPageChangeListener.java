/*
 * Page-change listener for PhotoPagerActivity's pager. Its only override, onPageScrolled, is
 * empty, so it reacts to no page events.
 */
package com.jalvano.usedcardealerapp.photopicker;

import android.support.v4.view.ViewPager;

class PagerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final PhotoPagerActivity activity;

    PagerPageChangeListener(PhotoPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
