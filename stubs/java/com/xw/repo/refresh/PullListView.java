/*
 * Stand-in for PullListView of the com.xw.repo pull-to-refresh library, which no registry here
 * serves: the list that PullToRefreshLayout wraps. The pulling is done by the layout, so this is
 * a plain ListView.
 */
package com.xw.repo.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullListView extends ListView {

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
