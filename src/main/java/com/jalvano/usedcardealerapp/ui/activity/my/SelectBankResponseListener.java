/*
 * Parses the string body of the bank-list request and appends the returned names to the picker's
 * list. The body is parsed as JSON only to read a boolean success flag before Gson binds the same
 * text to the bank list type or the error type. A 401 status sends the user to the login screen;
 * other errors show the server's message.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.BankListType;
import com.jalvano.usedcardealerapp.model.ErrorData;
import com.jalvano.usedcardealerapp.model.ErrorType;
import com.jalvano.usedcardealerapp.ui.activity.login.LoginActivity;
import com.jalvano.usedcardealerapp.view.CustomToast;

import java.util.Arrays;

import org.json.JSONObject;

class SelectBankResponseListener implements Response.Listener<String>{
	
	final SelectBankActivity selectBankActivity;
	
	SelectBankResponseListener(SelectBankActivity activity){
		this.selectBankActivity = activity;
	}

	@Override
	public void onResponse(String response) {
		handleBankList(response);
	}
	
	public void handleBankList(String result){
		JSONObject json = null;
		try{
			json = new JSONObject(result);
		}catch(Exception e){
			e.printStackTrace();
			// A body that is not JSON shows the generic server_error toast and stops here.
			CustomToast.toast(selectBankActivity, selectBankActivity.getString(R.string.server_error), R.mipmap.operate_fail);
			return;
		}
		if(json.optBoolean("success")){
			Gson gson = new Gson();
			BankListType type = gson.fromJson(result, BankListType.class);
			// bankNames is replaced even when the data is null, but the list is only extended when
			// it holds at least one name.
			selectBankActivity.bankNames = type.data;
			
			boolean draw = (selectBankActivity.bankNames != null) && (selectBankActivity.bankNames.length > 0);
			if(draw){
				// Names are appended to whatever bankList already holds, and the adapter is told
				// to redraw.
				selectBankActivity.bankList.addAll(Arrays.asList(selectBankActivity.bankNames));
				selectBankActivity.bankAdapter.notifyDataSetChanged();
			}
		}else{
			Gson gson = new Gson();
			ErrorType errorBean = gson.fromJson(result, ErrorType.class);
			ErrorData errorData = errorBean.data;
			if(errorData.status.equals("401")){
				Toast.makeText(selectBankActivity, "请重新登录", Toast.LENGTH_SHORT).show();
				selectBankActivity.startActivity(new Intent(selectBankActivity, LoginActivity.class));
			}else{
				CustomToast.toast(selectBankActivity, errorData.message, R.mipmap.operate_fail);
			}
		}
	}

}
