/*
 * Fills the profile screen from an already parsed dealer reply: user name, car total, adviser
 * name, photo and phone, and auction text. Each section is applied only when present, so a reply
 * missing one keeps whatever that field showed before. A failed reply with status "401" opens the
 * login screen; any other status shows the server's message.
 */
package com.jalvano.usedcardealerapp.ui.fragment;

import android.content.Intent;

import com.android.volley.Response;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.DealerData;
import com.jalvano.usedcardealerapp.model.DealerType;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;
import com.nostra13.universalimageloader.core.ImageLoader;

class DealerResponseListener implements Response.Listener {
	final MyFragment fragment;

	DealerResponseListener(MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		// The request hands over a DealerType object rather than a JSON string, unlike the list
		// listeners.
		DealerType dealerType = (DealerType) response;
		showDealerInfo(dealerType);
	}

	public void showDealerInfo(DealerType result) {
		fragment.progressDialog.dismiss();
		if (result.success) {
			DealerData dealerData = result.data;
			if (dealerData != null) {
				if (dealerData.basic_info != null) {
					fragment.userNameText.setText(dealerData.basic_info.username);
				}
				if (dealerData.my_car != null) {
					fragment.totalCarText.setText(dealerData.my_car.total + "台");
				}
				if (dealerData.my_adviser != null) {
					fragment.adviserText.setText(dealerData.my_adviser.name);
					fragment.adviserPhone = dealerData.my_adviser.telephone;
					// The photo loads only for a non-empty logo URL, so otherwise the image view
					// keeps its previous content.
					if (dealerData.my_adviser.logo != null && !dealerData.my_adviser.logo.equals("")) {
						ImageLoader.getInstance().displayImage(dealerData.my_adviser.logo, fragment.adviserImage, fragment.imageOptions);
					}
				}
				fragment.auctionText.setText(dealerData.my_auction);
			}
		} else {
			if (result.data.status.equals("401")) {
				CustomToast.paintToast(fragment.context, "请重新登录");

				Intent intent = new Intent(fragment.context, LoginActivity.class);
				fragment.startActivity(intent);
			} else {
				CustomToast.toast(fragment.context, result.data.message, R.mipmap.operate_fail);
			}
		}
	}
}
