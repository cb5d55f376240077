/*
 * Checks each tap on a grid photo against activity.maxCount. It returns false when the new count
 * would exceed the limit and true otherwise.
 */
package com.jalvano.usedcardealerapp.photopicker;

import android.widget.Toast;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.photopicker.entity.PhotoItem;
import com.jalvano.usedcardealerapp.photopicker.event.OnPhotoCheckListener;

import java.util.List;

class PhotoSelectionListener implements OnPhotoCheckListener {
    final PhotoPickerActivity activity;

    PhotoSelectionListener(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemChecked(int position, PhotoItem photo, boolean isCheck, int selectedItemCount) {
        // the total count of pics be selected
        int totalCount = isCheck ? selectedItemCount - 1 : selectedItemCount + 1;
        // isCheck means the photo is already checked, so the tap unchecks it. With 3 selected,
        // unchecking gives 2 and checking gives 4, and with maxCount 3 only the 4 is refused.
        if (activity.maxCount <= 1) {
            // single mode
            List<String> currentPhotos = activity.photoPickerFragment.getPhotoGridAdapter().getSelectedPhotos();
            // Single mode: picking a different photo clears the old choice and notifies the
            // adapter, then returns true. Tapping the already selected photo leaves the list as it
            // is.
            if (!currentPhotos.contains(photo.getPath())) {
                currentPhotos.clear();
                activity.photoPickerFragment.getPhotoGridAdapter().notifySelectionChanged();
            }
        } else if (totalCount > activity.maxCount) {
            Toast.makeText(activity.getSelf(), activity.getString(R.string.__picker_over_max_count_tips, activity.maxCount), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
