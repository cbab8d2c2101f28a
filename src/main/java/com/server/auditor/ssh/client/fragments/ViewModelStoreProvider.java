/*
 * Returns getViewModelStore() of the owner obtained by passing the wrapped qq.n_2 to t0_2.a, once
 * per call.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.fragment.app.t0_2;
import androidx.lifecycle.c1_2;

import er.u_2;

public final class ViewModelStoreProvider extends u_2 implements dr.a_2 {
    final qq.n_2 owner;

    public ViewModelStoreProvider(qq.n_2 owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final c1_2 a() {
        return t0_2.a(this.owner).getViewModelStore();
    }
}
