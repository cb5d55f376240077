/*
 * RecyclerView adapter that lists auction time slots from AuctionListData and keeps one selected
 * position. Each bind shows only the expect text for status 4, or the day and time tags otherwise.
 * It then paints the highlight and white day text on the selected row only. The adapter is its own
 * click listener: a click on a row's rl_item reads the position from the view tag and makes it the
 * selection. It then redraws every row and calls the OnItemClickListener set through
 * setOnItemClickListener.
 */
package com.jalvano.usedcardealerapp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.listener.OnItemClickListener;
import com.jalvano.usedcardealerapp.model.AuctionListData;

import java.util.List;

public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<AuctionListData> data;
    /**
     * Starts at 0, so the first row appears selected before any click.
     */
    private  int  selectedPosition;//当前选中的position

    private OnItemClickListener listener;

    public TimeSlotAdapter(Context context, List<AuctionListData> data) {
        this.context = context;
        this.data = data;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position){
        // Status 4 rows hide the day and time container and show only the expect text; their day
        // and time views are not updated.
        if (data.get(position).status == 4){
            holder.expectText.setVisibility(View.VISIBLE);
            holder.itemContainer.setVisibility(View.GONE);
        }else {
            holder.itemContainer.setVisibility(View.VISIBLE);
            holder.expectText.setVisibility(View.GONE);
            holder.dayText.setText(data.get(position).day_tag);
            holder.timeText.setText(data.get(position).time_tag);
        }
        // Both branches set visibility and colours, so a recycled holder never carries another
        // row's highlight.
        if (position == selectedPosition) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.itemContainer.setBackgroundColor(context.getResources().getColor(R.color.color_3386ff));
            holder.expectText.setBackgroundColor(context.getResources().getColor(R.color.color_3386ff));
            holder.dayText.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.itemContainer.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.expectText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.dayText.setTextColor(context.getResources().getColor(R.color.color_696c86));
        }
        // The bound position is stored in the tag for onClick to read, and this one adapter
        // instance listens on every row.
        holder.itemLayout.setTag(position);
        holder.itemLayout.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Inflating against the parent without attaching it gives the row the RecyclerView's
        // layout parameters.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_auction_time,parent,false);
        return new ViewHolder(itemView);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.rl_item:
                // notifyDataSetChanged rebinds every row, so the old selection loses its
                // highlight; the listener is then called with the new position.
                selectedPosition = (Integer) v.getTag();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(v, selectedPosition);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the six views, looked up once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        ImageView selectedIcon;
        LinearLayout itemContainer;
        TextView timeText;
        TextView dayText;
        TextView expectText;
        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            selectedIcon = (ImageView) itemView.findViewById(R.id.img_selected_icon);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.ll_item);
            timeText = (TextView) itemView.findViewById(R.id.txt_time);
            dayText = (TextView) itemView.findViewById(R.id.txt_day_tag);
            expectText = (TextView) itemView.findViewById(R.id.tv_expect);
        }
    }
}
