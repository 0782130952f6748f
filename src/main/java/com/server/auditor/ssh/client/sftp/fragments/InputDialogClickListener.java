/*
 * Dialog click listener for a text-input dialog that passes the captured EditText, the dialog and
 * the button index to the fragment's onInputConfirmed; it passes the field itself, not its text,
 * so the text is read at click time.
 */
package com.server.auditor.ssh.client.sftp.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

public final class InputDialogClickListener implements DialogInterface.OnClickListener {
    public final SftpFileSystemFragment fragment;
    public final EditText editText;

    public InputDialogClickListener(SftpFileSystemFragment sftpFileSystemFragment, EditText editText) {
        this.fragment = sftpFileSystemFragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.onInputConfirmed(this.editText, dialogInterface, which);
    }
}
