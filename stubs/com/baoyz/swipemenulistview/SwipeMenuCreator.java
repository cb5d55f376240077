// Stand-in for baoyz SwipeMenuListView (not served): fills the menu each row shows on a left swipe.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
