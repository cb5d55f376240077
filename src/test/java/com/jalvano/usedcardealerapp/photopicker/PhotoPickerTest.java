/*
 * Drives the photo picker and the photo pager on images that DeviceImages places. The shared
 * helper check taps a photo's check mark in a cell view the grid's adapter builds. The shared
 * helper done taps the done button and returns the selected paths from the result intent. The
 * tests cover the maximum count, single-pick mode, and deleting in the pager with undo and a
 * confirmation before the last photo.
 */
package com.jalvano.usedcardealerapp.photopicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.jalvano.usedcardealerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /** Taps the check mark of grid photo i, after the camera cell, as a user would. */
    public static void check(PhotoPickerActivity picker, int i) {
        GridView grid = picker.findViewById(R.id.gv_photos);
        ListAdapter adapter = grid.getAdapter();
        // Position i + 1 skips the camera cell at position 0. The cell view comes straight from
        // the adapter, so this works even for cells not laid out on screen.
        adapter.getView(i + 1, null, grid).findViewById(R.id.v_selected).performClick();
    }

    public static ArrayList<String> done(PhotoPickerActivity picker) {
        picker.findViewById(R.id.txt_done).performClick();
        // Fails unless the picker finished with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS");
    }

    private static PhotoPickerActivity open(int maxCount) {
        // MAX_COUNT sets the picker's limit; a limit of 1 gives the single mode tested below.
        return Robolectric.buildActivity(PhotoPickerActivity.class, new Intent().putExtra("MAX_COUNT", maxCount)).setup().get();
    }

    @Test
    public void pickerListsTheDevicesImagesAndRefusesPastTheMaxCount() throws Exception {
        ArrayList<String> images = DeviceImages.place(3);
        PhotoPickerActivity picker = open(2);
        // Three images plus the camera cell give four grid items.
        assertEquals(4, ((GridView) picker.findViewById(R.id.gv_photos)).getAdapter().getCount());
        check(picker, 0);
        check(picker, 2);
        // With two already chosen, this third check is refused with a toast naming the limit.
        // Images 0 and 2 stay chosen, in the order they were picked.
        check(picker, 1);
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        ArrayList<String> chosen = done(picker);
        assertEquals(2, chosen.size());
        assertEquals(images.get(0), chosen.get(0));
        assertEquals(images.get(2), chosen.get(1));
    }

    @Test
    public void singleModeKeepsOnlyTheLastPick() throws Exception {
        ArrayList<String> images = DeviceImages.place(3);
        PhotoPickerActivity picker = open(1);
        check(picker, 0);
        // In single mode a second check replaces the first rather than being refused.
        check(picker, 1);
        ArrayList<String> chosen = done(picker);
        assertEquals(1, chosen.size());
        assertEquals(images.get(1), chosen.get(0));
    }

    @Test
    public void pagerDeletesWithUndoAndConfirmsTheLastDelete() throws Exception {
        ArrayList<String> images = DeviceImages.place(2);
        Intent intent = PhotoPagerHelper.newBuilder().setPhotos(new ArrayList<>(images)).setCurrentItem(1)
                .getIntent(org.robolectric.RuntimeEnvironment.getApplication());
        PhotoPagerActivity pager = Robolectric.buildActivity(PhotoPagerActivity.class, intent).setup().get();

        // Deleting one of two photos happens at once and shows a snackbar. Idling the looper adds
        // the snackbar's view before its undo action is looked up.
        pager.findViewById(R.id.txt_delete).performClick();
        assertEquals(1, pager.pagerFragment.getPaths().size());
        shadowOf(Looper.getMainLooper()).idle();
        View undo = pager.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action);
        undo.performClick();
        // Undo restores the list, order included.
        assertEquals(images, pager.pagerFragment.getPaths());

        pager.findViewById(R.id.txt_delete).performClick();
        // The first of these two deletes removes a photo at once. The second would empty the list,
        // so it asks in a dialog, and the positive button confirms it.
        pager.findViewById(R.id.txt_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.pagerFragment.getPaths().size());
        // After the last delete the result intent carries an empty list.
        assertEquals(0, shadowOf(pager).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS").size());
    }
}
