/*
 * Exit-animation callback that pops the top back-stack entry, such as the pager added by
 * setImagePagerFragment. It pops only when the stack holds at least one entry.
 */
package com.jalvano.usedcardealerapp.photopicker;

class PopBackStackRunnable implements Runnable {
    final PhotoPickerActivity activity;

    PopBackStackRunnable(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }
}
