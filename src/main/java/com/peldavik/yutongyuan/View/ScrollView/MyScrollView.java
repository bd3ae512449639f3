/*
 * Overrides onScrollChanged to forward the new offsets, l and t, to one registered callback after
 * the ScrollView has handled the change.
 */
package com.peldavik.yutongyuan.View.ScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position to an OnScrollChangedCallback.
 */
public class MyScrollView extends ScrollView {

    private OnScrollChangedCallback onScrollChangedCallback;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one callback is kept: a new one replaces the old, and null turns reporting off.
     */
    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScroll(l, t);
        }
    }
}
