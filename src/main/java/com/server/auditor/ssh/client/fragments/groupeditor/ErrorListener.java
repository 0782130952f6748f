/*
 * Turns an error reported through ErrorCallback into the host editor fragment's save-failure
 * handling, handing over the throwable unchanged.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import com.server.auditor.ssh.client.utils.groupdialogs.ErrorCallback;

public final class ErrorListener implements ErrorCallback
{
    public final BaseHostEditorFragment fragment;
    
    public ErrorListener(final BaseHostEditorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onError(final Throwable t) {
        this.fragment.onSaveFailed(t);
    }
}
