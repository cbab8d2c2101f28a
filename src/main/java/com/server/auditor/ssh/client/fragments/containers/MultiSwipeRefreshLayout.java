/*
 * Replaces SwipeRefreshLayout's single-child scroll check with a check over a list of child ids. A
 * listed child that is missing or not shown never holds back the pull.
 */
package com.server.auditor.ssh.client.fragments.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh container whose pull starts only when none of the named children can scroll
 * up any further.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Starts empty, so until setSwipeableChildren is called canChildScrollUp returns false and a
     * pull can start over any content.
     */
    private int[] swipeableChildren = new int[0];

    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeableChildren(int... ids) {
        swipeableChildren = ids;
    }

    @Override
    public boolean canChildScrollUp() {
        for (int id : swipeableChildren) {
            View child = findViewById(id);
            // canScrollVertically(-1) asks whether the child can still scroll up. One such visible
            // child is enough to stop the refresh gesture.
            if (child != null && child.isShown() && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }
}
