/*
 * Supplies the factory for the screen's view model. Each time a() is called, it returns the
 * wrapped activity's default ViewModelProvider factory, so the view model is built with the
 * activity's standard factory.
 */
package com.server.auditor.ssh.client.ui.enterprise.presentation;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dr.a_2;

import er.u_2;

public final class EnterpriseContinueOnDesktopScreen$ViewModelFactoryProvider extends u_2 implements a_2 {
    final ComponentActivity activity;

    @Override
    public final ViewModelProvider.Factory a() {
        return this.activity.getDefaultViewModelProviderFactory();
    }

    public EnterpriseContinueOnDesktopScreen$ViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
