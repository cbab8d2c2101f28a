/*
 * Returns the wrapped fragment's arguments bundle on demand, so callers get either a non-null
 * Bundle or an IllegalStateException that names the fragment when getArguments() is null.
 */
package com.server.auditor.ssh.client.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import er.u_2;

public final class FragmentArgumentsProvider extends u_2 implements dr.a_2 {
    final Fragment fragment;

    public FragmentArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Bundle a() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            return arguments;
        }
        throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
    }
}
