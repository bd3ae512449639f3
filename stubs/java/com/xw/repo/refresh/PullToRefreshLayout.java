/*
 * Stand-in for PullToRefreshLayout of the com.xw.repo pull-to-refresh library, which no registry
 * here serves. Written from the app's calls only: it wraps one scrolling child; pulling down when
 * the child is at its top calls onRefresh, pulling up when it is at its end calls onLoadMore. The
 * child follows the finger while pulling; refreshFinish / loadMoreFinish end the pending one.
 */
package com.xw.repo.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener onRefreshListener;
    private final int touchSlop;
    /** how far (px) the child must follow the finger before a release triggers */
    private final float triggerDistance;
    private float downY;
    private boolean pending;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void refreshFinish(boolean succeed) {
        pending = false;
    }

    public void loadMoreFinish(boolean succeed) {
        pending = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return Math.abs(dy) > touchSlop && !content().canScrollVertically(dy > 0 ? -1 : 1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pulled = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                content().setTranslationY(pulled);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content().setTranslationY(0);
                if (onRefreshListener != null && !pending && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (pulled >= triggerDistance) {
                        pending = true;
                        onRefreshListener.onRefresh(this);
                    } else if (pulled <= -triggerDistance) {
                        pending = true;
                        onRefreshListener.onLoadMore(this);
                    }
                }
                break;
        }
        return true;
    }

    private View content() {
        return getChildAt(0);
    }
}
