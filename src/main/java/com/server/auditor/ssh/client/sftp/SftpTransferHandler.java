package com.server.auditor.ssh.client.sftp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.sftp.fragments.SftpFileSystemFragment;
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment;
import com.server.auditor.ssh.client.sftp.fragments.SftpSessionFragment;
import com.server.auditor.ssh.client.sftp.loading.SftpDialogs;
import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager;

import java.io.File;
import java.util.Collections;
import java.util.List;

import app.sftp.file.FileModel;

/**
 * Shared by the two panes of the SFTP screen: sends files from one pane to the other with a
 * progress dialog, and runs the per-file actions (open, rename, permissions, edit in terminal).
 * A send asked for while a transfer runs waits until that transfer is done; a send through S3
 * asks first.
 */
public class SftpTransferHandler implements SftpDialogOwner {
    private final SftpFragment owner;
    private final SftpDialogs dialogs = new SftpDialogs();
    private List<? extends Fragment> panes = Collections.emptyList();
    private AlertDialog progressDialog;
    private boolean sendPending;

    public SftpTransferHandler(SftpFragment owner) {
        this.owner = owner;
    }

    public void setPanes(List<? extends Fragment> panes) {
        this.panes = panes;
    }

    private SftpFileSystemFragment otherPane(SftpFileSystemFragment pane) {
        for (Fragment candidate : panes) {
            if (candidate != pane) {
                return (SftpFileSystemFragment) candidate;
            }
        }
        return null;
    }

    /**
     * A send needs a connected session in both panes.
     */
    public boolean isSendAvailable() {
        int connected = 0;
        for (Fragment pane : panes) {
            if (((SftpFileSystemFragment) pane).getSftpManager() != null) {
                connected++;
            }
        }
        return connected > 1;
    }

    public void prepareSend(SftpFileSystemFragment from) {
        sendPending = progressDialog != null && progressDialog.isShowing();
    }

    public boolean hasPendingSend() {
        return sendPending;
    }

    /**
     * Copies the files from the current folder of one pane into the current folder of the other.
     */
    public void sendFiles(SftpFileSystemFragment from, List<FileModel> files) {
        SftpFileSystemFragment to = otherPane(from);
        if (to == null || from.getSftpManager() == null || to.getSftpManager() == null || files.isEmpty()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            sendPending = true;
            return;
        }
        sendPending = false;
        if (from.getSftpManager().isS3Manager() || to.getSftpManager().isS3Manager()) {
            dialogs.showS3TransferDialog(from, new SftpDialogClickListener(this, from, files, from.getCurrentPath(), null),
                    new SftpCancelListener(this), to);
            return;
        }
        startSend(from, to, files);
    }

    private void startSend(SftpFileSystemFragment from, SftpFileSystemFragment to, List<FileModel> files) {
        SftpManager source = (SftpManager) from.getSftpManager();
        source.transferFiles(files, (SftpManager) to.getSftpManager(), showProgressDialog(from));
    }

    /** A transfer through S3 goes via the device once the user agrees. */
    @Override
    public void onTransferDialogClick(SftpFileSystemFragment fragment, List items, String path,
                                      SftpProgressMonitor monitor, DialogInterface dialog, int which) {
        SftpFileSystemFragment to = otherPane(fragment);
        if (which == DialogInterface.BUTTON_POSITIVE && to != null) {
            startSend(fragment, to, items);
        }
    }

    @Override
    public void onTransferDialogCancel(DialogInterface dialog) {
        sendPending = false;
    }

