/*
 * Hosts the photo grid fragment and reads its options from Intent extras: camera, GIF, preview,
 * MAX_COUNT, column and ORIGINAL_PHOTOS. It creates the fragment under the tag "tag" only if none
 * exists yet. A PhotoSelectionListener on the grid adapter reads maxCount and photoPickerFragment
 * from this activity, which is why those fields are package-visible. The done action returns the
 * adapter's selected paths as SELECTED_PHOTOS with RESULT_OK. Back first plays the preview pager's
 * exit animation and pops it, or else leaves normally.
 */
package com.jalvano.usedcardealerapp.photopicker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.photopicker.fragment.ImagePagerFragment;
import com.jalvano.usedcardealerapp.photopicker.fragment.PhotoPickerFragment;

import java.util.ArrayList;

public class PhotoPickerActivity extends FragmentActivity implements View.OnClickListener {
    PhotoPickerFragment photoPickerFragment;
    /**
     * Default of 9 matches the MAX_COUNT fallback in onCreate. PhotoSelectionListener treats 1 or
     * less as single-select mode.
     */
    int maxCount = 9;
    private ImageView backButton;
    private TextView doneText;
    private boolean previewEnabled = false;
    private boolean showGif = false;
    private ImagePagerFragment imagePagerFragment;
    private int columnCount = 3;
    private ArrayList<String> originalPhotos = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean showCamera = getIntent().getBooleanExtra("SHOW_CAMERA", true);
        boolean showGif = getIntent().getBooleanExtra("SHOW_GIF", false);
        // These locals, not the fields of the same names, are what newInstance receives below.
        // Only showGif is copied to its field, through setShowGif.
        boolean previewEnabled = getIntent().getBooleanExtra("PREVIEW_ENABLED", true);
        setShowGif(showGif);

        setContentView(R.layout.__picker_activity_photo_picker);
        doneText = (TextView) findViewById(R.id.txt_done);
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        doneText.setOnClickListener(this);
        maxCount = getIntent().getIntExtra("MAX_COUNT", 9);
        columnCount = getIntent().getIntExtra("column", 3);
        originalPhotos = getIntent().getStringArrayListExtra("ORIGINAL_PHOTOS");

        // After a configuration change, the fragment manager restores the fragment under "tag".
        // The lookup then finds it, and newInstance with the new extras is skipped.
        photoPickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag("tag");

        if (photoPickerFragment == null) {
            photoPickerFragment = PhotoPickerFragment.newInstance(showCamera, showGif, previewEnabled, columnCount, maxCount, originalPhotos);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, photoPickerFragment, "tag")
                    .commit();
            // Runs the commit at once instead of later, so the fragment is attached before its
            // adapter is requested below.
            getSupportFragmentManager().executePendingTransactions();
        }


        // Set on every onCreate, including when the fragment was restored. The listener holds this
        // activity instance, so a recreated activity must install its own.
        photoPickerFragment.getPhotoGridAdapter().setOnPhotoCheckListener(new PhotoSelectionListener(this));
    }

    @Override
    public void onBackPressed() {
        // Only while the pager preview is showing. The exit animation runs first, and
        // PopBackStackRunnable then pops the preview to return to the grid.
        if (imagePagerFragment != null && imagePagerFragment.isVisible()) {
            imagePagerFragment.runExitAnimation(new PopBackStackRunnable(this));
        } else {
            super.onBackPressed();
        }
    }

    public void setImagePagerFragment(ImagePagerFragment imagePageFragment) {
        this.imagePagerFragment = imagePageFragment;
        // addToBackStack is what lets PopBackStackRunnable, or the system back key, bring the grid
        // fragment back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, this.imagePagerFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Calls super.onBackPressed directly, so the home button skips the preview exit
            // animation handled in onBackPressed.
            super.onBackPressed();
        } else if (item.getItemId() == R.id.done) {
            // done with selected photos
            Intent intent = new Intent();
            intent.putStringArrayListExtra("SELECTED_PHOTOS", photoPickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Lets the selection listener use this activity as the Context for its Toast.
     */
    public PhotoPickerActivity getSelf() {
        return this;
    }

    public boolean isShowGif() {
        return showGif;
    }

    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Same result as the done menu item: the adapter's selected paths under
            // SELECTED_PHOTOS, with RESULT_OK, then finish.
            case R.id.txt_done:
                // done with selected photos
                Intent intent = new Intent();
                intent.putStringArrayListExtra("SELECTED_PHOTOS", photoPickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

}
