/*
 * Error callback for the host-duplication save: it holds the fragment that started the save and
 * hands any failure, null included, to its showDuplicateError.
 */
package com.server.auditor.ssh.client.fragments.editors.host;

import com.server.auditor.ssh.client.utils.groupdialogs.ErrorCallback;

public final class DuplicateErrorCallback implements ErrorCallback {

    public final DuplicateHostFragment fragment;

    public DuplicateErrorCallback(DuplicateHostFragment duplicateHostFragment) {
        this.fragment = duplicateHostFragment;
    }

    @Override
    public final void onError(Throwable th) {
        this.fragment.showDuplicateError(th);
    }
}
