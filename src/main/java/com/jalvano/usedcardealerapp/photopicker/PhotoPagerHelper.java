/*
 * Creates the Intent that opens PhotoPagerActivity. A builder collects the photo list, starting
 * index and delete flag in a Bundle under the EXTRA_* keys. Each start overload then passes
 * getIntent(context) to startActivityForResult on an activity or a fragment. Overloads without a
 * request code use REQUEST_CODE, so the caller's onActivityResult receives 666 for these.
 */
package com.jalvano.usedcardealerapp.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class PhotoPagerHelper {
    public static final int REQUEST_CODE = 666;
    public static final String EXTRA_CURRENT_ITEM = "current_item";
    public static final String EXTRA_PHOTOS = "photos";
    public static final String EXTRA_SHOW_DELETE = "show_delete";

    public static PhotoPagerBuilder newBuilder() {
        return new PhotoPagerBuilder();
    }

    public static class PhotoPagerBuilder {
        private Bundle extras;
        private Intent intent;

        public PhotoPagerBuilder() {
            extras = new Bundle();
            intent = new Intent();
        }

        public void start(@NonNull Activity activity, int requestCode) {
            activity.startActivityForResult(getIntent(activity), requestCode);
        }

        public void start(@NonNull Context context, @NonNull Fragment fragment, int requestCode) {
            // The context only sets the Intent's target class. Because the fragment launches it,
            // the result goes to that fragment's onActivityResult.
            fragment.startActivityForResult(getIntent(context), requestCode);
        }

        public void start(@NonNull Context context, @NonNull Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), REQUEST_CODE);
        }

        public void start(@NonNull Activity activity) {
            start(activity, REQUEST_CODE);
        }

        public Intent getIntent(@NonNull Context context) {
            // The builder keeps one Intent and one Bundle. Each call sets the class again and adds
            // the Bundle's current extras to the same Intent, which is then returned.
            intent.setClass(context, PhotoPagerActivity.class);
            intent.putExtras(extras);
            return intent;
        }

        public PhotoPagerBuilder setPhotos(ArrayList<String> photos) {
            extras.putStringArrayList(EXTRA_PHOTOS, photos);
            return this;
        }

        /**
         * @param currentItem should be the position of photo in photos
         */
        public PhotoPagerBuilder setCurrentItem(int currentItem) {
            // The index is stored as given. Keeping it inside the photo list is up to the caller.
            extras.putInt(EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        public PhotoPagerBuilder setShowDelete(boolean showDelete) {
            extras.putBoolean(EXTRA_SHOW_DELETE, showDelete);
            return this;
        }

    }
}
