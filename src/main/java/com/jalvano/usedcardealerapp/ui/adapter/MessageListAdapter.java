/*
 * Renders message rows, each with an optional thumbnail banner, an optional title, the content,
 * the creation time, an unread marker and, for certain commands, a divider plus a "read more" row.
 * getView finds the row's child views once and keeps them in a holder stored in the view's tag. On
 * every call it then resets the margins, the image size and each visibility. A recycled row still
 * carries the state of whichever message it showed before, so every one of these must be set
 * again. Thumbnails load through the shared ImageLoader singleton.
 */
package com.jalvano.usedcardealerapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.MessageListData;
import com.jalvano.usedcardealerapp.utils.DensityUtil;
import com.jalvano.usedcardealerapp.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {

	private Context context;
	private List<MessageListData> messages;
	private StringBuffer buffer = new StringBuffer();
	private DisplayImageOptions displayOptions;
	private LayoutInflater inflater;

	public MessageListAdapter(Context context, List<MessageListData> messages) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageListViewHolder holder;
		if (convertView == null) {
			holder = new MessageListViewHolder();
			convertView = inflater.inflate(R.layout.adapter_message_list, null);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.newIcon = (ImageView) convertView.findViewById(R.id.iv_new_icon);
			holder.readMoreLayout = (RelativeLayout) convertView.findViewById(R.id.rl_read_more);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.lineView = (View) convertView.findViewById(R.id.view_line);
			holder.createdAtView = (TextView) convertView.findViewById(R.id.tv_created_at);
			holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_img);
			convertView.setTag(holder);
		} else {
			holder = (MessageListViewHolder) convertView.getTag();
		}

		// Every row gets a 20dp top margin, and only the last row also gets a 20dp bottom margin
		// so the list ends with space below it. Both branches set all four margins, so a recycled
		// view that was once the last row loses its bottom margin.
		if (position == messages.size() - 1) {
			LinearLayout.LayoutParams imgParamsInfo = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
			imgParamsInfo.setMargins(0, DensityUtil.dp2px(context, 20),
					0, DensityUtil.dp2px(context, 20));
			holder.itemLayout.setLayoutParams(imgParamsInfo);
		} else {
			LinearLayout.LayoutParams imgParamsInfo = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
			imgParamsInfo.setMargins(0, DensityUtil.dp2px(context, 20),
					0, 0);
			holder.itemLayout.setLayoutParams(imgParamsInfo);
		}

		/**
		 * 设置imageView宽高比例
		 */
		ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
		// The width is the screen width less 24dp, and the height is that width divided by 3.13,
		// truncated. For example, a 1080px screen where dp2px(context, 24) returns 72 gives 1008
		// wide and 322 high.
		params.width = ScreenUtils.getScreenWidth(context)
				- DensityUtil.dp2px(context, 24);
		params.height = (int) (params.width / 3.13);
		holder.imageView.setLayoutParams(params);
		
		holder.createdAtView.setText(messages.get(position).created_at);
		
		// A null or empty thumbnail URL hides the whole image container rather than leaving a
		// blank banner. Both branches set visibility, so a recycled row does not keep an earlier
		// message's image area.
		if (messages.get(position).thumb_url != null && !messages.get(position).thumb_url.equals("")) {
			holder.imageLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(messages.get(position).thumb_url, holder.imageView, displayOptions);

		} else {
			holder.imageLayout.setVisibility(View.GONE);
		}

		// The title follows the same rule: it is hidden when null or empty and shown otherwise, so
		// a reused row never keeps a stale title.
		if (messages.get(position).title != null && !messages.get(position).title.equals("")) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(messages.get(position).title);
		} else {
			holder.titleView.setVisibility(View.GONE);
		}

		holder.contentView.setText(messages.get(position).content);

		// A message with push_type 1 never shows the new icon. Any other message shows it only
		// while is_read is 0.
		if (messages.get(position).push_type == 1) {
			holder.newIcon.setVisibility(View.GONE);
		} else {
			if (messages.get(position).is_read == 0) {
				holder.newIcon.setVisibility(View.VISIBLE);
			} else {
				holder.newIcon.setVisibility(View.GONE);
			}
		}

		// Only these three command names get the divider and "read more" row; a message without a
		// command name hides both.
		if (messages.get(position)._command != null && messages.get(position)._command.command_name != null) {

			if (messages.get(position)._command.command_name != null) {

				if (messages.get(position)._command.command_name.equals("used_car_goto_home_page")
						|| messages.get(position)._command.command_name.equals("used_car_goto_order_detail_page")
						|| messages.get(position)._command.command_name.equals("used_car_goto_car_detail_page")) {
					holder.lineView.setVisibility(View.VISIBLE);
					holder.readMoreLayout.setVisibility(View.VISIBLE);
				} else {
					holder.lineView.setVisibility(View.GONE);
					holder.readMoreLayout.setVisibility(View.GONE);
				}

			}

		} else {
			holder.lineView.setVisibility(View.GONE);
			holder.readMoreLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Holds the row's child views found once in getView, so recycled rows avoid repeated
	 * findViewById calls.
	 */
	class MessageListViewHolder {
		LinearLayout itemLayout;
		ImageView imageView;
		ImageView newIcon;
		RelativeLayout readMoreLayout;
		TextView titleView;
		TextView contentView;
		View lineView;
		TextView createdAtView;
		RelativeLayout imageLayout;
	}
}
