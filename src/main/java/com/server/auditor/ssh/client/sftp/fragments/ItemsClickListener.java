/*
 * Dialog click listener that passes the item list captured at construction, the dialog and the
 * clicked index to the fragment's onItemSelected on each click; the list is kept by reference, not
 * copied.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import android.content.DialogInterface;

import java.util.List;

public final class ItemsClickListener implements DialogInterface.OnClickListener {
    public final SftpFileSystemFragment fragment;
    public final List items;

    public ItemsClickListener(SftpFileSystemFragment sftpFileSystemFragment, List list) {
        this.fragment = sftpFileSystemFragment;
        this.items = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.onItemSelected(this.items, dialogInterface, which);
    }
}
