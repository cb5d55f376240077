/*
 * Opens the pickup person edit screen for the tapped row. It passes the person as the serializable
 * "personData" extra together with tag 2. The cast requires the list element to be Serializable;
 * otherwise it throws ClassCastException at tap time.
 */
package com.jalvano.usedcardealerapp.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.jalvano.usedcardealerapp.ui.activity.my.AddTakeCarManActivity;

import java.io.Serializable;

class TakeCarPersonEditClickListener implements View.OnClickListener {

	final TakeCarPersonAdapter adapter;

	final int position;

	TakeCarPersonEditClickListener(TakeCarPersonAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, AddTakeCarManActivity.class);
		intent.putExtra("personData", (Serializable) adapter.persons.get(position));
		intent.putExtra("tag", 2);
		adapter.context.startActivity(intent);
	}
}
