/*
 * Routes clicks to the static remove handler of PrivateFileSystemSessionTransport, passing the
 * clicked view along unchanged.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.view.View;

/**
 * Stateless singleton whose clicks go to PrivateFileSystemSessionTransport.onRemoveClick.
 */
public final class RemoveClickListener implements View.OnClickListener {
    public static final RemoveClickListener INSTANCE = new RemoveClickListener();

    private RemoveClickListener() {}

    @Override
    public final void onClick(View view) {
        PrivateFileSystemSessionTransport.onRemoveClick(view);
    }
}
