/*
 * Supplies the creation extras for the screen's view model. It returns the producer's result when
 * a producer exists and gives a non-null value, and otherwise the activity's default view-model
 * creation extras.
 */
package com.server.auditor.ssh.client.ui.enterprise.presentation;

import androidx.activity.ComponentActivity;

import dr.a_2;

import er.u_2;

public final class EnterpriseContinueOnDesktopScreen$CreationExtrasProvider extends u_2 implements a_2 {
    final a_2 extrasProducer;
    final ComponentActivity activity;

    public EnterpriseContinueOnDesktopScreen$CreationExtrasProvider(a_2 extrasProducer, ComponentActivity componentActivity) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = componentActivity;
    }

    @Override
    public final r3.a_2 a() {
        r3.a_2 extras;
        a_2 producer = this.extrasProducer;
        // The producer is called only when it is non-null, and a null result from it also falls
        // back to the activity defaults.
        return (producer == null || (extras = (r3.a_2) producer.a()) == null) ? this.activity.getDefaultViewModelCreationExtras() : extras;
    }
}
