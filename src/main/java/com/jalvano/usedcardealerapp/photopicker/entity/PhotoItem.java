/*
 * Holds one image's file path, set once; the picker grid shows and selects photos by it.
 */
package com.jalvano.usedcardealerapp.photopicker.entity;

/**
 * One image of the device.
 */
public class PhotoItem {
    private final String path;

    public PhotoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
