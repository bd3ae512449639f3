package com.peldavik.yutongyuan.View.ScrollView;

/**
 * Told the scroll position each time a MyScrollView scrolls.
 */
public interface OnScrollChangedCallback {

    void onScroll(int l, int t);
}
