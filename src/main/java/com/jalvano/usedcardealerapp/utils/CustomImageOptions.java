package com.jalvano.usedcardealerapp.utils;

import com.jalvano.usedcardealerapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image loader options for car and message pictures: cached, with the app icon while loading or
 * when the picture fails.
 */
public class CustomImageOptions {

    public static DisplayImageOptions getWholeOptions() {
        // The app icon also stands in for an empty URI; pictures are kept in both memory and disk
        // caches.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon)
                .showImageOnFail(R.mipmap.icon)
                .showImageForEmptyUri(R.mipmap.icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
