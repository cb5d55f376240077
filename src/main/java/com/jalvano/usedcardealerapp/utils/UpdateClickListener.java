/*
 * Click handler for the update dialog's confirm button, driven by an action code. Code 2 only
 * closes the dialog. Code 1 starts UpdateService with the URL in the "download_url" extra, shows a
 * short toast, then closes the dialog. Any other code leaves the dialog open.
 */
package com.jalvano.usedcardealerapp.utils;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalvano.usedcardealerapp.service.UpdateService;

class UpdateClickListener implements View.OnClickListener {
    final CheckUpdate update;
    final int action;
    final String downloadUrl;

    UpdateClickListener(CheckUpdate update, int action, String downloadUrl) {
        this.update = update;
        this.action = action;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(View v) {
        if (action == 2) {
            update.dialog.dismiss();
        } else if (action == 1) {
            Intent intent = new Intent(update.context, UpdateService.class);
            intent.putExtra("download_url", downloadUrl);
            Toast.makeText(update.context, "正在下载", Toast.LENGTH_SHORT).show();
            update.context.startService(intent);
            update.dialog.dismiss();
        }
    }
}
