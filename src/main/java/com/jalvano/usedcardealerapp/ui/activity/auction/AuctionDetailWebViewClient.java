package com.jalvano.usedcardealerapp.ui.activity.auction;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.constant.ApiConstants;
import com.jalvano.usedcardealerapp.model.H5JSONData;
import com.jalvano.usedcardealerapp.ui.activity.my.CommonWebViewActivity;
import com.jalvano.usedcardealerapp.utils.GetUrlParamsUtils;

import java.net.URLDecoder;

class AuctionDetailWebViewClient extends WebViewClient {

	final AuctionDetailActivity activity;

	AuctionDetailWebViewClient(AuctionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean flag = false;
		String scheme = url.substring(0, url.indexOf(":"));
		activity.paramMap = GetUrlParamsUtils.getUrlParams(url);
		activity.remarkS = activity.paramMap.get("op");
		activity.remarkT = activity.paramMap.get("op_type");
		activity.remarkU = activity.paramMap.get("json");
		if (url.startsWith("tel")) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse(url));
			activity.startActivity(intent);
			flag = true;
		} else if ((activity.remarkS != null && activity.remarkS.equals("useapp"))
				|| (scheme != null && scheme.equals("jekunautoapp"))
				|| (scheme != null && scheme.equals(""))) {
			if (activity.remarkT != null && activity.remarkT.equals("get_access_data")) {
				if (ApiConstants.isBackEndPage(view.getUrl())) {
					activity.webView.loadUrl("javascript:initPage('" + activity.remarkR + "')");
				}
				if (scheme.equals("jekunautoapp")) {
					flag = true;
				} else {
					flag = false;
				}
			} else {
				if (activity.remarkU != null && !activity.remarkU.equals("")) {
					activity.remarkU = URLDecoder.decode(activity.remarkU);
					Log.e("h5Json--->", activity.remarkU);
					Gson gson = new Gson();
					activity.jsonData = gson.fromJson(activity.remarkU, H5JSONData.class);
					if (activity.remarkT != null && activity.remarkT.equals("topic")) {
						Intent intent = new Intent(activity, CommonWebViewActivity.class);
						intent.putExtra("url", activity.jsonData.url);
						intent.putExtra("title", activity.jsonData.title);
						activity.startActivity(intent);
					}
				}
				flag = true;
			}
		} else {
			flag = false;
		}
		return flag;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
}
