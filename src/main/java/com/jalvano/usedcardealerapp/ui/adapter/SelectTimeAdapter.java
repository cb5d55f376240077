/*
 * ListView adapter for choosing a date from a list of SelectTimeData. Each row gets a today,
 * tomorrow or day-after prefix when its date equals one of those days formatted by
 * TimeRender.timeStamp2String3; otherwise it is prefixed with the item's week text. Rows with
 * is_valid 0 are greyed and show a disabled icon. Valid rows show a checked or unchecked icon
 * depending on selectedPosition, which callers set through setSelectedPosition.
 */
package com.jalvano.usedcardealerapp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.SelectTimeData;
import com.jalvano.usedcardealerapp.utils.TimeRender;

import java.util.List;

public class SelectTimeAdapter extends BaseAdapter {
    private Context context;
    private List<SelectTimeData> items;
    /**
     * -1 means nothing is selected, since no row has that position.
     */
    private int selectedPosition = -1;

    public SelectTimeAdapter(Context context, List<SelectTimeData> items) {
        this.context = context;
        this.items = items;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_select_time,
                    null);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_sku);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        long currentTime = System.currentTimeMillis();
        String today = TimeRender.timeStamp2String3(currentTime);
        // Tomorrow and the day after are the current time plus 86,400,000 and 172,800,000
        // milliseconds. A match happens only when item dates use the same format as
        // timeStamp2String3.
        String tomorrow = TimeRender.timeStamp2String3(currentTime + 24 * 60 * 60 * 1000);
        String afterTomorrow = TimeRender.timeStamp2String3(currentTime + 2 * 24 * 60 * 60 * 1000);
        if (items.get(position).date.equals(today)) {
            holder.dateText.setText("今天 " + items.get(position).date);
        } else if (items.get(position).date.equals(tomorrow)) {
            holder.dateText.setText("明天 " + items.get(position).date);
        } else if (items.get(position).date.equals(afterTomorrow)) {
            holder.dateText.setText("后天 " + items.get(position).date);
        } else {
            // A date that is none of the three near days gets the item's week text, then a space,
            // then the date.
            holder.dateText.setText(items.get(position).week + " " + items.get(position).date);
        }
        // Invalid rows never show the selected icon, even when selectedPosition points at them.
        if (items.get(position).is_valid == 0) {
            holder.checkIcon.setBackgroundResource(R.mipmap.cant_select_time_icon);
            holder.dateText.setTextColor(Color.parseColor("#000000"));
            // Alpha 61 of 255 on black, about 24 percent opacity, gives the disabled text look;
            // this call replaces the black set just before it.
            holder.dateText.setTextColor(Color.argb(61, 0, 0, 0));
        } else {
            holder.dateText.setTextColor(Color.parseColor("#000000"));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.alpha_87));
            if (selectedPosition == position) {
                holder.checkIcon.setBackgroundResource(R.mipmap.check_selected);
            } else {
                holder.checkIcon.setBackgroundResource(R.mipmap.checkbox_unselected);
            }
        }
        return convertView;
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for the rows to redraw.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    class ViewHolder {
        TextView dateText;
        ImageView checkIcon;
    }
}
