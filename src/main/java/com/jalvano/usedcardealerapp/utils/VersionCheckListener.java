/*
 * Volley success listener for the version check that drives CheckUpdate's update dialog. It stores
 * the returned data in the static CheckUpdate.appVersiondata and calls compareVersion, which must
 * set checkResult before it is read. It then fills the dialog fields from the server data and
 * shows the dialog.
 */
package com.jalvano.usedcardealerapp.utils;

import android.widget.Toast;

import com.android.volley.Response;
import com.jalvano.usedcardealerapp.model.AppVersionType;

class VersionCheckListener implements Response.Listener {
    final CheckUpdate update;

    VersionCheckListener(CheckUpdate update) {
        this.update = update;
    }

    @Override
    public void onResponse(Object response) {
        // The cast throws ClassCastException if the request delivers any other type.
        handleVersionResponse((AppVersionType) response);
    }

    public void handleVersionResponse(AppVersionType app) {
        if (app.success) {
            CheckUpdate.appVersiondata = app.data;
            update.compareVersion(CheckUpdate.appVersiondata.android.version);
            // Result 1: a newer version exists, so the title, text and download URL come from the
            // server's android entry.
            if (update.checkResult == 1) {
                update.downUrl = CheckUpdate.appVersiondata.android.app_url;
                update.dialogContent = CheckUpdate.appVersiondata.android.desc;
                update.dialogTitle = "集群车宝 v" + CheckUpdate.appVersiondata.android.version + "更新";
                update.showVersionupdateDialog(update.dialogContent, update.checkResult, update.mandatory, update.downUrl);
            } else if (update.checkResult == 2) {
                update.dialogTitle = "版本更新";
                update.dialogContent = "已经是最新版本";
                // Result 2 (already current): the dialog appears only when tag is 1; otherwise
                // nothing is shown.
                if (update.tag == 1)
                    update.showVersionupdateDialog(update.dialogContent, update.checkResult, update.mandatory, update.downUrl);
            }
        } else {
            // When success is false, the server's message is shown as a short toast.
            Toast.makeText(update.context, app.data.message, Toast.LENGTH_SHORT).show();
        }
    }
}
