/*
 * Shows picked photos full screen in an ImagePagerFragment and lets the user delete them, working
 * directly on the fragment's own path list. The intent supplies the paths, the start page and
 * whether the delete button shows. A page-change listener is attached after creation, once the
 * pager exists. Deletions change that one list, which the pager counts and which back returns, so
 * no second copy has to be kept in step.
 */
package com.jalvano.usedcardealerapp.photopicker;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.photopicker.fragment.ImagePagerFragment;

import java.util.ArrayList;

/**
 * Previews picked photos and deletes them: the last one after a confirmation, the others at once
 * with an undo. Back returns the remaining paths under "SELECTED_PHOTOS".
 */
public class PhotoPagerActivity extends FragmentActivity implements View.OnClickListener {
    ImagePagerFragment pagerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.__picker_activity_photo_pager);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(PhotoPagerHelper.EXTRA_PHOTOS);
        int currentItem = getIntent().getIntExtra(PhotoPagerHelper.EXTRA_CURRENT_ITEM, 0);
        pagerFragment = ImagePagerFragment.newInstance(paths, currentItem);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, pagerFragment).commit();
        View deleteButton = findViewById(R.id.txt_delete);
        // The button shows unless the caller explicitly passes false.
        deleteButton.setVisibility(getIntent().getBooleanExtra(PhotoPagerHelper.EXTRA_SHOW_DELETE, true) ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The pager's view exists once the activity has started.
        pagerFragment.getViewPager().addOnPageChangeListener(new PagerPageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            onBackPressed();
            return;
        }
        // The page on screen is the one to delete.
        int index = pagerFragment.getCurrentItem();
        // With one photo left, removal waits for a confirmation; the dialog's delete listener gets
        // the index captured here.
        if (pagerFragment.getPaths().size() <= 1) {
            new AlertDialog.Builder(this)
                    .setTitle("确定删除这张图片吗？")
                    .setPositiveButton("删除", new DeletePhotoListener(this, index))
                    .setNegativeButton("取消", new DismissDialogListener(this))
                    .show();
        } else {
            // Removes from the fragment's own list, the one the adapter counts and onBackPressed
            // returns.
            String deleted = pagerFragment.getPaths().remove(index);
            // Redraws every page, since the adapter reports each one as changed; without this the
            // removed photo would stay on screen.
            pagerFragment.getViewPager().getAdapter().notifyDataSetChanged();
            // The undo action receives the index and the removed path.
            Snackbar.make(findViewById(R.id.container), "已删除", Snackbar.LENGTH_LONG)
                    .setAction("撤销", new AddPhotoListener(this, index, deleted))
                    .show();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Always RESULT_OK, carrying the current list even if nothing was deleted.
        intent.putStringArrayListExtra("SELECTED_PHOTOS", pagerFragment.getPaths());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
