/*
 * Supplies the ViewModelStore that holds the screen's view model. It returns the wrapped
 * activity's own store from a(), so the view model is kept in the activity's store.
 */
package com.server.auditor.ssh.client.ui.enterprise.presentation;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import dr.a_2;

import er.u_2;

public final class EnterpriseContinueOnDesktopScreen$ViewModelStoreProvider extends u_2 implements a_2 {
    final ComponentActivity activity;

    @Override
    public final ViewModelStore a() {
        return this.activity.getViewModelStore();
    }

    public EnterpriseContinueOnDesktopScreen$ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
