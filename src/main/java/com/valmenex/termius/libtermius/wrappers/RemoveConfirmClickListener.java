/*
 * Routes clicks to the static remove-confirmation handler, passing the clicked view along; the
 * private constructor keeps INSTANCE the only instance.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.view.View;

/**
 * Stateless singleton whose clicks go to
 * PrivateFileSystemSessionTransport.onRemoveConfirmClick.
 */
public final class RemoveConfirmClickListener implements View.OnClickListener {
    public static final RemoveConfirmClickListener INSTANCE = new RemoveConfirmClickListener();

    private RemoveConfirmClickListener() {}

    @Override
    public final void onClick(View view) {
        PrivateFileSystemSessionTransport.onRemoveConfirmClick(view);
    }
}
