/*
 * Fills the info screen's name, phone and type fields from an already-parsed dealer-info response.
 * On failure the error status and message are read from the same data field: status 401 opens the
 * login screen, anything else shows the server's message.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.content.Intent;

import com.android.volley.Response;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.DealerInfoData;
import com.jalvano.usedcardealerapp.model.DealerInfoType;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;

class MyInfoResponseListener implements Response.Listener<DealerInfoType>{
	
	final MyInfoActivity myInfoActivity;
	
	MyInfoResponseListener(MyInfoActivity myInfoActivity){
		this.myInfoActivity = myInfoActivity;
	}

	@Override
	public void onResponse(DealerInfoType response) {
		handleDealerInfo(response);
	}
	
	public void handleDealerInfo(DealerInfoType bean){
		if(bean.success){
			DealerInfoData data = bean.data;
			// A successful response with no data leaves all three fields as they were.
			if(data != null){
				myInfoActivity.userNameText.setText(data.username);
				myInfoActivity.phoneText.setText(data.telephone);
				myInfoActivity.typeText.setText(data.type);
			}
		}else{
			if(bean.data.status.equals("401")){
				CustomToast.paintToast(myInfoActivity, "请重新登录");
				myInfoActivity.startActivity(new Intent(myInfoActivity, LoginActivity.class));
			}else{
				CustomToast.toast(myInfoActivity, bean.data.message, R.mipmap.operate_fail);
			}
		}
	}

}
