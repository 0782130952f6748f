/*
 * Runnable that passes a string and a list to the callback's onItemsSet each time it runs; the
 * list is kept by reference, so the caller's later changes to it are visible when it runs.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import java.util.List;

public final class ItemsSetRunnable implements Runnable {
    public final SftpFileSystemFragment.TaskCallback callback;
    public final String text;
    public final List items;

    public ItemsSetRunnable(SftpFileSystemFragment.TaskCallback taskCallback, String str, List list) {
        this.callback = taskCallback;
        this.text = str;
        this.items = list;
    }

    @Override
    public final void run() {
        this.callback.onItemsSet(this.text, this.items);
    }
}
