/*
 * Passes each selected list position straight to the keyboard-interactive view manager's
 * selectIdentityAt, adding no logic of its own.
 */
package com.valmenex.termius.libtermius.wrappers;

import com.server.auditor.ssh.client.credentials.identity.IdentitySelectListener;

public final class KeyboardInteractiveRequestAdapter implements IdentitySelectListener {

    public final KeyboardInteractiveRequestViewManager viewManager;

    public KeyboardInteractiveRequestAdapter(KeyboardInteractiveRequestViewManager viewManager) {
        this.viewManager = viewManager;
    }

    @Override
    public final void onIdentitySelected(int position) {
        viewManager.selectIdentityAt(position);
    }
}
