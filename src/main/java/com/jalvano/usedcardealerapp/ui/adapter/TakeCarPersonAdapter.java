/*
 * Lists pickup people with a name, a masked phone number and a masked ID number, a type badge and
 * an edit control. In selection mode, the entry whose id matches selectedId is shown checked.
 * getView reuses rows through a holder filled by xUtils injection plus a manual lookup of the edit
 * layout. It binds a fresh edit listener for each row. setSelectedId changes the checked entry and
 * redraws the list. The context and persons fields are package-private so the edit listener can
 * reach them.
 */
package com.jalvano.usedcardealerapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.TakeCarPersonListData;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 提车人列表适配器
 */
public class TakeCarPersonAdapter extends BaseAdapter {

	Context context;
	List<TakeCarPersonListData> persons;
	private LayoutInflater inflater;
	/**
	 * Only the value 1 shows the selection marker; any other value hides it.
	 */
	private int mode;
	/**
	 * This is the id of the checked person; null or empty means no entry is checked.
	 */
	private String selectedId = "";

	public TakeCarPersonAdapter(Context context,
			List<TakeCarPersonListData> persons, int mode, String selectedId) {
		this.context = context;
		this.persons = persons;
		this.mode = mode;
		this.selectedId = selectedId;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return persons.size();
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TakeCarPersonViewHolder holder;
		if (convertView == null) {
			holder = new TakeCarPersonViewHolder();
			convertView = inflater.inflate(R.layout.adapter_take_car_manager,
					null);
			x.view().inject(holder, convertView);
			// The edit layout has no ViewInject annotation, so it is found by hand after
			// injection.
			holder.editLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_edit);
			convertView.setTag(holder);
		} else {
			holder = (TakeCarPersonViewHolder) convertView.getTag();
		}

		holder.nameText.setText(persons.get(position).name);
		// Phone masking keeps the first four characters and everything from index 8 on. For
		// example, "01234567890" shows as "0123****890". The telephone must be at least 8
		// characters long, or substring throws.
		String phoneFirst = persons.get(position).telephone.substring(0, 4);
		String phoneLast = persons.get(position).telephone.substring(8,
				persons.get(position).telephone.length());
		holder.phoneText.setText(phoneFirst + "****" + phoneLast);
		// ID masking keeps the first five and last five characters with five stars between. For
		// example, "ABCDEFGHIJKLMNOPQR" becomes "ABCDE*****NOPQR". The ID needs at least five
		// characters.
		String idCardFirst = persons.get(position).id_card.substring(0, 5);
		String idCardLast = persons
				.get(position).id_card.substring(
						persons.get(position).id_card.length() - 5,
						persons.get(position).id_card.length());
		holder.idCardText.setText(idCardFirst + "*****" + idCardLast);

		if (mode == 1) {
			holder.selectView.setVisibility(View.VISIBLE);
		} else {
			holder.selectView.setVisibility(View.GONE);
		}

		// The check marker's background is chosen in every mode, even while the marker is hidden.
		if (selectedId != null && !selectedId.equals("")) {
			if (selectedId.equals(persons.get(position).id)) {
				holder.selectView.setBackgroundResource(R.mipmap.check_selected);
			} else {
				holder.selectView.setBackgroundResource(R.mipmap.checkbox_unselected);
			}
		} else {
			holder.selectView.setBackgroundResource(R.mipmap.checkbox_unselected);
		}

		holder.typeText.setText(persons.get(position).label);
		// Type "1" gets the orange badge and "0" the blue one. Any other value leaves whatever
		// background the recycled row last had.
		if (persons.get(position).type.equals("1")) {
			holder.typeText.setBackgroundResource(R.drawable.shape_orange_solid);
		} else if (persons.get(position).type.equals("0")) {
			holder.typeText.setBackgroundResource(R.drawable.shape_blue_solid);
		}

		// A new listener is bound on every call, so it captures this row's current position.
		holder.editLayout.setOnClickListener(new TakeCarPersonEditClickListener(this, position));

		return convertView;
	}

	class TakeCarPersonViewHolder {
		LinearLayout editLayout;
		@ViewInject(R.id.txt_name)
		private TextView nameText;

		@ViewInject(R.id.txt_phone)
		private TextView phoneText;

		@ViewInject(R.id.txt_id_card)
		private TextView idCardText;

		@ViewInject(R.id.ll_item)
		private LinearLayout itemLayout;

		@ViewInject(R.id.txt_select)
		private TextView selectView;

		@ViewInject(R.id.txt_type)
		private TextView typeText;
	}

	/**
	 * Replaces the checked id and calls notifyDataSetChanged, so the visible rows redraw with the
	 * new marker.
	 */
	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
		notifyDataSetChanged();
	}
}
