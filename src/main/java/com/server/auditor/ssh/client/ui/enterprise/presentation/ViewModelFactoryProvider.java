/*
 * Producer that returns the held activity's default view-model factory, reading it from the
 * activity on every call to a().
 */
package com.server.auditor.ssh.client.ui.enterprise.presentation;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.b1_2;

import dr.a_2;

import er.u_2;

public final class ViewModelFactoryProvider extends u_2 implements a_2 {
    final ComponentActivity activity;

    @Override
    public final b1_2.c_2 a() {
        return this.activity.getDefaultViewModelProviderFactory();
    }

    public ViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
