/*
 * Collects six photos and a transfer type for a used car and uploads them together. Tapping one of
 * six photo areas records the slot in pickedSlot and opens PhotoPicker for one photo; the picked
 * file is compressed with Luban, and CompressResultListener receives the result for that slot. The
 * commit button refuses to submit until a transfer type box is checked and every entry in paths is
 * filled. XUtil.upLoadFile then sends the car id, transferType and all six paths, with
 * UploadResultCallback handling the reply.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants;
import com.jalvano.usedcardealerapp.photopicker.PhotoPicker;
import com.jalvano.usedcardealerapp.photopicker.utils.PermissionChecker;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;
import com.jalvano.usedcardealerapp.utils.XUtil;
import com.jalvano.usedcardealerapp.view.CustomToast;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.List;

/**
 * 提交过户凭证
 */
@ContentView(R.layout.activity_commit_transfer)
public class CommitTransferActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.txt_top_title)
    private TextView topTitle;
    @ViewInject(R.id.img_back)
    private ImageView backButton;

    @ViewInject(R.id.ll_1)
    private LinearLayout photoLayout1;
    @ViewInject(R.id.ll_2)
    private LinearLayout photoLayout2;
    @ViewInject(R.id.ll_3)
    private LinearLayout photoLayout3;
    @ViewInject(R.id.ll_4)
    private LinearLayout photoLayout4;
    @ViewInject(R.id.ll_5)
    private LinearLayout photoLayout5;
    @ViewInject(R.id.ll_6)
    private LinearLayout photoLayout6;

    @ViewInject(R.id.img1)
    ImageView imageView1;
    @ViewInject(R.id.img2)
    ImageView imageView2;
    @ViewInject(R.id.img3)
    ImageView imageView3;
    @ViewInject(R.id.img4)
    ImageView imageView4;
    @ViewInject(R.id.img5)
    ImageView imageView5;
    @ViewInject(R.id.img6)
    ImageView imageView6;

    @ViewInject(R.id.txt1)
    TextView txt1;
    @ViewInject(R.id.txt2)
    TextView txt2;
    @ViewInject(R.id.txt3)
    TextView txt3;
    @ViewInject(R.id.txt4)
    TextView txt4;
    @ViewInject(R.id.txt5)
    TextView txt5;
    @ViewInject(R.id.txt6)
    TextView txt6;

    @ViewInject(R.id.ll1)
    private LinearLayout typeLayout1;
    @ViewInject(R.id.ll2)
    private LinearLayout typeLayout2;
    @ViewInject(R.id.checkbox1)
    CheckBox checkBox1;
    @ViewInject(R.id.checkbox2)
    CheckBox checkBox2;

    @ViewInject(R.id.txt_commit)
    private TextView commitButton;

    /**
     * Taken from the "used_car_id" extra in onCreate and sent with the upload; it is null if the
     * extra is absent.
     */
    private String usedCarId = "";

    // 当前正在选择的图片位置（1-6）
    int pickedSlot = 1;
    String financialPrice = "";
    /** The path of the last compressed photo. */
    String compressedPath;
    /**
     * One path per photo slot, index pickedSlot - 1; a null or empty entry means that slot has no
     * photo yet.
     */
    String[] paths = new String[6];

    /**
     * The value sent with the upload unless something changes it; package-private, so the toggle
     * listener classes in this package can reach it.
     */
    String transferType = "本市过户";
    /**
     * Holds the compression dialog; submitTransfer declares a local dialog with the same name and
     * does not use this field.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        usedCarId = getIntent().getStringExtra("used_car_id");
        initViews();
    }

    private void initViews() {
        topTitle.setText("提交过户凭证登记");
        backButton.setOnClickListener(this);
        photoLayout1.setOnClickListener(this);
        photoLayout2.setOnClickListener(this);
        photoLayout3.setOnClickListener(this);
        photoLayout4.setOnClickListener(this);
        photoLayout5.setOnClickListener(this);
        photoLayout6.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        // The two type rows are handled by separate listener objects that are given this activity,
        // not by onClick below.
        typeLayout1.setOnClickListener(new TransferCheckToggleListener(this));
        typeLayout2.setOnClickListener(new ForeignTransferToggleListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_1:
                // pickedSlot must be set before the picker starts, because the result comes back
                // later through onActivityResult and the compress callback, neither of which
                // carries a slot of its own.
                pickedSlot = 1;
                PhotoPicker.builder().setPhotoCount(1).start(this);
                break;
            case R.id.ll_2:
                pickedSlot = 2;
                PhotoPicker.builder().setPhotoCount(1).start(this);
                break;
            case R.id.ll_3:
                pickedSlot = 3;
                PhotoPicker.builder().setPhotoCount(1).start(this);
                break;
            case R.id.ll_4:
                pickedSlot = 4;
                PhotoPicker.builder().setPhotoCount(1).start(this);
                break;
            case R.id.ll_5:
                pickedSlot = 5;
                PhotoPicker.builder().setPhotoCount(1).start(this);
                break;
            case R.id.ll_6:
                pickedSlot = 6;
                PhotoPicker.builder().setPhotoCount(1).start(this);
                break;

            case R.id.img_back:
                finish();
                break;

            case R.id.txt_commit:

                // 未选择过户类型
                if (!(checkBox1.isChecked() || checkBox2.isChecked())) {
                    CustomToast.toast(CommitTransferActivity.this, "请选择过户类型", R.mipmap.operate_fail);
                    return;
                }

                // Example: with slots 1 to 5 filled and paths[5] still null, the loop stops at j =
                // 5 and the user sees the not-uploaded toast; submitTransfer runs only when all
                // six entries are non-empty.
                boolean isAllSelected = false;
                // 检查是否有未上传的图片
                if (paths != null && paths.length > 0) {
                    isAllSelected = true;
                    for (int j = 0; j < paths.length; j++) {
                        if (paths[j] == null || paths[j].equals("")) {
                            isAllSelected = false;
                            break;
                        }
                    }

                }

                if (isAllSelected) {
                    submitTransfer();
                } else {
                    CustomToast.toast(CommitTransferActivity.this, "还有图片没上传", R.mipmap.operate_fail);
                }
                break;
        }
    }


    private void submitTransfer() {
        // A new dialog for each submission, handed to UploadResultCallback together with the
        // activity.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在提交...");
        progressDialog.show();
        XUtil.upLoadFile(this, ApiConstants.ApiUrls.TRANSFER_UPLOAD, usedCarId, transferType, paths,
                new UploadResultCallback(this, progressDialog));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored and the slot
        // keeps its old photo.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both request codes are handled the same way, reading the picked paths from the
                // "SELECTED_PHOTOS" extra.
                case 233:
                case 666:
                    List<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (photos != null && photos.size() > 0) {
                        // Only the first path is used, matching the photo count of one set when
                        // the picker was started.
                        String imgPath = photos.get(0);
                        compressPhoto(new File(imgPath));
                    }
                    break;
            }
        }
    }

    /**
     * The field dialog is shown while compressing; CompressResultListener gets this activity and the
     * slot from pickedSlot.
     */
    private void compressPhoto(File f) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍等...");
        // A tap outside the dialog does not close it while compression is running.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Luban names the compressed copy after the current time in milliseconds, so photos
        // compressed in different milliseconds get different names; putGear(3) selects the
        // compression level.
        top.zibin.luban.Luban.get(this)
                .load(f)
                .putGear(3)
                .setFilename(System.currentTimeMillis() + "")
                .setCompressListener(new CompressResultListener(this))
                .launch();


    }


    /**
     * 加载和显示图片
     */
    final void showPhoto(Uri uri, ImageView iv) {
        // The image is loaded only when PermissionChecker allows it; otherwise the ImageView is
        // left unchanged.
        if (PermissionChecker.canLoadImage(this)) {
            // thumbnail(0.1f) first shows a copy at a tenth of the size while the full image
            // loads, and centerCrop fills the view.
            com.bumptech.glide.Glide.with(this).load(uri).centerCrop().thumbnail(0.1f).into(iv);
        }
    }
}
