/*
 * Writes real JPEG files into external storage DCIM and registers itself as the provider for the
 * MediaStore authority, so the app's image queries read back those paths. Two static lists hold
 * the shared state. paths is what query returns and is refilled by each place call. scanned
 * collects every file passed to call and is never cleared, so a URI's id is the file's index in
 * it. place also grants the read-storage permission.
 */
package com.jalvano.usedcardealerapp.photopicker;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * Test helper: real JPEG files placed on the device, listed by a media provider as the phone's
 * MediaStore lists them, with the storage permission granted.
 */
public class DeviceImages extends ContentProvider {
    /**
     * Refilled on each place call; query lists the paths in the order they were written.
     */
    static final ArrayList<String> paths = new ArrayList<>();
    static final ArrayList<File> scanned = new ArrayList<>();

    public static ArrayList<String> place(int count) throws Exception {
        paths.clear();
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            // Each image has a different width (64 + i) and a red pixel at a different spot, so
            // the files differ in content, not only in name.
            BufferedImage image = new BufferedImage(64 + i, 48, BufferedImage.TYPE_INT_RGB);
            image.setRGB(i, i, 0xFF0000);
            File file = new File(dir, "photo" + i + ".jpg");
            ImageIO.write(image, "jpg", file);
            paths.add(file.getPath());
        }
        // Registering under MediaStore.AUTHORITY sends the app's MediaStore content URIs to this
        // class.
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return new ArrayList<>(paths);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Returns one DATA column with a row per placed path; projection, selection, args and
        // order are not applied.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (String path : paths) {
            cursor.addRow(new Object[]{path});
        }
        return cursor;
    }

    /** Scans a file as the media store does, which gives it a content URI of its own. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        scanned.add(new File(arg));
        Bundle out = new Bundle();
        // The id is the index of the file just added, e.g. the third scan gets id 2, which
        // scannedFile maps back to that file.
        out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, scanned.size() - 1));
        return out;
    }

    /** The file behind a URI that a scan gave. */
    public static File scannedFile(Uri uri) {
        // An id that no scan gave throws IndexOutOfBoundsException.
        return scanned.get((int) ContentUris.parseId(uri));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insert returns null, and delete and update report zero rows changed.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
