package com.jalvano.usedcardealerapp.ui.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.constant.ApiConstants;
import com.jalvano.usedcardealerapp.model.H5JSONData;
import com.jalvano.usedcardealerapp.utils.GetUrlParamsUtils;

import java.net.URLDecoder;

class H5UrlLoadingClient extends WebViewClient {
    final CommonWebViewActivity activity;

    H5UrlLoadingClient(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result;
        String scheme = url.substring(0, url.indexOf(":"));
        activity.extraHeaders = GetUrlParamsUtils.getUrlParams(url);
        activity.spareText1 = activity.extraHeaders.get("op");
        activity.spareText2 = activity.extraHeaders.get("op_type");
        activity.spareText3 = activity.extraHeaders.get("json");
        if (url.startsWith("tel")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            result = true;
        } else if ((activity.spareText1 != null && activity.spareText1.equals("useapp") || (scheme != null && scheme.equals("jekunautoapp")) ||
                (scheme != null && scheme.equals("")))) {
            if (activity.spareText2 != null && activity.spareText2.equals("get_access_data")) {
                if (ApiConstants.isBackEndPage(view.getUrl())) {
                    activity.webView.loadUrl("javascript:initPage('" + activity.authParamsJson + "')");
                }
                result = scheme.equals("jekunautoapp");
            } else if (activity.spareText3 != null && !activity.spareText3.equals("")) {
                activity.spareText3 = URLDecoder.decode(activity.spareText3);
                Log.e("h5Json--->", activity.spareText3);
                Gson gson = new Gson();
                activity.jsonData =
                        gson.fromJson(activity.spareText3, H5JSONData.class);
                if (activity.spareText2 != null && activity.spareText2.equals("topic")) {
                    Intent intent = new Intent(activity, CommonWebViewActivity.class);
                    intent.putExtra("url", activity.jsonData.url);
                    intent.putExtra("title", activity.jsonData.title);
                    activity.startActivity(intent);
                }
                result = true;
            } else {
                result = true;
            }
        } else {
            result = false;
        }
        return result;
    }
}
