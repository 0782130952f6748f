package com.valmenex.termius.libtermius.wrappers;

import android.view.View;

/**
 * Stateless shared click listener; use instance, since the constructor is private.
 */
public final class RemoveClickListener2 implements View.OnClickListener {
    public static final RemoveClickListener2 instance = new RemoveClickListener2();

    private RemoveClickListener2() {
    }

    @Override
    public final void onClick(final View it) {
        TreeFileSystemSessionTransport.handleNoOpAction(it);
    }
}
