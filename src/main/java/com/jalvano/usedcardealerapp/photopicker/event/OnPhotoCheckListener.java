package com.jalvano.usedcardealerapp.photopicker.event;

import com.jalvano.usedcardealerapp.photopicker.entity.PhotoItem;

/**
 * Asked before a grid photo is toggled: isCheck is whether it is selected now, and
 * selectedItemCount how many are selected before the toggle. Returning false keeps it as it is.
 */
public interface OnPhotoCheckListener {
    /**
     * position counts photos only, without the camera cell.
     */
    boolean onItemChecked(int position, PhotoItem photo, boolean isCheck, int selectedItemCount);
}
