/*
 * Intercepts navigation inside CommonWebViewActivity's WebView to handle app-specific links from
 * H5 pages. Each URL is split into its scheme and query parameters, and op, op_type and json are
 * stored on the activity before any branch runs. tel links open the dialer. Links marked as app
 * commands either inject authParamsJson into the page, or decode the json payload, or are simply
 * swallowed. All other URLs return false, so the WebView loads them itself.
 */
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
        // The scheme is everything before the first colon; for example, "tel:123" gives "tel".
        String scheme = url.substring(0, url.indexOf(":"));
        activity.urlParams = GetUrlParamsUtils.getUrlParams(url);
        activity.op = activity.urlParams.get("op");
        activity.opType = activity.urlParams.get("op_type");
        activity.h5Json = activity.urlParams.get("json");
        if (url.startsWith("tel")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            result = true;
        } else if ((activity.op != null && activity.op.equals("useapp") || (scheme != null && scheme.equals("jekunautoapp")) ||
                (scheme != null && scheme.equals("")))) {
            if (activity.opType != null && activity.opType.equals("get_access_data")) {
                if (ApiConstants.isBackEndPage(view.getUrl())) {
                    // Only pages that ApiConstants.isBackEndPage accepts, judged by the page's
                    // current URL, receive authParamsJson through initPage, wrapped in single
                    // quotes.
                    activity.webView.loadUrl("javascript:initPage('" + activity.authParamsJson + "')");
                }
                // A jekunautoapp URL is cancelled here. A useapp link on any other scheme is still
                // loaded by the WebView.
                result = scheme.equals("jekunautoapp");
            } else if (activity.h5Json != null && !activity.h5Json.equals("")) {
                // The json parameter is URL-decoded before Gson parses it into the activity's
                // jsonData.
                activity.h5Json = URLDecoder.decode(activity.h5Json);
                Log.e("h5Json--->", activity.h5Json);
                Gson gson = new Gson();
                activity.jsonData =
                        gson.fromJson(activity.h5Json, H5JSONData.class);
                // Only op_type topic opens a new CommonWebViewActivity with the payload's url and
                // title. Any other op type keeps the parsed data and cancels the load.
                if (activity.opType != null && activity.opType.equals("topic")) {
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
