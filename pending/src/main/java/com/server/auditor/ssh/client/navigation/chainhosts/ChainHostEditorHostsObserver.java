/*
 * Relays each observed value change to ChainHostEditor.onHostIdUpdated, casting the emitted object
 * to Long, so a value of any other type throws ClassCastException.
 */
package com.server.auditor.ssh.client.navigation.chainhosts;

import androidx.lifecycle.Observer;

public final class ChainHostEditorHostsObserver implements Observer {

    public final ChainHostEditor editor;

    public ChainHostEditorHostsObserver(ChainHostEditor chainHostEditor) {
        this.editor = chainHostEditor;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        ChainHostEditor.onHostIdUpdated(this.editor, (Long) obj);
    }
}
