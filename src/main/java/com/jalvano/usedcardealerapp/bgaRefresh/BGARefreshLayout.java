/*
 * Turns touch and scroll events on its first child into refresh and load-more requests sent to a
 * BGARefreshLayoutDelegate. setRefreshViewHolder must run once the list child is in place: it puts
 * the holder's header above the list and, when load more is on, the footer below it, and hooks the
 * list's scrolling. A downward drag at the list's top starts a refresh, and reaching the last row
 * of an AbsListView starts a load more. Each sets a flag that blocks a repeat until endRefreshing
 * or endLoading clears it and hides the matching view. A load more never starts during a refresh.
 */
package com.jalvano.usedcardealerapp.bgaRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Wraps one list: pulling it down past its top refreshes, and scrolling to its end loads more,
 * each through the delegate.
 */
public class BGARefreshLayout extends LinearLayout {

    /**
     * Raw pixels of the touch coordinate, not density-scaled: a drag must move more than 60 pixels
     * below where it began.
     */
    private static final int PULL_DISTANCE = 60;

    private BGARefreshLayoutDelegate delegate;
    private RefreshViewHolder viewHolder;
    private View contentView;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Whether the list was at its end on the previous scroll callback, so load more fires only on
     * the step from not-at-end to at-end.
     */
    private boolean atEnd;
    /**
     * Y of the last ACTION_DOWN, or -1 when no pull is pending; it goes back to -1 once a refresh
     * fires, so one gesture fires at most once.
     */
    private float downY = -1;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(RefreshViewHolder holder) {
        viewHolder = holder;
        // Taken before the header goes in at index 0; afterwards child 0 would be the header, not
        // the list.
        contentView = getChildAt(0);
        addView(holder.headerView, 0);
        if (holder.loadMoreEnabled) {
            addView(holder.footerView);
            // Only list-like children report scroll positions, so other children never trigger
            // load more; this also replaces any scroll listener the list already had.
            if (contentView instanceof AbsListView) {
                ((AbsListView) contentView).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                        // True when the last visible row is the last row: with 20 rows, first 15
                        // and 5 visible gives 15 + 5 >= 20. An empty list (total 0) is never at
                        // its end.
                        boolean end = total > 0 && first + visible >= total;
                        // Fires on the edge only; more callbacks while still at the end don't
                        // repeat it until the list leaves the end and comes back.
                        if (end && !atEnd) {
                            beginLoadingMore();
                        }
                        atEnd = end;
                    }
                });
            }
        }
    }

    public void beginRefreshing() {
        if (refreshing || delegate == null) {
            return;
        }
        // Set before the delegate runs, so a second pull, or a call from inside the delegate, is
        // ignored.
        refreshing = true;
        viewHolder.headerView.setVisibility(VISIBLE);
        delegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    public void beginLoadingMore() {
        // Load more waits while a refresh runs, and the holder must already be set, since its flag
        // is read here.
        if (loadingMore || refreshing || delegate == null || !viewHolder.loadMoreEnabled) {
            return;
        }
        loadingMore = true;
        viewHolder.footerView.setVisibility(VISIBLE);
        // False from the delegate means nothing is loading, so the footer is hidden and the flag
        // cleared at once; true leaves both until endLoading is called.
        if (!delegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            endLoadingMore();
        }
    }

    public void endRefreshing() {
        // The flag clears even without a holder; only hiding the header needs one.
        refreshing = false;
        if (viewHolder != null) {
            viewHolder.headerView.setVisibility(GONE);
        }
    }

    /** Ends the loading that is on, a refresh or a load more. */
    public void endLoading() {
        endRefreshing();
        endLoadingMore();
    }

    private void endLoadingMore() {
        loadingMore = false;
        if (viewHolder != null) {
            viewHolder.footerView.setVisibility(GONE);
        }
    }

    /** Watches every touch, as the list takes a drag for itself before a pull is long enough. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A move fires only when a down was recorded, the finger is more than PULL_DISTANCE below
        // it, and the child can't scroll further up (it is at its top, or there is no child).
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && downY >= 0
                && event.getY() - downY > PULL_DISTANCE
                && (contentView == null || !contentView.canScrollVertically(-1))) {
            downY = -1;
            beginRefreshing();
        }
        // The event always goes on to the children as well, so the list keeps scrolling and
        // getting taps whether or not a refresh started.
        return super.dispatchTouchEvent(event);
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /**
         * Returns whether loading started; false ends the load more right away.
         */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
