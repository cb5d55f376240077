/*
 * Dialog button handler that removes the path at the stored position from the pager's list and
 * refreshes the adapter. It then leaves the screen through the activity's onBackPressed.
 */
package com.jalvano.usedcardealerapp.photopicker;

import android.content.DialogInterface;

class DeletePhotoListener implements DialogInterface.OnClickListener {
    final PhotoPagerActivity activity;
    final int position;

    DeletePhotoListener(PhotoPagerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Position must still be inside the list, or remove throws IndexOutOfBoundsException.
        activity.pagerFragment.getPaths().remove(position);
        activity.pagerFragment.getViewPager().getAdapter().notifyDataSetChanged();
        activity.onBackPressed();
    }
}
