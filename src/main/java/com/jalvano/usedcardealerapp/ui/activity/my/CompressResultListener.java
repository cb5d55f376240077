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
        activity.remark = file.getAbsolutePath();
        activity.photoPaths[activity.selectedSlot - 1] = activity.remark;
        Uri localPath = Uri.fromFile(file);
        if (activity.selectedSlot == 1) {
            activity.photoLabel1.setVisibility(View.GONE);
            activity.showPhoto(localPath, activity.photoImage1);
        } else if (activity.selectedSlot == 2) {
            activity.photoLabel2.setVisibility(View.GONE);
            activity.showPhoto(localPath, activity.photoImage2);
        } else if (activity.selectedSlot == 3) {
            activity.photoLabel3.setVisibility(View.GONE);
            activity.showPhoto(localPath, activity.photoImage3);
        } else if (activity.selectedSlot == 4) {
            activity.photoLabel4.setVisibility(View.GONE);
            activity.showPhoto(localPath, activity.photoImage4);
        } else if (activity.selectedSlot == 5) {
            activity.photoLabel5.setVisibility(View.GONE);
            activity.showPhoto(localPath, activity.photoImage5);
        } else if (activity.selectedSlot == 6) {
            activity.photoLabel6.setVisibility(View.GONE);
            activity.showPhoto(localPath, activity.photoImage6);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        //压缩失败
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "上传失败，请重新选择", Toast.LENGTH_SHORT).show();
    }
}
