/*
 * Supplies view-model creation extras: the producer's result when a producer is set and it returns
 * a non-null value, and otherwise the held activity's default creation extras.
 */
package com.server.auditor.ssh.client.ui.enterprise.presentation;

import androidx.activity.ComponentActivity;

import dr.a_2;

import er.u_2;

public final class CreationExtrasProvider extends u_2 implements a_2 {
    final a_2 provider;
    final ComponentActivity activity;

    public CreationExtrasProvider(a_2 extrasProducer, ComponentActivity componentActivity) {
        super(0);
        this.provider = extrasProducer;
        this.activity = componentActivity;
    }

    @Override
    public final r3.a_2 a() {
        r3.a_2 extras;
        a_2 extrasProducer = this.provider;
        // A null producer and a producer that returns null both fall through to
        // getDefaultViewModelCreationExtras().
        if (extrasProducer != null && (extras = (r3.a_2) extrasProducer.a()) != null) {
            return extras;
        }
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
