/*
 * ListView adapter that shows one auction entry per row from a list of AuctionListItems supplied
 * by the caller. Rows reuse views through a ViewHolder kept in the view's tag. Each bind loads the
 * car photo through the shared ImageLoader, then fills the model name, a combined detail line,
 * city, car_belong and price. The adapter keeps the caller's list reference, so the caller changes
 * rows by editing that list and then notifying the adapter.
 */
package com.jalvano.usedcardealerapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.AuctionListItems;
import com.jalvano.usedcardealerapp.utils.CustomImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AuctionListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the caller's list itself, not a copy; every position is an index into it.
     */
    private List<AuctionListItems> items;
    private DisplayImageOptions displayOptions;

    public AuctionListAdapter(Context context, List<AuctionListItems> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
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
        // The options are fetched again on every bind; this field only carries them to the
        // displayImage call below.
        displayOptions = CustomImageOptions.getWholeOptions();
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout parameters of the row's root in XML are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.adapter_auction_list, null);
            holder.picture = (ImageView) convertView.findViewById(R.id.img_pic);
            holder.modelName = (TextView) convertView.findViewById(R.id.txt_car_model_name);
            holder.detail = (TextView) convertView.findViewById(R.id.txt_car_detail);
            holder.city = (TextView) convertView.findViewById(R.id.txt_city_name);
            holder.belong = (TextView) convertView.findViewById(R.id.txt_car_belong);
            holder.price = (TextView) convertView.findViewById(R.id.txt_my_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(items.get(position).car_external_photo,
                holder.picture, displayOptions);
        holder.modelName.setText(items.get(position).car_model_name);
        // Record date, trip distance and discharge norm are joined with slashes; for example,
        // "2016-05", "3.5" and "V" give "2016-05/3.5/V".
        holder.detail.setText(items.get(position).record_date + "/" +
        items.get(position).trip_distance + "/" +
        items.get(position).discharge_norm);
        holder.city.setText(items.get(position).city_name);
        holder.belong.setText(items.get(position).car_belong);
        // A my_price of exactly "0" shows the no-bid label in grey; any other value is shown as is
        // in the highlight colour. my_price must not be null.
        if (items.get(position).my_price.equals("0")){
            holder.price.setText("未出价");
            holder.price.setTextColor(context.getResources().getColor(R.color.color_666666));
        }else {
            holder.price.setText(items.get(position).my_price);
            holder.price.setTextColor(context.getResources().getColor(R.color.color_e37f36));
        }
        // An isRead of 1 dims the model name, and any other value keeps it dark. Both branches set
        // a colour, so a recycled row never keeps the previous item's colour.
        if (items.get(position).isRead ==1){
            holder.modelName.setTextColor(context.getResources().getColor(R.color.color_828282));
        }else {
            holder.modelName.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        return convertView;
    }

    /**
     * Holds the six child views, looked up once per inflated row and stored as the row's tag.
     */
    class ViewHolder {
        ImageView picture;
        TextView modelName;
        TextView detail;
        TextView city;
        TextView belong;
        TextView price;
    }
}
