/*
 * Producer that returns the held activity's view-model store, calling getViewModelStore() each
 * time a() runs, with no caching in this class.
 */
package com.server.auditor.ssh.client.ui.enterprise.presentation;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.c1_2;

import dr.a_2;

import er.u_2;

public final class ViewModelStoreProvider extends u_2 implements a_2 {
    final ComponentActivity activity;

    @Override
    public final c1_2 a() {
        return this.activity.getViewModelStore();
    }

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
