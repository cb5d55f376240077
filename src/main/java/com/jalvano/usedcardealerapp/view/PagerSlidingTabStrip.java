/*
 * setViewPager builds one tab per adapter page, takes the pager's current page and colours the
 * tabs. The page-change listener it adds then keeps currentPosition, the colours and the scroll
 * position in step. It must run after the pager has its adapter, because it reads the page count
 * and titles from it.
 */
package com.jalvano.usedcardealerapp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvano.usedcardealerapp.R;

/**
 * One tab a page of the pager, titled with the page title; tapping a tab shows its page and the
 * current page's tab is blue.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    ViewPager pager;
    int currentPosition;
    private final LinearLayout tabsContainer;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to at least the strip's width, so the weighted tabs fill it
        // when they fit.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Set before recolouring, because updateTabColors reads it.
                currentPosition = position;
                updateTabColors();
                scrollToChild(position, 0);
            }
        });
        // Old tabs are cleared first, so a second call rebuilds the strip instead of appending to
        // it.
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new TabClickListener(this, i));
            // Width 0 with weight 1 gives every tab an equal share of the container's width.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Taken from the pager, so the right tab is highlighted before any page change happens.
        currentPosition = pager.getCurrentItem();
        updateTabColors();
        getViewTreeObserver().addOnGlobalLayoutListener(new TabScrollOnLayoutListener(this));
    }

    void scrollToChild(int position, int offset) {
        // Positions past the last tab are ignored. Otherwise the strip scrolls so that the tab's
        // left edge plus offset lines up with the strip's left edge.
        if (position < tabsContainer.getChildCount()) {
            scrollTo(tabsContainer.getChildAt(position).getLeft() + offset, 0);
        }
    }

    private void updateTabColors() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(getResources().getColor(i == currentPosition ? R.color.color_3386ff : R.color.color_333333));
        }
    }
}
