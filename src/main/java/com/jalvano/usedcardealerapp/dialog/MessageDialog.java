/*
 * Shows a two-button message dialog from the shared dialog_common layout, filling the message,
 * cancel and sure texts from the constructor arguments. Tapping either button calls the matching
 * listener if one has been set, then dismisses the dialog. Both listeners are read at click time,
 * so they may be set any time before the tap, and either may be left null. Unlike the confirm
 * dialog it carries no data object.
 */
package com.jalvano.usedcardealerapp.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.R;

public class MessageDialog extends AlertDialog implements
        View.OnClickListener {

    private SureListener sureListener;
    private CancelListener cancelListener;
    /**
     * 提示信息
     */
    private TextView contentView;
    /**
     * 取消按钮
     */
    private TextView cancelView;
    /**
     * 确定按钮
     */
    private TextView sureView;

    /**
     * 对话框标题
     */
    private String title = "";
    /**
     * 提示内容
     */
    private String contentText = "";
    /**
     * 取消
     */
    private String cancelText = "";
    /**
     * 确定
     */
    private String sureText = "";

    public MessageDialog(Context context, String title, String content,
                         String cancel, String sure) {
        super(context);
        this.title = title;
        this.contentText = content;
        this.cancelText = cancel;
        this.sureText = sure;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        contentView = (TextView) findViewById(R.id.dialog_txt_content);
        cancelView = (TextView) findViewById(R.id.txt_cancel);
        sureView = (TextView) findViewById(R.id.txt_sure);

        // Unlike the confirm dialog, the button labels are also set here, so a null or empty
        // cancel or sure argument leaves that button without text.
        contentView.setText(contentText);
        cancelView.setText(cancelText);
        sureView.setText(sureText);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, and only the two buttons wired in initViews send clicks to this
        // handler.
        switch (v.getId()) {
            case R.id.txt_cancel:
                // With no listener set, cancel simply closes the dialog, so it can be used as a
                // plain notice.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                dismiss();
                break;
            case R.id.txt_sure:
                // The listener runs before dismiss, so it can still act while the dialog is
                // showing.
                if (sureListener != null) {
                    sureListener.onSure();
                }
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * 设置取消事件
     *
     * @param listener
     */
    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * 设置确定事件
     *
     * @param listener
     */
    public void setSureListener(SureListener listener) {
        this.sureListener = listener;
    }



    /**
     * 取消按钮事件
     */
    public interface CancelListener {
        public void onCancel();
    }

    /**
     * 确定按钮事件
     */
    public interface SureListener {
        public void onSure();
    }
}
