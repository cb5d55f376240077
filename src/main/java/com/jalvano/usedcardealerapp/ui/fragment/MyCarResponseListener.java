/*
 * Parses the reply for the dealer's car list and shows either the list or the no-data panel, in
 * the same way as MyAuctionResponseListener but filling carList. Progress and refresh indicators
 * are closed before parsing, so they stop even when the body is rejected. On success with rows,
 * carList is cleared and refilled before the adapter is notified, so stale rows are dropped. A
 * non-success reply with status "401" opens the login screen; any other status shows the server's
 * message.
 */
package com.jalvano.usedcardealerapp.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.ErrorData;
import com.jalvano.usedcardealerapp.model.ErrorType;
import com.jalvano.usedcardealerapp.model.MyCarListData;
import com.jalvano.usedcardealerapp.model.MyCarListType;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;

import java.util.List;

import org.json.JSONObject;

class MyCarResponseListener implements Response.Listener {
	final MyCarListFragment fragment;

	MyCarResponseListener(MyCarListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		String res = (String) response;
		loadMyCars(res);
	}

	public void loadMyCars(String res) {
		fragment.progressDialog.dismiss();
		fragment.refreshLayout.endRefreshing();
		JSONObject dataJson = null;
		try {
			// Invalid JSON shows the server-error toast and returns before any list or panel
			// changes.
			dataJson = new JSONObject(res);
		} catch (Exception e) {
			e.printStackTrace();
			CustomToast.toast(fragment.context, fragment.context.getString(R.string.server_error), R.mipmap.operate_fail);
			return;
		}
		boolean success = dataJson.optBoolean("success");
		if (success) {
			MyCarListType result = new Gson().fromJson(res, MyCarListType.class);
			List<MyCarListData> listData = result.data;
			if (listData != null && listData.size() > 0) {
				fragment.noDataLayout.setVisibility(View.GONE);
				fragment.refreshLayout.setVisibility(View.VISIBLE);
				fragment.carList.clear();
				fragment.carList.addAll(listData);
				fragment.adapter.notifyDataSetChanged();
			} else {
				// An empty success only switches panels; carList keeps its previous rows.
				fragment.noDataLayout.setVisibility(View.VISIBLE);
				fragment.refreshLayout.setVisibility(View.GONE);
			}
		} else {
			ErrorType errorType = new Gson().fromJson(res, ErrorType.class);
			ErrorData errorData = errorType.data;
			if (errorData.status.equals("401")) {
				Toast.makeText(fragment.context, "请重新登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(fragment.context, LoginActivity.class);
				fragment.startActivity(intent);
			} else {
				CustomToast.toast(fragment.context, errorData.message, R.mipmap.operate_fail);
			}
		}
	}
}
