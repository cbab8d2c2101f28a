package com.server.auditor.ssh.client.widget;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.server.auditor.ssh.client.R;

/**
 * Gives pull-to-refresh containers the app's colours.
 */
public final class SwipeRefreshHelper {

    private SwipeRefreshHelper() {
    }

    public static void setup(SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(R.color.accent);
        layout.setProgressBackgroundColorSchemeResource(R.color.on_primary);
    }
}
