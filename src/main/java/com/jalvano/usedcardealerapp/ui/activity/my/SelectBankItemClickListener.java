/*
 * Returns the tapped bank name to the caller as the "bank" extra with result code 1 and closes the
 * picker; a null or empty name is ignored and the screen stays open.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SelectBankItemClickListener implements AdapterView.OnItemClickListener{
	
	final SelectBankActivity selectBankActivity;
	
	SelectBankItemClickListener(SelectBankActivity activity){
		this.selectBankActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String bank = (String) parent.getAdapter().getItem(position);
		if(bank != null && !bank.equals("")){
			Intent intent = new Intent();
			intent.putExtra("bank", bank);
			selectBankActivity.setResult(1, intent);
			selectBankActivity.finish();
		}
	}

}
