package com.jalvano.usedcardealerapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.constant.ApiConstants.ApiUrls;
import com.jalvano.usedcardealerapp.model.AppVersionData;
import com.jalvano.usedcardealerapp.model.AppVersionType;
import com.jalvano.usedcardealerapp.net.NetRequest;

/**
 * Asks the back end for the newest version and offers it in a dialog. tag 1 (a check the dealer
 * asked for) also says when the app is already current; tag 0 stays silent then.
 */
public class CheckUpdate {

    /**
     * Static and read by compareVersion, so it must hold the response before compareVersion runs.
     */
    static AppVersionData appVersiondata;

    final Context context;
    final int tag;
    Dialog dialog;
    /** 1: a newer version is offered; 2: the installed one is current. */
    int checkResult;
    int mandatory;
    String downUrl = "";
    String dialogTitle = "";
    String dialogContent = "";

    public CheckUpdate(Context context, int tag) {
        this.context = context;
        this.tag = tag;
    }

    public void checkUpdate() {
        NetRequest.loadVersions(context, ApiUrls.VERSION_URL, new VersionCheckListener(this),
                new UpdateErrorListener(this), AppVersionType.class);
    }

    /**
     * Compares the installed version name with the served one part by part as numbers, so that
     * 1.10.0 is newer than 1.9.3.
     */
    void compareVersion(String serverVersion) {
        mandatory = appVersiondata.android.mandatory;
        String[] local = ApkInformation.getVerName(context).split("\\.");
        String[] server = serverVersion.split("\\.");
        // Defaults to current; stays 2 when all parts match, e.g. 1.2 against 1.2.0, since a
        // missing part counts as 0.
        checkResult = 2;
        for (int i = 0; i < Math.max(local.length, server.length); i++) {
            int localPart = i < local.length ? parsePart(local[i]) : 0;
            int serverPart = i < server.length ? parsePart(server[i]) : 0;
            if (localPart != serverPart) {
                checkResult = serverPart > localPart ? 1 : 2;
                return;
            }
        }
    }

    private static int parsePart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            // A part such as "3-beta" counts as 0 instead of failing the check.
            return 0;
        }
    }

    void showVersionupdateDialog(String content, int result, int mandatory, String url) {
        dialog = new Dialog(context, R.style.mydialog_style);
        dialog.setContentView(R.layout.dialog_common);
        // With mandatory 1 the back key cannot dismiss the dialog.
        dialog.setCancelable(mandatory != 1);
        ((TextView) dialog.findViewById(R.id.dialog_txt_content)).setText(dialogTitle + "\n" + content);
        TextView sure = (TextView) dialog.findViewById(R.id.txt_sure);
        TextView cancel = (TextView) dialog.findViewById(R.id.txt_cancel);
        sure.setText(result == 1 ? "立即更新" : "确定");
        sure.setOnClickListener(new UpdateClickListener(this, result, url));
        cancel.setOnClickListener(new DismissClickListener(this, mandatory == 1));
        // Only an offered update shows a cancel button; the up-to-date notice has the confirm
        // button alone.
        cancel.setVisibility(result == 1 ? View.VISIBLE : View.GONE);
        dialog.show();
    }
}
