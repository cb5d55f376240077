/*
 * Feeds a GridView with the picker's photos and keeps the paths the user has selected. The
 * fragment fills photos directly. Positions passed to toggle and previewPhoto are photo indexes,
 * with the camera cell already subtracted. toggle asks the OnPhotoCheckListener using the state
 * from before the change, moves the path into or out of selectedPhotos, and redraws. The camera
 * cell calls back into the fragment to open the camera.
 */
package com.jalvano.usedcardealerapp.photopicker.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.photopicker.entity.PhotoItem;
import com.jalvano.usedcardealerapp.photopicker.event.OnPhotoCheckListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: an optional camera cell first, then each photo with its check mark; tapping
 * the mark toggles the selection when the OnPhotoCheckListener allows it, tapping the photo
 * previews it.
 */
public class PhotoGridAdapter extends BaseAdapter {
    private final PhotoPickerFragment fragment;
    /**
     * Filled by PhotoPickerFragment without a notify, so it must be complete before the grid gets
     * the adapter, or be followed by a redraw.
     */
    final List<PhotoItem> photos = new ArrayList<>();
    /**
     * Paths rather than items, so an earlier selection passed in as originalPhotos matches a photo
     * by its path; toggle never adds a path twice.
     */
    private final List<String> selectedPhotos = new ArrayList<>();
    private OnPhotoCheckListener onPhotoCheckListener;
    private final boolean showCamera;

    PhotoGridAdapter(PhotoPickerFragment fragment, List<String> originalPhotos, boolean showCamera) {
        this.fragment = fragment;
        this.showCamera = showCamera;
        // A null originalPhotos just starts with nothing selected.
        if (originalPhotos != null) {
            selectedPhotos.addAll(originalPhotos);
        }
    }

    public void setOnPhotoCheckListener(OnPhotoCheckListener listener) {
        onPhotoCheckListener = listener;
    }

    /** The selection itself, so a listener may change it. */
    public List<String> getSelectedPhotos() {
        return selectedPhotos;
    }

    public ArrayList<String> getSelectedPhotoPaths() {
        // A copy, so the caller can keep it while the selection goes on changing.
        return new ArrayList<>(selectedPhotos);
    }

    public void notifySelectionChanged() {
        notifyDataSetChanged();
    }

    /** Selects or unselects the photo when the listener allows it. */
    void toggle(int position, PhotoItem photo) {
        // isCheck and the size are taken before the change: toggling a selected photo with 3
        // selected asks (position, photo, true, 3) and, if allowed, leaves 2.
        boolean isCheck = selectedPhotos.contains(photo.getPath());
        // With no listener, every toggle goes through; a false answer leaves the selection and the
        // grid untouched.
        if (onPhotoCheckListener == null
                || onPhotoCheckListener.onItemChecked(position, photo, isCheck, selectedPhotos.size())) {
            if (isCheck) {
                selectedPhotos.remove(photo.getPath());
            } else {
                selectedPhotos.add(photo.getPath());
            }
            // Redraws all cells so each check mark matches the new selection.
            notifyDataSetChanged();
        }
    }

    private int cameraCells() {
        // The number of cells ahead of the photos: 1 when the camera is shown, else 0. Every grid
        // position is offset by it.
        return showCamera ? 1 : 0;
    }

    @Override
    public int getCount() {
        return photos.size() + cameraCells();
    }

    @Override
    public PhotoItem getItem(int position) {
        // With the camera shown, position 0 is the camera cell and has no item, so this returns
        // null there.
        return position < cameraCells() ? null : photos.get(position - cameraCells());
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, so the grid never hands a camera cell's view back for reuse as a photo
        // cell, which needs iv_photo and v_selected.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < cameraCells() ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.__picker_item_camera, parent, false);
                // The camera click doesn't depend on position, so it is set once, when the view is
                // made.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.openCamera();
                    }
                });
            }
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.__picker_item_photo, parent, false);
        }
        // Photo index: with the camera shown, grid position 4 is photo 3.
        final int index = position - cameraCells();
        final PhotoItem photo = photos.get(index);
        ImageView photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
        ImageView checkView = (ImageView) convertView.findViewById(R.id.v_selected);
        Glide.with(fragment).load(new File(photo.getPath())).centerCrop().into(photoView);
        checkView.setImageResource(selectedPhotos.contains(photo.getPath())
                ? R.mipmap.check_selected : R.mipmap.checkbox_unselected);
        // Both listeners are set on every bind, because a recycled view may now show a different
        // photo, and the old index would be wrong.
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(index, photo);
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index leaves out the camera cell, which matches the path list that
                // previewPhoto builds from photos alone.
                fragment.previewPhoto(index);
            }
        });
        return convertView;
    }
}
