/*
 * Shows a list of take methods for the order settlement screen, with one row per TakeMethod in the
 * list passed in. A row whose is_support is 1 shows a checkbox image that follows isSelected and
 * gets a click listener. Any other value disables the row and shows a not-supported message built
 * from the method name. TakeMethodClickListener shares the same list and activity: it flips
 * isSelected on the items, redraws the adapter and writes the chosen id into the activity.
 */
package com.jalvano.usedcardealerapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.TakeMethod;
import com.jalvano.usedcardealerapp.ui.activity.auction.OrderSettleAccountActivity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TakeMethodAdapter extends BaseAdapter {

    /**
     * Package-private so TakeMethodClickListener can store the chosen id in its takeMethodId
     * field.
     */
    OrderSettleAccountActivity activity;
    /**
     * Package-private so the click listener can change isSelected on these same TakeMethod
     * objects.
     */
    List<TakeMethod> takeMethods;
    private LayoutInflater inflater;

    public TakeMethodAdapter(OrderSettleAccountActivity activity, List<TakeMethod> takeMethods) {
        this.activity = activity;
        this.takeMethods = takeMethods;
        inflater = LayoutInflater.from(activity);
    }
    @Override
    public int getCount() {
        return takeMethods.size();
    }

    @Override
    public Object getItem(int position) {
        return takeMethods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row can be reused, so one is inflated and its holder is kept
        // in the tag. Otherwise the holder stored on the recycled row is used.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_take_car_mthod, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the image, because a recycled row still shows the previous item's
        // checkbox.
        if (takeMethods.get(position).isSelected)
            holder.selectedText.setBackgroundResource(R.mipmap.check_selected);
        else
            holder.selectedText.setBackgroundResource(R.mipmap.checkbox_unselected);
        holder.methodText.setText(takeMethods.get(position).name);
        // Each branch sets visibility and enabled state on every view for the same recycling
        // reason. A fresh listener carries this row's position; a disabled row does not deliver
        // its clicks.
        if (takeMethods.get(position).is_support == 1) {
            holder.selectedText.setVisibility(View.VISIBLE);
            holder.noSupportLayout.setVisibility(View.GONE);
            holder.takeCarLayout.setEnabled(true);
            holder.takeCarLayout.setOnClickListener(new TakeMethodClickListener(this, position));
        } else {
            holder.takeCarLayout.setEnabled(false);
            holder.selectedText.setVisibility(View.GONE);
            holder.noSupportLayout.setVisibility(View.VISIBLE);
            holder.noSupportText.setText("该车辆不支持" + takeMethods.get(position).name);
        }
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.rl_take_car) private RelativeLayout takeCarLayout;
        @ViewInject(R.id.txt_method) TextView methodText;
        @ViewInject(R.id.txt_selected) private TextView selectedText;
        @ViewInject(R.id.ll_no_support) private LinearLayout noSupportLayout;
        @ViewInject(R.id.txt_no_support) private TextView noSupportText;
    }
}
