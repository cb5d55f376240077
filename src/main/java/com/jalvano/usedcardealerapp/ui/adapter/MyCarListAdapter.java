/*
 * Shows the user's cars, one row per MyCarListData, with a photo, status labels, model, number,
 * price, one action button and an after-sale button. getView reuses rows through a holder injected
 * by xUtils and sets the edge margins. It picks the action button's label from the first flag that
 * is set, then attaches fresh listeners that capture the row position. The listener classes in
 * this package read the package-private context and cars fields to start activities for the tapped
 * car.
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
import com.jalvano.usedcardealerapp.model.MyCarListData;
import com.jalvano.usedcardealerapp.utils.CustomImageOptions;
import com.jalvano.usedcardealerapp.utils.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的车列表适配器
 */
public class MyCarListAdapter extends BaseAdapter {

	/**
	 * These fields are package-private so the click listeners can start activities and read the
	 * tapped car.
	 */
	Context context;
	List<MyCarListData> cars;
	private DisplayImageOptions displayOptions;
	private LayoutInflater inflater;

	public MyCarListAdapter(Context context, List<MyCarListData> cars) {
		this.context = context;
		this.cars = cars;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public Object getItem(int position) {
		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The options are fetched again on each bind and passed to the image load below.
		displayOptions = CustomImageOptions.getWholeOptions();
		MyCarListViewHolder holder;
		if (convertView == null) {
			holder = new MyCarListViewHolder();
			convertView = inflater.inflate(R.layout.adapter_my_car_list, null);
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (MyCarListViewHolder) convertView.getTag();
		}

		// The first row gets a 10dp top margin, the last row a 10dp bottom margin, and every other
		// row none. Each branch resets all four margins, so a recycled view drops the spacing of
		// the row it showed before. With a single car, position 0 takes the first branch, so that
		// row gets only the top margin.
		if (position == 0) {
			LinearLayout.LayoutParams imgParamsInfo = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
			imgParamsInfo.setMargins(0, DensityUtil.dp2px(context, 10),
					0, 0);
			holder.itemLayout.setLayoutParams(imgParamsInfo);
		} else if (position == cars.size() - 1) {
			LinearLayout.LayoutParams imgParamsInfo = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
			imgParamsInfo.setMargins(0, 0, 0, DensityUtil.dp2px(context, 10));
			holder.itemLayout.setLayoutParams(imgParamsInfo);

		} else {
			LinearLayout.LayoutParams imgParamsInfo = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
			imgParamsInfo.setMargins(0, 0, 0, 0);
			holder.itemLayout.setLayoutParams(imgParamsInfo);

		}

		ImageLoader.getInstance().displayImage(cars.get(position).car_external_photo, holder.carLogo, displayOptions);
		holder.statusText.setText(cars.get(position).car_status_label);
		holder.takeMethodText.setText(cars.get(position).status_label);
		holder.modelNameText.setText(cars.get(position).car_model_name);
		holder.carNumberText.setText("车辆编号：" + cars.get(position).car_number);

		holder.priceText.setText(cars.get(position).need_pay_price);

		// The flags are checked in priority order, and the first one equal to 1 decides the label.
		// For example, a car where both is_could_view_reach_process and is_could_view_pay_method
		// are 1 shows only the first label. The label text is what MyCarListActionClickListener
		// matches on.
		if (cars.get(position).is_could_view_reach_process == 1) {
			holder.lookButton.setVisibility(View.VISIBLE);
			holder.lookButton.setText("查看成交手续");
		} else if (cars.get(position).is_could_view_pay_method == 1) {
			holder.lookButton.setVisibility(View.VISIBLE);
			holder.lookButton.setText("查看付款方式");
		} else if (cars.get(position).is_could_submit_transfer_cert == 1) {
			holder.lookButton.setVisibility(View.VISIBLE);
			holder.lookButton.setText("提交过户凭证");
		} else if (cars.get(position).is_could_view_vehicle_address == 1) {
			holder.lookButton.setVisibility(View.VISIBLE);
			holder.lookButton.setText("查看验车地点");
		} else {
			holder.lookButton.setVisibility(View.GONE);
		}

		// The after-sale button is shown only when is_could_after_sale is 1, independent of the
		// action button.
		if (cars.get(position).is_could_after_sale == 1) {
			holder.afterSaleButton.setVisibility(View.VISIBLE);
		} else {
			holder.afterSaleButton.setVisibility(View.GONE);
		}

		holder.lookButton.setOnClickListener(new MyCarListEmptyClickListener(this));
		// The listener is rebuilt on each bind, so its captured holder and position belong to the
		// car now shown, not to the one the recycled view showed earlier.
		holder.lookButton.setOnClickListener(new MyCarListActionClickListener(this, holder, position));
		holder.afterSaleButton.setOnClickListener(new MyCarListAfterSaleClickListener(this, position));

		return convertView;
	}

	class MyCarListViewHolder {

		/**
		 * These fields are package-private so the action listener can read lookButton's current
		 * text.
		 */
		@ViewInject(R.id.img_car_logo)
		ImageView carLogo;

		@ViewInject(R.id.txt_car_model_name)
		private TextView modelNameText;

		@ViewInject(R.id.txt_take_car_method)
		private TextView takeMethodText;

		@ViewInject(R.id.txt_status)
		private TextView statusText;

		@ViewInject(R.id.txt_car_number)
		private TextView carNumberText;

		@ViewInject(R.id.txt_my_price)
		private TextView priceText;

		@ViewInject(R.id.ll_item)
		private LinearLayout itemLayout;

		@ViewInject(R.id.txt_look)
		TextView lookButton;

		@ViewInject(R.id.txt_sale_after)
		private TextView afterSaleButton;
	}
}
