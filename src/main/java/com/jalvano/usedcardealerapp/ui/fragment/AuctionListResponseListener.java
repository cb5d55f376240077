/*
 * Parses the auction session list reply and rebuilds the fragment's shared state from it: the
 * session list, the current index and id, the time base and the vehicle rows. On success the
 * session strip ends up with at least three entries, padded with status 4 placeholders. Both
 * adapters are notified once the lists are filled. A non-success reply is decoded as an error.
 * Status "401" clears the stored login flag and opens the login screen; any other status shows the
 * server's message.
 */
package com.jalvano.usedcardealerapp.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.AuctionListData;
import com.jalvano.usedcardealerapp.model.AuctionListType;
import com.jalvano.usedcardealerapp.model.ErrorData;
import com.jalvano.usedcardealerapp.model.ErrorType;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;

import java.util.List;

import org.json.JSONObject;

class AuctionListResponseListener implements Response.Listener {
	final AuctionFragment fragment;

	AuctionListResponseListener(AuctionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		String res = (String) response;
		loadAuctionList(res);
	}

	public void loadAuctionList(String res) {
		fragment.progressDialog.dismiss();
		fragment.refreshLayout.endRefreshing();
		JSONObject dataJson = null;
		try {
			// An unparseable body shows the server-error toast and returns before auctionList is
			// cleared, so the previous sessions stay on screen.
			dataJson = new JSONObject(res);
		} catch (Exception e) {
			e.printStackTrace();
			CustomToast.toast(fragment.context, fragment.context.getString(R.string.server_error), R.mipmap.operate_fail);
			return;
		}
		boolean success = dataJson.optBoolean("success");
		fragment.auctionList.clear();
		if (success) {
			AuctionListType result = new Gson().fromJson(res, AuctionListType.class);
			List<AuctionListData> listData = result.data;
			if (listData != null && listData.size() > 0) {
				fragment.auctionDescLayout.setVisibility(View.VISIBLE);
				fragment.auctionList.addAll(listData);
				// pad the list to three slots with placeholder entries
				if (listData.size() < 3) {
					// listData is the parsed list, not auctionList, so its size stays fixed while
					// placeholders are added. With one session the loop runs 3 - 1 = 2 times,
					// giving three entries.
					for (int i = 0; i < 3 - listData.size(); i++) {
						AuctionListData data = new AuctionListData();
						data.status = 4;
						fragment.auctionList.add(data);
					}
				}

				// A reload with fewer sessions than the saved page shows the first one again.
				if (fragment.page >= fragment.auctionList.size()) {
					fragment.page = 0;
				}
				fragment.keyword = fragment.auctionList.get(fragment.page).id;
				// Records the device time in seconds at the moment this reply is applied,
				// alongside the current_time passed to updateStatus.
				fragment.timeOffset = System.currentTimeMillis() / 1000;
				fragment.updateStatus(fragment.auctionList.get(fragment.page).status,
						fragment.auctionList.get(fragment.page).start_time,
						fragment.auctionList.get(fragment.page).end_time,
						fragment.auctionList.get(fragment.page).current_time);
				// Cleared before the branch, so a session without items leaves the vehicle list
				// empty rather than showing the previous session's cars.
				fragment.auctionItems.clear();
				if (fragment.auctionList.get(fragment.page).items != null
						&& fragment.auctionList.get(fragment.page).items.size() > 0) {
					fragment.listView.setVisibility(View.VISIBLE);
					fragment.expectLayout.setVisibility(View.GONE);
					fragment.auctionItems.addAll(fragment.auctionList.get(fragment.page).items);
					fragment.carNumText.setText("共" + fragment.auctionList.get(fragment.page).items.size() + "辆");
				} else {
					fragment.listView.setVisibility(View.GONE);
					fragment.expectLayout.setVisibility(View.VISIBLE);
					fragment.status = 3;
				}
			} else {
				// With no sessions at all, three placeholders still fill the strip and the
				// description is hidden.
				for (int i = 0; i < 3; i++) {
					AuctionListData data = new AuctionListData();
					data.status = 4;
					fragment.auctionList.add(data);
				}
				fragment.auctionDescLayout.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.GONE);
				fragment.expectLayout.setVisibility(View.VISIBLE);
			}
			fragment.recyclerAdapter.notifyDataSetChanged();
			fragment.listAdapter.notifyDataSetChanged();

		} else {
			ErrorType errorType = new Gson().fromJson(res, ErrorType.class);
			ErrorData errorData = errorType.data;
			if (errorData.status.equals("401")) {
				com.orhanobut.hawk.Hawk.put("login", false);
				CustomToast.paintToast(fragment.context, "请重新登录");
				Intent intent = new Intent(fragment.context, LoginActivity.class);
				fragment.startActivity(intent);
			} else {
				CustomToast.toast(fragment.context, errorData.message, R.mipmap.operate_fail);
			}
		}
	}
}
