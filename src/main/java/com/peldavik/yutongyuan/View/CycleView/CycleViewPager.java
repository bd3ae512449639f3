/*
 * Builds its view tree in code: a ViewPager whose touch paging can be switched off, with a row of
 * dots laid over its bottom corner. The view must exist before setData, setScrollable or
 * setIndicatorCenter is called. setCycle and setWheel must come before setData, which reads them
 * to pick the first page and to start the timer. One page listener maps padded positions to real
 * ones, moves the dot, and jumps to the real page once scrolling settles. The wheel runnable
 * reposts itself on the main handler until the fragment is destroyed.
 */
package com.peldavik.yutongyuan.View.CycleView;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldavik.yutongyuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture carousel of the detail screens, placed by a fragment tag. Callers pad the views for
 * wrap-around as [last, all, first]; when cycling, landing on a padded copy jumps to the picture it
 * copies. With wheel on, it moves to the next picture every time ms. A dot per picture marks the
 * one showing.
 */
public class CycleViewPager extends Fragment {

    private BaseViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * Replaced, not copied, by setData. The page count and the wrap-around arithmetic both read
     * its size.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private List<Cycle> cycles = new ArrayList<>();
    private ImageCycleViewListener listener;
    private boolean isCycle = false;
    private boolean isWheel = false;
    private int time = 5000;
    /**
     * The page showing, or the one it is about to jump to when it shows a padded copy.
     */
    private int currentPosition = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable wheel = new Runnable() {
        @Override
        public void run() {
            // The wheel reposts only while isWheel is on and there is more than one page. It stops
            // after the next run once either no longer holds.
            if (isWheel && imageViews.size() > 1) {
                // The modulo wraps a non-cycling carousel: with 3 pages it goes from 2 to 0. When
                // cycling, with 5 pages for 3 pictures, it goes from 3 to the padded copy at 4,
                // which onPageSelected maps to 1.
                viewPager.setCurrentItem((currentPosition + 1) % imageViews.size(), true);
                handler.postDelayed(this, time);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        viewPager = new BaseViewPager(context);
        // Views without an id do not save their state, so the pager gets a generated one.
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        indicatorLayout.setPadding(padding, padding, padding, padding);
        root.addView(indicatorLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (isCycle) {
                    // The padding is [last, p0…pn-1, first], so max is n+1. With 3 pictures, max
                    // is 4: page 0 shows the last picture and maps to page 3, and page 4 shows the
                    // first and maps to page 1.
                    int max = imageViews.size() - 1;
                    if (position == 0) {
                        currentPosition = max - 1;
                    } else if (position == max) {
                        currentPosition = 1;
                    }
                }
                // Dots count pictures, not pages, so when cycling the dot is one less than the
                // page: page 1 lights dot 0.
                setIndicator(isCycle ? currentPosition - 1 : currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The jump waits until scrolling is idle, so the slide onto the padded copy
                // finishes first. It is not animated, and the padded copy shows the same picture,
                // so the user sees no movement.
                if (state == ViewPager.SCROLL_STATE_IDLE && viewPager.getCurrentItem() != currentPosition) {
                    viewPager.setCurrentItem(currentPosition, false);
                }
            }
        });
        return root;
    }

    /**
     * views are the pages (padded when cycling), cycles the pictures; a tap on a page calls
     * listener with its picture and the pager position.
     */
    public void setData(List<ImageView> views, List<Cycle> list, ImageCycleViewListener listener) {
        this.imageViews = views;
        this.cycles = list;
        this.listener = listener;

        // Old dots are removed first, so a repeated setData leaves one dot per picture instead of
        // a growing row.
        indicatorLayout.removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < cycles.size(); i++) {
            ImageView dot = new ImageView(indicatorLayout.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            indicatorLayout.addView(dot, params);
        }
        for (int i = 0; i < imageViews.size(); i++) {
            final int position = i;
            imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CycleViewPager.this.listener != null) {
                        int index = isCycle ? position - 1 : position;
                        // The pager position is shifted back by the padding and clamped into
                        // cycles' range. While cycles is not empty, an index past either end lands
                        // on the nearest picture.
                        CycleViewPager.this.listener.onImageClick(cycles.get(Math.min(Math.max(index, 0), cycles.size() - 1)), position, v);
                    }
                }
            });
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = imageViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Starts on the first real picture: page 1 when padded, page 0 otherwise.
        currentPosition = isCycle ? 1 : 0;
        viewPager.setCurrentItem(currentPosition, false);
        setIndicator(0);
        // Any earlier timer is cancelled before a new one is posted, so repeated setData calls
        // never run two wheels at once.
        handler.removeCallbacks(wheel);
        if (isWheel) {
            handler.postDelayed(wheel, time);
        }
    }

    private void setIndicator(int selected) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            indicatorLayout.getChildAt(i).setBackgroundResource(i == selected ? R.mipmap.xl : R.mipmap.xh);
        }
    }

    public void setScrollable(boolean scrollable) {
        viewPager.scrollable = scrollable;
    }

    public void setCycle(boolean cycle) {
        isCycle = cycle;
    }

    public void setWheel(boolean wheel) {
        isWheel = wheel;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setIndicatorCenter() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        // Stops the self-reposting wheel from touching the pager after the fragment is destroyed.
        handler.removeCallbacks(wheel);
        super.onDestroy();
    }

    /**
     * A ViewPager whose paging by touch can be switched off.
     */
    private static class BaseViewPager extends ViewPager {
        /**
         * When false, both touch methods return false. Drags then neither page nor get
         * intercepted, and taps still reach the page views' click listeners.
         */
        boolean scrollable = true;

        BaseViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return scrollable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollable && super.onTouchEvent(ev);
        }
    }
}
