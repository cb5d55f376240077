/*
 * show builds the dialog, sets whether back can cancel it and shows it. It returns the dialog so
 * the caller can dismiss it when the request ends.
 */
package com.jalvano.usedcardealerapp.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.jalvano.usedcardealerapp.R;

/**
 * A spinner shown while a request is under way.
 */
public class DefineProgressDialog extends Dialog {

    public DefineProgressDialog(Context context) {
        super(context, R.style.mydialog_style);
        // A plain ProgressBar is the whole content.
        setContentView(new ProgressBar(context));
    }

    public static DefineProgressDialog show(Context context, boolean cancelable) {
        DefineProgressDialog dialog = new DefineProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
