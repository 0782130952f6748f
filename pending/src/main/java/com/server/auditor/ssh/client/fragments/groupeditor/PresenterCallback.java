/*
 * Lets code that expects a no-argument Kotlin function trigger the fragment's alias update; invoke
 * always returns null, so no result comes back.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

public final class PresenterCallback implements kotlin.jvm.functions.Function0
{
    public final BaseHostEditorFragment fragment;
    
    public PresenterCallback(final BaseHostEditorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public Object invoke() {
        this.fragment.onAliasUpdate();
        return null;
    }
}
