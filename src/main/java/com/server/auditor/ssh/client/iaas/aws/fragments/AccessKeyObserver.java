/*
 * Observes access key LiveData changes, casting each value to String and pushing it into the
 * fragment's access key field through onAccessKeyChanged.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import androidx.lifecycle.Observer;

public final class AccessKeyObserver implements Observer {
    public final AwsImportFragment fragment;

    public AccessKeyObserver(AwsImportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        AwsImportFragment.onAccessKeyChanged(this.fragment, (String) value);
    }
}
