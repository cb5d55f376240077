package com.jalvano.usedcardealerapp.photopicker.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Images may be listed and loaded only with the storage read permission.
 */
public class PermissionChecker {

    public static boolean canLoadImage(Context context) {
        // Only checks the permission and never asks for it, so a caller must request it itself.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
