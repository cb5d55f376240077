/*
 * Parses the string body of the car-list request and, on success, rebuilds the activity's tab
 * pager from the returned config list. The body is first parsed as JSON only to read a boolean
 * success flag; Gson then binds the same text to either the list type or the error type. A 401
 * status sends the user to the login screen, and any other error shows the server's message.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.ErrorData;
import com.jalvano.usedcardealerapp.model.ErrorType;
import com.jalvano.usedcardealerapp.model.MyAuctionConfigData;
import com.jalvano.usedcardealerapp.model.MyAuctionConfigType;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;

import java.util.List;

import org.json.JSONObject;

class MyCarListResponseListener implements Response.Listener<String>{
	
	final MyCarListActivity carListActivity;
	
	MyCarListResponseListener(MyCarListActivity carListActivity){
		this.carListActivity = carListActivity;
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String result){
		// Dismissed before parsing so the dialog closes on every path, including the early return
		// for a body that is not JSON.
		carListActivity.progressDialog.dismiss();
		JSONObject json = null;
		try{
			json = new JSONObject(result);
		}catch(Exception e){
			e.printStackTrace();
			CustomToast.toast(carListActivity, carListActivity.getString(R.string.server_error), R.mipmap.operate_fail);
			return;
		}
		if(json.optBoolean("success")){
			Gson gson = new Gson();
			MyAuctionConfigType carType = gson.fromJson(result, MyAuctionConfigType.class);
			List<MyAuctionConfigData> beans = carType.data;
			// A missing or empty list leaves configList and the previous tabs exactly as they
			// were.
			if(beans != null && beans.size() > 0){
				carListActivity.configList.clear();
				carListActivity.configList.addAll(beans);
				// A fresh adapter is built over the refilled configList, then the tab strip is
				// rebound to the pager and the previously selected tab is restored.
				carListActivity.pagerAdapter = carListActivity.new MyCarListPagerAdapter(carListActivity.getSupportFragmentManager());
				carListActivity.viewPager.setAdapter(carListActivity.pagerAdapter);
				carListActivity.tabStrip.setViewPager(carListActivity.viewPager);
				carListActivity.viewPager.setCurrentItem(carListActivity.selectedTab);
			}
		}else{
			Gson gson = new Gson();
        	 ErrorType errorBean = gson.fromJson(result, ErrorType.class);
        	 ErrorData errorData = errorBean.data;
        	 if(errorData.status.equals("401")){
        		 Toast.makeText(carListActivity, "请重新登录", Toast.LENGTH_SHORT).show();
        		 carListActivity.startActivity(new Intent(carListActivity, LoginActivity.class));
        	 }else{
        		 CustomToast.toast(carListActivity, errorData.message, R.mipmap.operate_fail);
        	 }
		}
	}

}
