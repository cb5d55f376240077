package com.jalvano.usedcardealerapp.photopicker.fragment;

import android.database.Cursor;
import android.os.Bundle;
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

import java.util.ArrayList;

/**
 * Lists the device's images, newest first, in a grid of columnCount columns.
 */
public class PhotoPickerFragment extends Fragment {
    private PhotoGridAdapter photoGridAdapter;

    public static PhotoPickerFragment newInstance(boolean showCamera, boolean showGif, boolean previewEnabled,
                                                  int columnCount, int maxCount, ArrayList<String> originalPhotos) {
        Bundle args = new Bundle();
        args.putBoolean("SHOW_GIF", showGif);
        args.putBoolean("PREVIEW_ENABLED", previewEnabled);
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
        photoGridAdapter = new PhotoGridAdapter(this, getArguments().getStringArrayList("ORIGINAL_PHOTOS"));
        if (PermissionChecker.canLoadImage(getContext())) {
            loadPhotos(getArguments().getBoolean("SHOW_GIF"));
        }
    }

    private void loadPhotos(boolean showGif) {
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                + (showGif ? " or " + MediaStore.Images.Media.MIME_TYPE + "=?" : "");
        String[] types = showGif ? new String[]{"image/jpeg", "image/png", "image/gif"} : new String[]{"image/jpeg", "image/png"};
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection, types,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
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

    public PhotoGridAdapter getPhotoGridAdapter() {
        return photoGridAdapter;
    }

    void previewPhoto(int position) {
        if (!getArguments().getBoolean("PREVIEW_ENABLED", true)) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (PhotoItem photo : photoGridAdapter.photos) {
            paths.add(photo.getPath());
        }
        ((PhotoPickerActivity) getActivity()).setImagePagerFragment(ImagePagerFragment.newInstance(paths, position));
    }
}
