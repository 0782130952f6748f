/*
 * Android click handler that holds no state of its own and hands each clicked view to
 * `TreeFileSystemSessionTransport.handleNoOpClick`.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.view.View;

/**
 * Single shared instance; each click goes to
 * TreeFileSystemSessionTransport.handleNoOpClick.
 */
public final class RemoveAllClickListener implements View.OnClickListener {
    public static final RemoveAllClickListener instance = new RemoveAllClickListener();

    /**
     * Private, so `instance` is the only object of this class.
     */
    private RemoveAllClickListener() {
    }

    @Override
    public final void onClick(final View it) {
        TreeFileSystemSessionTransport.handleNoOpClick(it);
    }
}
