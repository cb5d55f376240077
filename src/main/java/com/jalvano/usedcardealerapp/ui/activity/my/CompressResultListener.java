/*
 * Receives the outcome of a Luban image compression for CommitTransferActivity and places the
 * compressed file into the photo slot the user picked. The activity's pickedSlot, from 1 to 6,
 * selects both the index into paths and the placeholder text and ImageView to update. pickedSlot
 * must therefore be set before compression starts and stay unchanged until it finishes. Both
 * outcomes dismiss the activity's progressDialog.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class CompressResultListener implements top.zibin.luban.OnCompressListener {
    final CommitTransferActivity activity;

    CompressResultListener(CommitTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        //图片压缩成功
        activity.progressDialog.dismiss();
        Log.e("path", file.getAbsolutePath());
        activity.compressedPath = file.getAbsolutePath();
        // pickedSlot is one-based while paths is zero-based; for example, slot 3 writes to
        // paths[2].
        activity.paths[activity.pickedSlot - 1] = activity.compressedPath;
        Uri photoUri = Uri.fromFile(file);
        // The slot's placeholder text is hidden before the photo is shown. A slot number with no
        // branch still records its path but updates no view.
        if (activity.pickedSlot == 1) {
            activity.txt1.setVisibility(View.GONE);
            activity.showPhoto(photoUri, activity.imageView1);
        } else if (activity.pickedSlot == 2) {
            activity.txt2.setVisibility(View.GONE);
            activity.showPhoto(photoUri, activity.imageView2);
        } else if (activity.pickedSlot == 3) {
            activity.txt3.setVisibility(View.GONE);
            activity.showPhoto(photoUri, activity.imageView3);
        } else if (activity.pickedSlot == 4) {
            activity.txt4.setVisibility(View.GONE);
            activity.showPhoto(photoUri, activity.imageView4);
        } else if (activity.pickedSlot == 5) {
            activity.txt5.setVisibility(View.GONE);
            activity.showPhoto(photoUri, activity.imageView5);
        } else if (activity.pickedSlot == 6) {
            activity.txt6.setVisibility(View.GONE);
            activity.showPhoto(photoUri, activity.imageView6);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        //压缩失败
        activity.progressDialog.dismiss();
        // On failure no path is recorded, so the slot keeps whatever it held before, and the user
        // is asked to choose again.
        Toast.makeText(activity, "上传失败，请重新选择", Toast.LENGTH_SHORT).show();
    }
}
