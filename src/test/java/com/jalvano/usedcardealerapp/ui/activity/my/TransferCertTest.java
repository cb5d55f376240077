/*
 * Covers the transfer certificate screen, where six photo slots are each filled through
 * PhotoPickerActivity, a transfer type is chosen and the photos are uploaded for car c8. After an
 * upload, the back end must hold six non-empty pictures, and the car list and order detail must
 * show the transfer step as reached. One test fills a slot from the camera and another shows that
 * a commit is refused when photos are missing. The public helpers pickSix and done are shared with
 * other tests, and MyPagesTest reuses done for its order steps.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import static com.jalvano.usedcardealerapp.BackEnd.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.BackEnd;
import com.jalvano.usedcardealerapp.LoginTest;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.photopicker.DeviceImages;
import com.jalvano.usedcardealerapp.photopicker.PhotoPickerActivity;
import com.jalvano.usedcardealerapp.photopicker.PhotoPickerTest;
import com.jalvano.usedcardealerapp.ui.fragment.MyCarListFragment;
import com.jalvano.usedcardealerapp.ui.fragment.MyPagesTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class TransferCertTest {

    @Before
    public void setUp() {
        BackEnd.freshServer();
        LoginTest.logIn();
    }

    @Test
    public void sixPickedImagesAreCompressedAndUploaded() throws Exception {
        // Six device images are placed so that picker item i can go into slot i.
        DeviceImages.place(6);
        CommitTransferActivity commit = Robolectric.buildActivity(CommitTransferActivity.class,
                new Intent().putExtra("used_car_id", "c8")).setup().get();
        pickSix(commit);

        commit.findViewById(R.id.txt_commit).performClick();
        // With all photos present, the commit is still refused until a transfer type is chosen;
        // clicking ll2 checks checkBox2.
        assertEquals("请选择过户类型", ShadowToast.getTextOfLatestToast());
        commit.findViewById(R.id.ll2).performClick();
        assertTrue(commit.checkBox2.isChecked());
        commit.findViewById(R.id.txt_commit).performClick();
        // The screen finishes once the upload has succeeded.
        await(commit::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The back end keeps the uploaded pictures per car id, and it must hold one non-empty
        // picture for each of the six slots.
        Map<String, byte[]> stored = BackEnd.server().transferCert("c8");
        assertEquals(6, stored.size());
        for (byte[] picture : stored.values()) {
            assertTrue(picture.length > 0);
        }

        MyCarListActivity myCars = Robolectric.buildActivity(MyCarListActivity.class, new Intent().putExtra("showTag", 1)).setup().get();
        // The "ordered" tab of the car list now shows the car with its certificate marked as
        // submitted.
        ListView list = MyPagesTest.tab(myCars, MyCarListFragment.class, "ordered").getView().findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("过户凭证已提交", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_status)).getText().toString());

        // The order now stands at its transfer step, shows where to transfer, and asks for no certificate.
        list.performItemClick(null, 0, 0);
        // The row click starts the order detail, which is built from the intent taken off the car
        // list's shadow.
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(myCars).getNextStartedActivity()).setup().get();
        await(() -> order.transferInfoLayout.getVisibility() == View.VISIBLE);
        assertEquals("城东路1号车管所", order.transferAddressText.getText().toString());
        // Step 4 is reached and step 5 is not yet.
        assertTrue(done(order.stepImage4));
        assertFalse(done(order.stepImage5));
        assertEquals(View.GONE, order.orderOperatorText.getVisibility());
        assertEquals("查看验车地点", order.checkText.getText().toString());
    }

    /** Whether an order step shows as reached. */
    public static boolean done(View step) {
        // A step counts as reached only when its image was created from the done mipmap; any other
        // drawable reads as not reached. The cast fails if the view is not an ImageView.
        return shadowOf(((android.widget.ImageView) step).getDrawable()).getCreatedFromResId() == R.mipmap.order_detail_done;
    }

    /** Fills the six photo slots with the six device images, each through its picker. */
    public static void pickSix(CommitTransferActivity commit) {
        // Slot ids in the same order as txt1 to txt6 below, so index i addresses one slot and its
        // placeholder.
        int[] slots = {R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.ll_6};
        for (int i = 0; i < 6; i++) {
            commit.findViewById(slots[i]).performClick();
            Intent pick = shadowOf(commit).getNextStartedActivity();
            PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
            // Picks device image i in the picker and confirms the choice, which sets the picker's
            // result intent.
            PhotoPickerTest.check(picker, i);
            PhotoPickerTest.done(picker);
            // The picker is a separately built activity, so its result is handed back by hand with
            // RESULT_OK.
            shadowOf(commit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            // A final copy of i is needed because the await lambda cannot capture the loop
            // variable.
            final int slot = i;
            // The slot's path is filled in asynchronously, after the picked image has been
            // processed.
            await(() -> commit.paths[slot] != null);
            // Once a slot has its photo, its placeholder text is hidden.
            assertEquals(View.GONE, new View[]{commit.txt1, commit.txt2, commit.txt3, commit.txt4, commit.txt5, commit.txt6}[i].getVisibility());
        }
    }

    @Test
    public void aPhotoTakenWithTheCameraEndsCompressedInItsSlot() throws Exception {
        // One device image is enough here; it gets picked first and is then replaced by the camera
        // photo.
        DeviceImages.place(1);
        CommitTransferActivity commit = Robolectric.buildActivity(CommitTransferActivity.class,
                new Intent().putExtra("used_car_id", "c8")).setup().get();
        commit.findViewById(R.id.ll_1).performClick();
        Intent pick = shadowOf(commit).getNextStartedActivity();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        PhotoPickerTest.check(picker, 0);
        GridView grid = picker.findViewById(R.id.gv_photos);
        // The first grid cell starts the camera instead of selecting an image.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent capture = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera writes its photo where it was asked to, the file behind the media store's URI.
        File taken = DeviceImages.scannedFile((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Writes an 80x60 JPEG into the file, as a camera would.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", taken);
        // The camera's result carries no data; the photo is found only through the output URI.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);

        // In single mode the photo taken replaces the device image picked before it.
        assertEquals(Collections.singletonList(taken.getPath()), PhotoPickerTest.done(picker));
        // The picker's result, now holding the camera photo, goes back to slot 1.
        shadowOf(commit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        await(() -> commit.paths[0] != null);
        File compressed = new File(commit.paths[0]);
        // The slot holds a separate, non-empty compressed file, not the photo that was taken.
        assertTrue(compressed.length() > 0 && !compressed.equals(taken));
    }

    @Test
    public void commitWithMissingPhotosIsRefused() {
        CommitTransferActivity commit = Robolectric.buildActivity(CommitTransferActivity.class,
                new Intent().putExtra("used_car_id", "c8")).setup().get();
        // A transfer type is chosen and only slot 1 gets a path, so five slots stay empty.
        commit.findViewById(R.id.ll1).performClick();
        commit.paths[0] = "/sdcard/DCIM/photo0.jpg";
        commit.findViewById(R.id.txt_commit).performClick();
        assertEquals("还有图片没上传", ShadowToast.getTextOfLatestToast());
        assertFalse(commit.isFinishing());
        // Started intents are cleared so the null check below sees only what the back button does:
        // it closes the screen without opening another.
        shadowOf(commit).clearNextStartedActivities();
        commit.findViewById(R.id.img_back).performClick();
        assertTrue(commit.isFinishing());
        assertNull(shadowOf(commit).getNextStartedActivity());
    }
}
