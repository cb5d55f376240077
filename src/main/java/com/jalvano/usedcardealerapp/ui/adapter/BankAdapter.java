/*
 * Supplies a list view with one row per string in the given list, and each row shows its string in
 * a name text view. getView reuses recycled rows. A new row is inflated once, its holder is filled
 * by xUtils injection, and the holder is stored as the row's tag so later binds skip the lookup.
 */
package com.jalvano.usedcardealerapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BankAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;
	private LayoutInflater inflater;

	public BankAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to its string only while the list
		// order is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BankViewHolder holder;
		if (convertView == null) {
			holder = new BankViewHolder();
			convertView = inflater.inflate(R.layout.adapter_select_bank, null);
			// Fills the holder fields marked with ViewInject by finding their ids inside the
			// inflated row.
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (BankViewHolder) convertView.getTag();
		}

		holder.nameText.setText(items.get(position));

		return convertView;
	}

	class BankViewHolder {
		@ViewInject(R.id.txt_name)
		TextView nameText = null;
	}
}
