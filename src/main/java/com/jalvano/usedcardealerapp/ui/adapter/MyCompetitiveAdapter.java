/*
 * Lists the auction cars the user has bid on, one row per AuctionListItems, with a photo, the
 * model name, the car number and the user's price. getView reuses rows through a holder injected
 * by xUtils and stored in the row tag. It fills the image and text, then sets margins according to
 * whether the row is first, last or in between.
 */
package com.jalvano.usedcardealerapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.AuctionListItems;
import com.jalvano.usedcardealerapp.utils.CustomImageOptions;
import com.jalvano.usedcardealerapp.utils.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我竞拍的车适配器
 */
public class MyCompetitiveAdapter extends BaseAdapter {

	private Context context;
	private List<AuctionListItems> items;
	private DisplayImageOptions displayOptions;
	private LayoutInflater inflater;

	public MyCompetitiveAdapter(Context context, List<AuctionListItems> items) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The image options are fetched on every bind and used for this row's photo load.
		displayOptions = CustomImageOptions.getWholeOptions();
		MyCompetitiveViewHolder holder;
		if (convertView == null) {
			holder = new MyCompetitiveViewHolder();
			convertView = inflater.inflate(R.layout.adapter_my_competitive, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (MyCompetitiveViewHolder) convertView.getTag();
		}

		// The shared ImageLoader loads the photo into the holder's image view. A recycled row is
		// given the new URL on each bind, so it shows the current car's photo.
		ImageLoader.getInstance().displayImage(items.get(position).car_external_photo, holder.carImage, displayOptions);

		holder.modelNameText.setText(items.get(position).car_model_name);
		// The car number is shown after a fixed label prefix.
		holder.numberText.setText("车辆编号：" + items.get(position).car_number);
		holder.priceText.setText(items.get(position).my_price);

		// The first row gets a 10dp top margin, the last row a 10dp bottom margin, and the rest
		// none. All margins are reset each time so recycled rows keep no stale spacing. With one
		// item, position 0 matches first, so it gets only the top margin.
		if (position == 0) {
			LinearLayout.LayoutParams imgParamsInfo = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
			imgParamsInfo.setMargins(0, DensityUtil.dp2px(context, 10),
					0, 0);
			holder.itemLayout.setLayoutParams(imgParamsInfo);
		} else if (position == items.size() - 1) {
			LinearLayout.LayoutParams imgParamsInfo = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
			imgParamsInfo.setMargins(0, 0, 0, DensityUtil.dp2px(context, 10));
			holder.itemLayout.setLayoutParams(imgParamsInfo);

		} else {
			LinearLayout.LayoutParams imgParamsInfo = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
			imgParamsInfo.setMargins(0, 0, 0, 0);
			holder.itemLayout.setLayoutParams(imgParamsInfo);

		}

		return convertView;
	}

	/**
	 * Row views bound by xUtils from the annotated ids, kept in the row tag for reuse.
	 */
	class MyCompetitiveViewHolder {

		@ViewInject(R.id.img)
		ImageView carImage;

		@ViewInject(R.id.txt_car_model_name)
		TextView modelNameText;

		@ViewInject(R.id.txt_car_number)
		private TextView numberText;

		@ViewInject(R.id.txt_my_price)
		private TextView priceText;

		@ViewInject(R.id.ll_item)
		private LinearLayout itemLayout;
	}
}
