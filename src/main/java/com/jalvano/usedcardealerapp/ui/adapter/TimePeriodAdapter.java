/*
 * Lists time periods, each with a name and a check icon. Periods with is_valid 0 are greyed and
 * show a disabled icon, while valid ones are checked only at selectedPosition. Rows are reused
 * through a holder stored in the view tag. Both setters only swap state, so the caller must call
 * notifyDataSetChanged for visible rows to update.
 */
package com.jalvano.usedcardealerapp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.TimePeriod;

import java.util.List;

public class TimePeriodAdapter extends BaseAdapter {

	private Context context;
	private List<TimePeriod> timePeriods;
	private LayoutInflater inflater;
	/**
	 * -1 means no row is checked, since no list position equals it.
	 */
	private int selectedPosition = -1;

	public TimePeriodAdapter(Context context, List<TimePeriod> timePeriods) {
		this.context = context;
		this.timePeriods = timePeriods;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return timePeriods.size();
	}

	@Override
	public Object getItem(int position) {
		return timePeriods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SelectTimeViewHolder holder;

		if (convertView == null) {
			holder = new SelectTimeViewHolder();

			convertView = View.inflate(context, R.layout.adapter_select_time,
					null);

			holder.nameText = (TextView) convertView.findViewById(R.id.tv_sku);

			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.iv_select);

			convertView.setTag(holder);
		} else {
			holder = (SelectTimeViewHolder) convertView.getTag();
		}

		holder.nameText.setText(timePeriods.get(position).name);

		// An invalid period ignores selectedPosition, so even a selected index shows the disabled
		// icon. The final text color is black at alpha 61 of 255, about 24% opacity.
		if (timePeriods.get(position).is_valid == 0) {
			holder.nameText.setTextColor(Color.parseColor("#000000"));
			holder.nameText.setTextColor(Color.argb(61, 0, 0, 0));
			holder.checkIcon.setBackgroundResource(R.mipmap.cant_select_time_icon);
		} else {
			holder.nameText.setTextColor(Color.parseColor("#000000"));
			holder.nameText.setTextColor(context.getResources().getColor(R.color.alpha_87));
			// Only a valid period at the selected index shows the check; a recycled row is reset
			// to unchecked otherwise.
			if (selectedPosition == position) {
				holder.checkIcon.setBackgroundResource(R.mipmap.check_selected);
			} else {
				holder.checkIcon.setBackgroundResource(R.mipmap.checkbox_unselected);
			}
		}

		return convertView;
	}

	class SelectTimeViewHolder {
		TextView nameText = null;

		ImageView checkIcon = null;
	}

	/**
	 * Only stores the index; the list does not redraw until the caller notifies the adapter.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Swaps the backing list without a refresh, and selectedPosition keeps pointing at the old
	 * index.
	 */
	public void setTimePeriods(List<TimePeriod> timePeriods) {
		this.timePeriods = timePeriods;
	}
}
