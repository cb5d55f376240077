/*
 * Builds the intent for PhotoPickerActivity and starts it for a result.
 */
package com.jalvano.usedcardealerapp.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens PhotoPickerActivity for a result; the chosen paths come back under "SELECTED_PHOTOS".
 */
public class PhotoPicker {
    /**
     * The caller matches this in onActivityResult to find the picker's answer.
     */
    public static final int REQUEST_CODE = 233;

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private final Intent intent = new Intent();

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            intent.putExtra("MAX_COUNT", photoCount);
            return this;
        }

        /**
         * The target class is set only here, so extras may be set in any order beforehand; calling
         * start again reuses the same intent.
         */
        public void start(Activity activity) {
            intent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
