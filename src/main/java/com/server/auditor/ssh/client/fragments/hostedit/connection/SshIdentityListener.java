/*
 * Forwards identity changes from the identity widget to the SshEditor it was built for.
 */
package com.server.auditor.ssh.client.fragments.hostedit.connection;

import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;

public final class SshIdentityListener implements IdentityEditorLayout.IdentityChangedListener {

    /**
     * Holds a strong reference to the editor for as long as the widget keeps this listener.
     */
    public final SshEditor editor;

    public SshIdentityListener(SshEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onIdentityChanged(Identity identity) {
        editor.onIdentityChanged(identity);
    }
}
