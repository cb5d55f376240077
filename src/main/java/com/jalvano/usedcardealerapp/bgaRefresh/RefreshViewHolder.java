package com.jalvano.usedcardealerapp.bgaRefresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The header shown while refreshing and the footer shown while loading more; a list without
 * load more gets no footer.
 */
public class RefreshViewHolder {

    /**
     * When false, BGARefreshLayout adds no footer and never starts load more.
     */
    final boolean loadMoreEnabled;
    final TextView headerView;
    final TextView footerView;

    public RefreshViewHolder(Context context, boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        headerView = label(context, "正在刷新...");
        footerView = label(context, "正在加载...");
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        // Both views start hidden. The layout shows each one only while its load is on.
        view.setVisibility(TextView.GONE);
        return view;
    }
}
