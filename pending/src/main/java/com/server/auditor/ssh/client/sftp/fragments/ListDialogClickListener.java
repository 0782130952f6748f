/*
 * Dialog click listener that pairs each click with the item list captured at construction and
 * passes the list, the dialog and the clicked index to the handler's onListItemClicked; the list
 * is kept by reference, not copied.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import android.content.DialogInterface;

import java.util.List;

public final class ListDialogClickListener implements DialogInterface.OnClickListener {
    public final SftpFileSystemFragment.DialogHandler handler;
    public final List items;

    public ListDialogClickListener(SftpFileSystemFragment.DialogHandler dialogHandler, List list) {
        this.handler = dialogHandler;
        this.items = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.handler.onListItemClicked(this.items, dialogInterface, i);
    }
}
