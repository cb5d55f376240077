/*
 * A click listener whose onClick does nothing; it keeps the adapter it was given but reads nothing
 * from it.
 */
package com.jalvano.usedcardealerapp.ui.adapter;

import android.view.View;

class MyCarListEmptyClickListener implements View.OnClickListener {

	final MyCarListAdapter adapter;

	MyCarListEmptyClickListener(MyCarListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

	}

}
