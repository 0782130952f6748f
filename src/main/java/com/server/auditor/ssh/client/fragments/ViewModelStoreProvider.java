/*
 * Zero-argument Kotlin function that, on each call, invokes the wrapped producer, casts the result
 * to ViewModelStoreOwner and returns that owner's ViewModelStore. A producer returning any other
 * type fails with ClassCastException.
 */
package com.server.auditor.ssh.client.fragments;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

    final Function0 ownerProducer;

    public ViewModelStoreProvider(Function0 producer) {
        super(0);
        ownerProducer = producer;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
        return viewModelStore;
    }
}
