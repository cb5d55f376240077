/*
 * Shows a confirmation dialog built from the dialog_common layout that carries an arbitrary data
 * object. The content string fills the message view. Tapping the sure button hands the held data
 * to the registered ConfirmCallback and then dismisses the dialog, while cancel only dismisses it.
 * Views are looked up in onCreate, so they exist only once the dialog has been created.
 */
package com.jalvano.usedcardealerapp.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.R;

public class ConfirmDialog<T> extends AlertDialog implements
        View.OnClickListener {

    public T data;
    private ConfirmCallback callback;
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
    private String content = "";

    public ConfirmDialog(Context context, T data, String title,
                         String content) {
        super(context);
        this.data = data;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be installed before initViews, because findViewById searches this
        // content view and would return null without it.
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

        contentView.setText(content);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel:
                dismiss();
                break;
            case R.id.txt_sure:
                // The callback is called with no null check and before dismiss, so setCallback
                // must be called before the user can tap the sure button.
                callback.onConfirm(data);
                dismiss();
                break;
            default:
                break;
        }

    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public interface ConfirmCallback {
        public void onConfirm(Object data);
    }
}
