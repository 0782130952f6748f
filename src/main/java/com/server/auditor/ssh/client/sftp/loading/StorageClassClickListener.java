/*
 * Turns a dialog button press into a call on SftpDialogs, handing over state captured when the
 * storage class dialog was built. Each value is stored once in final fields and reused on every
 * click.
 */
package com.server.auditor.ssh.client.sftp.loading;

import android.content.DialogInterface;
import android.widget.RadioButton;

import app.sftp.file.FileModel;

import com.amazonaws.services.s3.model.StorageClass;
import com.server.auditor.ssh.client.sftp.fragments.SftpFileSystemFragment;

/**
 * Dialog button listener that passes the captured radios, storage class, fragment, file and parent
 * listener, plus the clicked dialog and button index, to changeToCheckedStorageClass.
 */
public final class StorageClassClickListener implements DialogInterface.OnClickListener {
    /**
     * The receiver of the call; onClick's dialog parameter shadows this name.
     */
    public final SftpDialogs dialog;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final StorageClass storageClass;
    public final SftpFileSystemFragment sftpFragment;
    public final FileModel file;
    public final DialogInterface.OnClickListener parentListener;

    /**
     * Values are stored as given, with no null checks.
     */
    public StorageClassClickListener(SftpDialogs dialog, RadioButton firstRadio, RadioButton secondRadio, StorageClass storageClass, SftpFileSystemFragment sftpFragment, FileModel file, DialogInterface.OnClickListener parentListener) {
        this.dialog = dialog;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.storageClass = storageClass;
        this.sftpFragment = sftpFragment;
        this.file = file;
        this.parentListener = parentListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // this.dialog is the SftpDialogs field, while the bare dialog is the clicked
        // DialogInterface. The radio buttons themselves are passed, not their checked state, so
        // the callee sees them as they are at click time.
        this.dialog.changeToCheckedStorageClass(firstRadio, secondRadio, storageClass, sftpFragment, file, parentListener, dialog, which);
    }
}
