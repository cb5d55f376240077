/*
 * Click handler that puts a photo path back into the pager fragment's path list at a fixed
 * position. It then refreshes the pager adapter and scrolls smoothly to that page.
 */
package com.jalvano.usedcardealerapp.photopicker;

import android.view.View;

class AddPhotoListener implements View.OnClickListener {
    final PhotoPagerActivity activity;
    final int position;
    final String photoPath;

    AddPhotoListener(PhotoPagerActivity activity, int position, String photoPath) {
        this.activity = activity;
        this.position = position;
        this.photoPath = photoPath;
    }

    @Override
    public void onClick(View v) {
        // On an empty list, add(index) accepts only index 0, so the path is appended instead. On a
        // non-empty list, position must be at most the list size.
        if (activity.pagerFragment.getPaths().size() > 0) {
            activity.pagerFragment.getPaths().add(position, photoPath);
        } else {
            activity.pagerFragment.getPaths().add(photoPath);
        }
        activity.pagerFragment.getViewPager().getAdapter().notifyDataSetChanged();
        activity.pagerFragment.getViewPager().setCurrentItem(position, true);

    }
}
