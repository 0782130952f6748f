/*
 * Success callback for the host-duplication save: it keeps the starting fragment and passes the id
 * it receives to onDuplicateSuccess, which pops the back stack.
 */
package com.server.auditor.ssh.client.fragments.editors.host;

import com.server.auditor.ssh.client.utils.groupdialogs.HostSuccessCallback;

public final class DuplicateSuccessCallback implements HostSuccessCallback {

    public final DuplicateHostFragment fragment;

    public DuplicateSuccessCallback(DuplicateHostFragment duplicateHostFragment) {
        this.fragment = duplicateHostFragment;
    }

    @Override
    public final void onSuccess(long id) {
        this.fragment.onDuplicateSuccess(id);
    }
}
