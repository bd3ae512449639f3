package com.peldavik.yutongyuan;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Base of every screen: each one draws its own title bar below the status bar, and a ListView
 * inside a ScrollView is given the height of all its rows.
 */
public class BaseActivity extends Activity {

    /**
     * 状态栏高度(px)
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 返回 dpValue 个 dp 在本机上的像素数(px)
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Sets the list's height to the sum of its rows, each measured unconstrained.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        setHeight(listView, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * Same as setListViewHeightBasedOnChildren, but each row is measured at the list's width, so
     * rows whose text wraps are given their full height.
     */
    public void setListViewHeightBasedOnChildrens(ListView listView) {
        int width = listView.getWidth() > 0 ? listView.getWidth() : getResources().getDisplayMetrics().widthPixels;
        setHeight(listView, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST));
    }

    private void setHeight(ListView listView, int widthMeasureSpec) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
