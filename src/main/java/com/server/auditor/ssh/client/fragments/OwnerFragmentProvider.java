/*
 * Zero-argument Kotlin function that returns the fragment passed to its constructor on every call.
 * It serves as the owner producer for a view model store lookup.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerFragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {

    final Fragment owner;

    public OwnerFragmentProvider(Fragment fragment) {
        super(0);
        owner = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.owner;
    }
}
