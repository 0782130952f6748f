package com.valmenex.termius.libtermius.wrappers;

import android.view.View;

/**
 * Stateless shared click listener for the answer to a failed folder removal in
 * TreeFileSystemSessionTransport; use instance, since the constructor is private.
 */
public final class RemoveFailedClickListener implements View.OnClickListener {
    public static final RemoveFailedClickListener instance = new RemoveFailedClickListener();

    private RemoveFailedClickListener() {
    }

    @Override
    public final void onClick(final View it) {
        TreeFileSystemSessionTransport.handleNoOpAction(it);
    }
}
