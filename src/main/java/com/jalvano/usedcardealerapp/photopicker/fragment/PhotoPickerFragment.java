/*
 * Lists the device's JPEG and PNG images, plus GIFs when asked, from the media store into a
 * PhotoGridAdapter and shows them in a grid. All options come from the arguments made by
 * newInstance. The photos load in onCreate, before the grid is attached, and only with the storage
 * read permission; without it the grid starts empty. The adapter calls back into openCamera and
 * previewPhoto: a camera photo goes to the front and is toggled as picked, and a preview hands
 * every photo path and the tapped index to PhotoPickerActivity. The selection lives in the
 * adapter, reached through getPhotoGridAdapter.
 */
package com.jalvano.usedcardealerapp.photopicker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.photopicker.PhotoPickerActivity;
import com.jalvano.usedcardealerapp.photopicker.entity.PhotoItem;
import com.jalvano.usedcardealerapp.photopicker.utils.PermissionChecker;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the device's images, newest first, in a grid of columnCount columns, after a camera cell
 * when SHOW_CAMERA is set; a photo taken with the camera joins the grid as picked.
 */
public class PhotoPickerFragment extends Fragment {
    /**
     * Tags the camera request so onActivityResult ignores other results.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private PhotoGridAdapter photoGridAdapter;
    /**
     * Kept from openCamera until onActivityResult, where its length shows whether the camera wrote
     * the photo.
     */
    private File cameraFile;

    public static PhotoPickerFragment newInstance(boolean showCamera, boolean showGif, boolean previewEnabled,
                                                  int columnCount, int maxCount, ArrayList<String> originalPhotos) {
        Bundle args = new Bundle();
        args.putBoolean("SHOW_CAMERA", showCamera);
        args.putBoolean("SHOW_GIF", showGif);
        args.putBoolean("PREVIEW_ENABLED", previewEnabled);
        // Read in onCreateView, which falls back to 3 columns only when the argument is absent.
        args.putInt("column", columnCount);
        args.putInt("MAX_COUNT", maxCount);
        args.putStringArrayList("ORIGINAL_PHOTOS", originalPhotos);
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoGridAdapter = new PhotoGridAdapter(this, getArguments().getStringArrayList("ORIGINAL_PHOTOS"),
                getArguments().getBoolean("SHOW_CAMERA"));
        // Without the permission no query runs, so only the camera cell appears, if it is shown.
        if (PermissionChecker.canLoadImage(getContext())) {
            loadPhotos(getArguments().getBoolean("SHOW_GIF"));
        }
    }

    private void loadPhotos(boolean showGif) {
        // One placeholder per MIME type, two without GIFs and three with them, matching the length
        // of types.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                + (showGif ? " or " + MediaStore.Images.Media.MIME_TYPE + "=?" : "");
        String[] types = showGif ? new String[]{"image/jpeg", "image/png", "image/gif"} : new String[]{"image/jpeg", "image/png"};
        // Only the DATA column is requested, so column 0 below is the file path; sorting by
        // DATE_ADDED descending puts the newest first.
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection, types,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Appended without a notify; none is needed because onCreate runs before the grid gets
            // the adapter.
            photoGridAdapter.photos.add(new PhotoItem(cursor.getString(0)));
        }
        cursor.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.__picker_fragment_photo_picker, container, false);
        GridView grid = (GridView) root.findViewById(R.id.gv_photos);
        grid.setNumColumns(getArguments().getInt("column", 3));
        grid.setAdapter(photoGridAdapter);
        return root;
    }

    /** Asks the phone's camera for a photo, written to a new file in the app's external storage. */
    void openCamera() {
        // The name uses the current time in milliseconds, so each shot gets its own file.
        cameraFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this file instead of returning it in the result
        // intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // File.length is 0 for a missing or empty file, so a cancelled or failed capture adds
        // nothing.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK && cameraFile.length() > 0) {
            PhotoItem photo = new PhotoItem(cameraFile.getPath());
            // The new photo goes to the front of the list, so it is photo index 0 and sits right
            // after the camera cell.
            photoGridAdapter.photos.add(0, photo);
            // Goes through the usual check, so the listener can refuse it; an allowed toggle also
            // redraws the grid, which shows the new cell.
            photoGridAdapter.toggle(0, photo);
        }
    }

    public PhotoGridAdapter getPhotoGridAdapter() {
        return photoGridAdapter;
    }

    void previewPhoto(int position) {
        // Previews open unless the argument is explicitly false.
        if (!getArguments().getBoolean("PREVIEW_ENABLED", true)) {
            return;
        }
        // Built fresh from photos alone, without the camera cell, so position, a photo index,
        // points at the tapped photo.
        ArrayList<String> paths = new ArrayList<>();
        for (PhotoItem photo : photoGridAdapter.photos) {
            paths.add(photo.getPath());
        }
        ((PhotoPickerActivity) getActivity()).setImagePagerFragment(ImagePagerFragment.newInstance(paths, position));
    }
}
