/*
 * Specializes ChooserFragment for AWS imports by supplying the string resources for the one-host
 * and many-hosts result messages.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.iaas.base.ui.ChooserFragment;

public class ImportResultFragment extends ChooserFragment {
    @Override
    protected int getAddFormatRes() {
        return R.string.aws_imported_many_hosts;
    }

    @Override
    protected int getSingleItemStringRes() {
        return R.string.aws_imported_one_host;
    }
}
