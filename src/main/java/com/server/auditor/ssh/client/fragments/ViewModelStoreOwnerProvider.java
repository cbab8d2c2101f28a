/*
 * Calls the wrapped provider and casts its result to d1_2; a non-null result of another type fails
 * with ClassCastException.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.lifecycle.d1_2;

import er.u_2;

public final class ViewModelStoreOwnerProvider extends u_2 implements dr.a_2 {
    final dr.a_2 provider;

    public ViewModelStoreOwnerProvider(dr.a_2 provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final d1_2 a() {
        return (d1_2) this.provider.a();
    }
}
