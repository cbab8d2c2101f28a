/*
 * Supplies the creation extras for a view-model lookup. Extras from the optional provider take
 * priority; otherwise they come from the owner reached through t0_2.a.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.fragment.app.t0_2;
import androidx.lifecycle.d1_2;
import androidx.lifecycle.k_2;

import er.u_2;

public final class CreationExtrasProvider extends u_2 implements dr.a_2 {
    final dr.a_2 provider;
    final qq.n_2 owner;

    public CreationExtrasProvider(dr.a_2 provider, qq.n_2 owner) {
        super(0);
        this.provider = provider;
        this.owner = owner;
    }

    @Override
    public final r3.a_2 a() {
        dr.a_2 extrasProducer = this.provider;
        r3.a_2 extras;
        if (extrasProducer != null) {
            extras = (r3.a_2) extrasProducer.a();
            if (extras != null) {
                return extras;
            }
        }
        // If the provider is null or yields null, an owner that is a k_2 gives
        // getDefaultViewModelCreationExtras(). Any other owner gets the fixed r3.a_2.a_3.b.
        d1_2 storeOwner = t0_2.a(this.owner);
        k_2 factoryOwner;
        if (storeOwner instanceof k_2) {
            factoryOwner = (k_2) storeOwner;
        } else {
            factoryOwner = null;
        }
        if (factoryOwner != null) {
            extras = factoryOwner.getDefaultViewModelCreationExtras();
        } else {
            extras = r3.a_2.a_3.b;
        }
        return extras;
    }
}
