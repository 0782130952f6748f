/*
 * Dialog button listener that forwards its fragment, its menu item, the dialog and the pressed
 * button index to AwsBucketsFragment.invokeForgetConfirmed.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.content.DialogInterface;
import android.view.MenuItem;

public final class FragmentMenuClickListener implements DialogInterface.OnClickListener {
    public final AwsBucketsFragment fragment;
    public final MenuItem menuItem;

    public FragmentMenuClickListener(AwsBucketsFragment awsBucketsFragment, MenuItem menuItem) {
        this.fragment = awsBucketsFragment;
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The button index is passed through unchecked; the fragment method decides how to treat
        // it.
        AwsBucketsFragment.invokeForgetConfirmed(this.fragment, this.menuItem, dialogInterface, which);
    }
}
