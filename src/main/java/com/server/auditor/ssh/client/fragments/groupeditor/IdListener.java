/*
 * Reports a successful host save to the host editor fragment, passing the id from the success
 * callback on to onHostSaved unchanged.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import com.server.auditor.ssh.client.utils.groupdialogs.HostSuccessCallback;

public final class IdListener implements HostSuccessCallback
{
    public final BaseHostEditorFragment fragment;
    
    public IdListener(final BaseHostEditorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onSuccess(final long id) {
        this.fragment.onHostSaved(id);
    }
}
