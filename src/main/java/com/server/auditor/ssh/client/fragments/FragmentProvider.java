/*
 * Hands back the fragment given to its constructor each time a() is called, and does no other
 * work.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.fragment.app.Fragment;

import er.u_2;

public final class FragmentProvider extends u_2 implements dr.a_2 {
    final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment a() {
        return this.fragment;
    }
}