    private SftpProgressMonitor showProgressDialog(SftpFileSystemFragment from) {
        View layout = View.inflate(from.requireContext(), R.layout.sftp_transfer_progress, null);
        TransferProgressMonitor monitor = new TransferProgressMonitor(this, from,
                layout.findViewById(R.id.transfer_source),
                layout.findViewById(R.id.transfer_file_progress),
                layout.findViewById(R.id.transfer_target),
                layout.findViewById(R.id.transfer_file_percent),
                layout.findViewById(R.id.transfer_file_size),
                layout.findViewById(R.id.transfer_total_percent),
                layout.findViewById(R.id.transfer_total_progress),
                layout.findViewById(R.id.transfer_total_size),
                layout.findViewById(R.id.transfer_state));
        progressDialog = new AlertDialog.Builder(from.requireContext())
                .setTitle(R.string.sftp_scp_dialog_title)
                .setView(layout)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, which) -> monitor.stop())
                .show();
        return monitor;
    }

    public AlertDialog getProgressDialog() {
        return progressDialog;
    }

    public void releaseProgressDialog() {
        progressDialog = null;
    }

    private void refreshPanes() {
        for (Fragment candidate : panes) {
            SftpFileSystemFragment pane = (SftpFileSystemFragment) candidate;
            if (pane.getSftpManager() != null) {
                pane.refresh();
            }
        }
    }

    public void onGetCompleted(SftpFileSystemFragment fragment) {
        refreshPanes();
    }

    public void onPutCompleted(SftpFileSystemFragment fragment) {
        refreshPanes();
    }

    public void onPutRequestDone() {
        sendPending = false;
    }

    /** The session reports the end on its own thread; the toast needs the UI thread. */
    public void onTransferEnded() {
        Activity activity = owner.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> Toast.makeText(activity, R.string.copy_finished, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * A file fetched for opening is handed to an app that can view or edit it.
     */
    public void onTransferredUri(Uri uri) {
        if (owner.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        owner.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Offers to copy the tapped file to the other pane or to edit it in the terminal.
     */
    public void onFileClicked(SftpFileSystemFragment fragment, FileModel file) {
        String path = SftpFileSystemFragment.quotePath(fragment.getCurrentPath() + File.separator + file.getName());
        dialogs.createDialog(fragment, R.string.sftp_remote_file_action_title, (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                sendFiles(fragment, Collections.singletonList(file));
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                editInTerminal(fragment, path);
            }
        }, null, null);
    }

    public void openPermissions(SftpFileSystemFragment fragment, FileModel file) {
        dialogs.showPermissionsDialog(fragment, file);
    }

    public void editInTerminal(SftpFileSystemFragment fragment, String path) {
        openInEditor(fragment, path, "vim");
    }

    /**
     * Editing runs in a new terminal session on the pane's host: the terminal's SFTP panel starts it
     * its own way, the SFTP section through the window.
     */
    public void openInEditor(SftpFileSystemFragment fragment, String path, String editor) {
        String command = editor + " " + path + "; exit";
        if (owner instanceof SftpSessionFragment) {
            ((SftpSessionFragment) owner).onSftpCommand(command, panes.indexOf(fragment));
        } else {
            owner.openSftpInTerminal(command, panes.indexOf(fragment));
        }
    }

    public void rename(SftpFileSystemFragment fragment, String name) {
        View layout = View.inflate(fragment.requireContext(), R.layout.edit_text_dialog, null);
        EditText editText = layout.findViewById(R.id.editTextDialog);
        editText.setText(name);
        dialogs.createDialog(fragment, R.string.sftp_rename_dialog_title,
                new SftpPathClickListener(this, fragment, name, layout), editText, layout);
    }

    /**
     * The positive answer of the rename dialog: the file keeps its folder and takes the typed name.
     */
    public void onPathDialogClick(SftpFileSystemFragment fragment, String path, View view,
                                  DialogInterface dialogInterface, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE || fragment.getSftpManager() == null) {
            return;
        }
        String newName = ((EditText) view.findViewById(R.id.editTextDialog)).getText().toString();
        if (TextUtils.isEmpty(newName)) {
            Toast.makeText(fragment.getActivity(), R.string.sftp_error_dialog_empty_folder_name, Toast.LENGTH_SHORT).show();
            return;
        }
        String folder = fragment.getCurrentPath() + File.separator;
        fragment.getSftpManager().rename(folder + path, folder + newName);
    }
}
