/*
 * Builds and shows the AlertDialogs for the SFTP file browser: choosing which SSH connection runs
 * an SCP copy, S3 transfer, file actions and editor choice, rename and new folder, delete,
 * permissions, settings, storage class and transfer errors. Most methods build a dialog from a
 * layout and forward button presses to a listener the caller passes in. The SCP dialog writes the
 * chosen connection and URI into fields that the caller reads back with getConnection and getUri
 * after its listener fires. The permissions dialog keeps its checkboxes and octal label in fields,
 * so setupPermissionsView must run before buildPermissionMode or the check listener can run.
 */
package com.server.auditor.ssh.client.sftp.loading;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.amazonaws.services.s3.model.StorageClass;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.connections.HostType;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.SftpSessionFactory;
import com.server.auditor.ssh.client.sftp.fragments.SftpFileSystemFragment;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;
import app.sftp.file.FileModel;

import java.io.File;
import java.net.URI;

public class SftpDialogs {

    /**
     * Preference key holding the index of the chosen entry in the max_scp_size string array. The
     * settings seek bar reads and writes it.
     */
    private String maxSizeLimitKey = "Max_size_limit_scp";
    /**
     * Set by showScpDialog and its click handler. It stays null when no connection could be
     * chosen.
     */
    private URI selectedUri;
    /**
     * Set together with selectedUri, and both are read by the caller through the getters below.
     */
    private Connection selectedConnection;

    /**
     * Valid only after the listener passed to showScpDialog has been called with BUTTON_POSITIVE
     * and both panes had an SSH connection.
     */
    public Connection getConnection() {
        return selectedConnection;
    }

    public URI getUri() {
        return selectedUri;
    }

    /**
     * Only the positive button and the cancel paths are wired. The passed listener gets the
     * positive press, and back or outside taps go to cancelListener.
     */
    public void showS3TransferDialog(final SftpFileSystemFragment fragment,
                                     final DialogInterface.OnClickListener listener,
                                     final DialogInterface.OnCancelListener cancelListener,
                                     final SftpFileSystemFragment otherFragment) {

        String msg = fragment.getString(R.string.sftp_aws_s3_dialog_message);
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(R.string.sftp_scp_dialog_title)
                .setMessage(msg)
                .setPositiveButton("Yes, via device.", listener)
                .setNegativeButton(android.R.string.cancel, new CancelDialogClickListener(cancelListener))
                .setOnCancelListener(cancelListener)
                .show();
    }

    /**
     * Asks which of the two panes' SSH connections should carry an SCP copy between them. It
     * preselects one when the context decides it and hides the radio choice in that case.
     */
    public void showScpDialog(final SftpFileSystemFragment fragment,
                              final DialogInterface.OnClickListener listener,
                              final DialogInterface.OnCancelListener cancelListener,
                              final SftpFileSystemFragment otherFragment) {

        String msg = fragment.getString(R.string.sftp_scp_dialog_message);
        // The fields are reset first because they are instance state that an earlier dialog may
        // have left set.
        selectedUri = null;
        selectedConnection = null;

        View layoutView = View.inflate(fragment.getActivity(), R.layout.sftp_dialog_scp, null);

        TextView message = layoutView.findViewById(R.id.textViewMessage);
        message.setText(msg);
        final RadioButton firstRadio = layoutView.findViewById(R.id.radioFirstUri);
        final RadioButton secondRadio = layoutView.findViewById(R.id.radioSecondUri);
        // When either pane has no SSH connection the radios keep their layout text, nothing is
        // preselected, and every button press is reported as BUTTON_NEGATIVE.
        boolean areConnectionsNotNull = fragment.getSftpManager().getSshConnection() != null && otherFragment.getSftpManager().getSshConnection() != null;

        if (areConnectionsNotNull) {

            firstRadio.setText(fragment.getSftpManager().getSshConnection().getUri().getAuthority());
            secondRadio.setText(otherFragment.getSftpManager().getSshConnection().getUri().getAuthority());
            // LOCAL_URI acts as a marker for no terminal connection, so only a real connection URI
            // from a TerminalActivity can drive the choice below.
            URI uriFromTerminal = SftpSessionFactory.LOCAL_URI;

            if(fragment.getActivity() instanceof TerminalActivity) {
                uriFromTerminal = ((TerminalActivity) fragment.getActivity()).getActiveConnectionUri();
            }

            // Prefer the connection of the terminal the dialog was opened from
            if (!uriFromTerminal.equals(SftpSessionFactory.LOCAL_URI)) {

                if (uriFromTerminal.equals(fragment.getSftpManager().getSshConnection().getUri())) {
                    selectedConnection = fragment.getSftpManager().getSshConnection();
                    selectedUri = uriFromTerminal;
                    // The radios' grandparent view is hidden once a connection is fixed, so the
                    // user is not asked to choose again.
                    View view = (View) firstRadio.getParent().getParent();
                    view.setVisibility(View.GONE);
                } else if (uriFromTerminal.equals(otherFragment.getSftpManager().getSshConnection().getUri())) {
                    selectedConnection = otherFragment.getSftpManager().getSshConnection();
                    selectedUri = uriFromTerminal;
                    View view = (View) firstRadio.getParent().getParent();
                    view.setVisibility(View.GONE);
                }
            }

            // When both panes point at the same URI there is nothing to choose. This runs after
            // the terminal check and overwrites its result with the first pane's connection.
            if (fragment.getSftpManager().getSshConnection().getUri().equals(otherFragment.getSftpManager().getSshConnection().getUri())) {
                selectedConnection = fragment.getSftpManager().getSshConnection();
                selectedUri = fragment.getSftpManager().getSshConnection().getUri();
                View view = (View) firstRadio.getParent().getParent();
                view.setVisibility(View.GONE);

            }

            // Last fallback: a pane that owns a terminal session wins, and the first pane is
            // checked before the other. If neither has one, selectedUri stays null and the radios
            // decide on the positive press.
            if (selectedUri == null) {
                if (fragment.getSftpManager().getTerminalSession() != null) {
                    selectedConnection = fragment.getSftpManager().getSshConnection();
                    selectedUri = fragment.getSftpManager().getSshConnection().getUri();
                    View view = (View) firstRadio.getParent().getParent();
                    view.setVisibility(View.GONE);

                } else {
                    if (otherFragment.getSftpManager().getTerminalSession() != null) {
                        selectedConnection = otherFragment.getSftpManager().getSshConnection();
                        selectedUri = otherFragment.getSftpManager().getSshConnection().getUri();
                        View view = (View) firstRadio.getParent().getParent();
                        view.setVisibility(View.GONE);
                    }
                }
            }
        }


        // Copied into a final local so the anonymous listener below can capture it.
        final boolean finalAreConnectionsNotNull = areConnectionsNotNull;

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (!finalAreConnectionsNotNull) {
                    listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                } else {

                    // The radio state is only read on the positive press when nothing was
                    // preselected. If the first radio is not checked, the other pane is used, even
                    // when neither radio was touched.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (selectedUri == null) {
                            if (firstRadio.isChecked()) {
                                selectedUri = fragment.getSftpManager().getSshConnection().getUri();
                                selectedConnection = fragment.getSftpManager().getSshConnection();
                            } else {
                                selectedUri = otherFragment.getSftpManager().getSshConnection().getUri();
                                selectedConnection = otherFragment.getSftpManager().getSshConnection();
                            }
                        }
                    }
                    // The caller's listener always gets the real button code here, so a negative
                    // press leaves any preselected fields set.
                    listener.onClick(dialog, which);
                }
            }
        };

        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(R.string.sftp_scp_dialog_title)
                .setView(layoutView)
                .setPositiveButton(R.string.sftp_scp_positive_button_text, dialogClickListener)
                .setNegativeButton(R.string.sftp_scp_negative_button_text, dialogClickListener)
                .setOnCancelListener(cancelListener)
                .show();
    }

    /**
     * Builds and shows a dialog chosen by the string resource id res, which serves both as the
     * selector and mostly as the title. Any id not handled below throws IllegalArgumentException.
     * editText and layoutView are needed only by the cases that use them. The shown dialog is
     * returned.
     */
    public Dialog createDialog(final SftpFileSystemFragment fragment, int res, final DialogInterface.OnClickListener listener, final EditText editText, final View layoutView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        AlertDialog alertDialog = null;
        switch (res) {
            case (R.string.sftp_remote_file_action_title): {
                builder.setTitle(R.string.sftp_remote_file_action_title);
                builder.setMessage(R.string.sftp_remote_file_action_message);
                builder.setPositiveButton(R.string.sftp_positive_button_text, listener);
                // S3 panes and local hosts get only OK and Cancel. Remote SSH hosts also get an
                // edit-in-terminal option on the negative button, which reaches the same listener,
                // and Cancel moves to the neutral slot.
                if (fragment.getSftpManager().isS3Manager()) {
                    builder.setNegativeButton(R.string.cancel, null);

                } else {
                    if (fragment.getSftpManager().getSshConnection().getHostType() != HostType.local) {
                        builder.setNeutralButton(R.string.cancel, null);
                        builder.setNegativeButton(R.string.edit_in_terminal, listener);
                    } else {
                        builder.setNegativeButton(R.string.cancel, null);
                    }
                }

                break;
            }
            case (R.string.sftp_remote_file_action_title2): {
                builder.setTitle(R.string.sftp_remote_file_action_title2);
                builder.setMessage(R.string.sftp_remote_file_action_message);
                builder.setPositiveButton(R.string.sftp_positive_button_text_copy_only, listener);

                if (fragment.getSftpManager().isS3Manager()) {
                    builder.setNegativeButton(R.string.cancel, null);

                } else {
                    if (fragment.getSftpManager().getSshConnection().getHostType() != HostType.local) {
                        builder.setNeutralButton(R.string.cancel, null);
                        builder.setNegativeButton(R.string.edit_in_terminal, listener);
                    } else {
                        builder.setNegativeButton(R.string.cancel, null);
                    }
                }

                break;
            }

            case (R.string.sftp_remote_file_select_editor_title): {
                builder.setTitle(R.string.sftp_remote_file_select_editor_title);
                // layoutView must contain the button_custom_editor radio. editText is shown only
                // while that radio is checked.
                builder.setView(layoutView);

                RadioButton radioButton = layoutView.findViewById(R.id.button_custom_editor);

                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            editText.setVisibility(View.VISIBLE);
                        } else {
                            editText.setVisibility(View.GONE);
                        }
                    }
                });

                builder.setMessage(R.string.sftp_remote_file_select_editor_message);
                builder.setPositiveButton(R.string.sftp_remote_file_select_editor_positive_button_text, listener);
                builder.setNegativeButton(R.string.cancel, null);
                break;
            }

            // Has no buttons and cannot be cancelled, so whoever receives the returned dialog must
            // dismiss it.
            case R.string.sftp_local_temp_file_action: {
                builder.setTitle(R.string.default_dialog_alert_title)
                        .setMessage(R.string.sftp_local_temp_file_action)
                        .setView(layoutView)
                        .setCancelable(false);
                break;
            }
            case R.string.sftp_rename_dialog_title: {
                builder.setTitle(R.string.sftp_rename_dialog_title);
                builder.setView(layoutView);
                builder.setPositiveButton(R.string.ok, listener)
                        .setNegativeButton(R.string.cancel, null);

                // The dialog is created here, not after the switch, so the keyboard handler below
                // can pass this same dialog to the listener. The null check after the switch then
                // skips creating a second one.
                final AlertDialog dialog = builder.create();
                alertDialog = dialog;

                editText.setSingleLine();
                editText.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);

                // Pressing Done on the keyboard acts like OK. Returning false lets the default
                // editor action handling go on as well.
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            listener.onClick(dialog, AlertDialog.BUTTON_POSITIVE);

                        }
                        return false;
                    }
                });
                editText.setHint(R.string.hint_name);
                break;
            }

            case (R.string.sftp_new_folder_dialog_tile): {
                builder.setTitle(R.string.sftp_new_folder_dialog_tile);
                builder.setView(layoutView);
                builder.setPositiveButton(R.string.ok, listener)
                        .setNegativeButton(R.string.cancel, null);

                // Same early creation and Done-as-OK handling as the rename case, with only the
                // hint differing.
                final AlertDialog dialog = builder.create();
                alertDialog = dialog;

                editText.setSingleLine();
                editText.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);

                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            listener.onClick(dialog, AlertDialog.BUTTON_POSITIVE);

                        }
                        return false;
                    }
                });
                editText.setHint(R.string.folder_name_hint);
                break;
            }

            case R.string.script: {
                builder.setTitle(R.string.script);
                builder.setView(layoutView);
                builder.setPositiveButton(R.string.put, listener);
                // Cancel also goes to the listener, which tells the two apart by the button code.
                builder.setNegativeButton(R.string.cancel, listener);
                break;
            }

            default:
                throw new IllegalArgumentException("'int res' param has no diclaration");
        }
        if (alertDialog == null) {
            alertDialog = builder.create();
        }
        // The dialog must be shown before getButton returns the positive button that is replaced
        // below.
        alertDialog.show();


        if (res == R.string.sftp_remote_file_select_editor_title) {
            RadioButton rb = layoutView.findViewById(R.id.button_custom_editor);
            final RadioButton finalRb = rb;
            final AlertDialog finalAlertDialog = alertDialog;
            final EditText finalEditText = editText;
            // Replacing the button's View listener removes the default auto-dismiss. An empty
            // custom editor field then shows an error and keeps the dialog open. Any other press
            // calls the listener and dismisses the dialog explicitly.
            finalAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (finalRb.isChecked()) {
                        if (TextUtils.isEmpty(finalEditText.getText().toString())) {
                            finalEditText.setError("Field can't be empty!");
                        } else {
                            listener.onClick(finalAlertDialog, AlertDialog.BUTTON_POSITIVE);
                            finalAlertDialog.dismiss();
                        }

                    } else {
                        listener.onClick(finalAlertDialog, AlertDialog.BUTTON_POSITIVE);
                        finalAlertDialog.dismiss();
                    }

                }
            });
        }

        return alertDialog;
    }

    /**
     * items chooses the plural form of the message, so a count of 1 and a count of 5 may get
     * different wording.
     */
    public Dialog showDeleteConfirmation(Context context, DialogInterface.OnClickListener listener, int items) {
        String message = context.getResources().getQuantityString(R.plurals.sftp_delete_n_files_dialog_message, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_warning_grey600_36dp);
        builder.setTitle(R.string.delete_confirmation_title)
                .setMessage(message);
        builder.setPositiveButton(R.string.ok, listener)
                .setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Returns the dialog without showing it, and both buttons have no listener. The caller must
     * show it and attach any handling itself.
     */
    public AlertDialog createNewFolderDialog(Context context, View layout) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.sftp_new_folder_dialog_tile);
        builder.setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null);
        builder.setView(layout);
        return builder.create();
    }

    /**
     * On Save the new mode is read from the checkboxes at click time. It is applied to the old
     * path first and then the file is renamed, because the mode change needs the name that still
     * exists. rename is called even when the name field was not edited, with equal old and new
     * paths.
     */
    public void showPermissionsDialog(final SftpFileSystemFragment fragment, final FileModel fileModel) {

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(R.string.permissions_title);


        LayoutInflater inflater = (LayoutInflater) fragment.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layoutView = inflater.inflate(R.layout.permissions_dialog_table, null);
        final EditText fileNameField = layoutView.findViewById(R.id.file_name);
        fileNameField.setText(fileModel.getName());

        setupPermissionsView(fragment, layoutView, fileModel);

        layoutView.requestFocus();
        builder.setView(layoutView);
        builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                int permissions_mode = buildPermissionMode();
                String path = fragment.getCurrentPath();
                String oldFileFullPath = path + File.separator + fileModel.getName();
                // Both paths are joined from the fragment's current path and File.separator, so
                // the file is assumed to be in the directory being shown.
                String newFileFullPath = fragment.getCurrentPath() + File.separator + fileNameField.getText().toString();
                fragment.getSftpManager().changeMode(oldFileFullPath, permissions_mode);
                fragment.getSftpManager().rename(oldFileFullPath, newFileFullPath);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Fills the permissions view from fileModel and stores the checkboxes and octal label in the
     * fields shared with buildPermissionMode and PermissionCheckListener. Opening another
     * permissions dialog replaces those fields.
     */
    private void setupPermissionsView(final SftpFileSystemFragment fragment, final View layoutView, final FileModel fileModel) {

        TextView tvOwner = layoutView.findViewById(R.id.owner_text);
        TextView tvOwnerGroup = layoutView.findViewById(R.id.owner_group_text);
        octalText = layoutView.findViewById(R.id.octal_text);

        TableLayout owership_table_view = layoutView.findViewById(R.id.ownership_layout);

        // Column 1 is split on single spaces. Only an exact three-part result shows parts 1 and 2
        // as owner and group; any other count hides the ownership table.
        String[] parts = fileModel.getColumn(1).split(" ");

        if (parts.length == 3) {
            tvOwner.setText(parts[1]);
            tvOwnerGroup.setText(parts[2]);
        } else {
            owership_table_view.setVisibility(View.GONE);
        }

        ownerRead = layoutView.findViewById(R.id.CheckBoxReadO);
        groupRead = layoutView.findViewById(R.id.CheckBoxReadR);
        otherRead = layoutView.findViewById(R.id.CheckBoxReadA);

        ownerWrite = layoutView.findViewById(R.id.checkBoxWriteO);
        groupWrite = layoutView.findViewById(R.id.checkBoxWriteR);
        otherWrite = layoutView.findViewById(R.id.checkBoxWriteA);

        ownerExecute = layoutView.findViewById(R.id.CheckBoxExeO);
        groupExecute = layoutView.findViewById(R.id.CheckBoxExeR);
        otherExecute = layoutView.findViewById(R.id.CheckBoxExeA);

        // For session id 0 only the owner permissions are editable
        if (fragment.getSftpManager().getId() == 0L) {

            groupRead.setEnabled(false);
            otherRead.setEnabled(false);
            groupWrite.setEnabled(false);
            otherWrite.setEnabled(false);
            groupExecute.setEnabled(false);
            otherExecute.setEnabled(false);

        }

        // The bit masks are the hex forms of the usual octal permission bits: 0x100 is 0400 for
        // owner read, 0x80 is 0200 for owner write, 0x40 is 0100 for owner execute, and so on down
        // to 0x1 for other execute.
        int mode = fileModel.getMode();

        ownerRead.setChecked((mode & 0x100) != 0);
        ownerWrite.setChecked((mode & 0x80) != 0);
        groupRead.setChecked((mode & 0x20) != 0);
        groupWrite.setChecked((mode & 0x10) != 0);
        otherRead.setChecked((mode & 0x4) != 0);
        otherWrite.setChecked((mode & 0x2) != 0);
        otherExecute.setChecked((mode & 0x1) != 0);
        ownerExecute.setChecked((mode & 0x40) != 0);
        groupExecute.setChecked((mode & 0x8) != 0);

        // The listener is attached after the initial setChecked calls, so filling the boxes does
        // not set off a recompute for each box. The label is set once at the end instead.
        PermissionCheckListener checkListener = new PermissionCheckListener();
        ownerRead.setOnCheckedChangeListener(checkListener);
        ownerWrite.setOnCheckedChangeListener(checkListener);
        groupRead.setOnCheckedChangeListener(checkListener);
        groupWrite.setOnCheckedChangeListener(checkListener);
        otherRead.setOnCheckedChangeListener(checkListener);
        otherWrite.setOnCheckedChangeListener(checkListener);
        otherExecute.setOnCheckedChangeListener(checkListener);
        ownerExecute.setOnCheckedChangeListener(checkListener);
        groupExecute.setOnCheckedChangeListener(checkListener);

        // Masking with 0777 drops file type and special bits. For example, mode 0100644 shows as
        // 644.
        octalText.setText(formatOctal(mode & 0777));
    }

    /**
     * Set by setupPermissionsView and stay null until it runs. The permission methods below use
     * them without null checks.
     */
    private TextView octalText;
    private CheckBox otherWrite;
    private CheckBox otherRead;
    private CheckBox groupWrite;
    private CheckBox otherExecute;
    private CheckBox ownerExecute;
    private CheckBox ownerWrite;
    private CheckBox groupExecute;
    private CheckBox groupRead;
    private CheckBox ownerRead;

    /**
     * Refreshes the octal label from all nine boxes on every toggle, so it always matches what
     * Save would apply.
     */
    private class PermissionCheckListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            octalText.setText(formatOctal(buildPermissionMode()));

        }
    }

    /**
     * Gives no leading zero and no padding: 0644 becomes "644", and mode 0 becomes "0".
     */
    private String formatOctal(int mode) {
        return Integer.toOctalString(mode);
    }

    /**
     * Ors in one bit per checked box. For example, owner read and write plus group read and other
     * read give 0x100|0x80|0x20|0x4 = 420, which is octal 644.
     */
    private int buildPermissionMode() {

        int mode = 0;
        if (ownerRead.isChecked()) {
            mode |= 0x100;
        }

        if (groupRead.isChecked()) {
            mode |= 0x20;
        }

        if (otherRead.isChecked()) {
            mode |= 0x4;
        }

        if (ownerWrite.isChecked()) {
            mode |= 0x80;
        }

        if (groupWrite.isChecked()) {
            mode |= 0x10;
        }

        if (otherWrite.isChecked()) {
            mode |= 0x2;
        }

        if (ownerExecute.isChecked()) {
            mode |= 0x40;
        }

        if (groupExecute.isChecked()) {
            mode |= 0x8;
        }

        if (otherExecute.isChecked()) {
            mode |= 0x1;
        }

        return mode;
    }

    public void showSettingsDialog(Context context, final DialogInterface.OnClickListener listener) {
        // A null context means no dialog and no callback.
        if (context == null) {
            return;
        }

        final KeyValueRepository prefs = AppSettings.getInstance().getKeyValueRepository();

        AlertDialog.Builder setingsBuilder = new AlertDialog.Builder(context);
        setingsBuilder.setTitle(R.string.preferences);
        setingsBuilder.setCancelable(true);

        View view = LayoutInflater.from(context).inflate(R.layout.sftp_settings, null);
        setingsBuilder.setView(view);

        final CheckBox hiddenFilesCheckBox = view.findViewById(R.id.checkBox_hide_files);
        final CheckBox showMoreInformationCheckBox = view.findViewById(R.id.checkBox_hide_info);
        // Both toggles default to true when the preference is missing.
        hiddenFilesCheckBox.setChecked(prefs.getBoolean("show_hidden_settings", true));
        showMoreInformationCheckBox.setChecked(prefs.getBoolean("more_info_for_files", true));

        final String[] labels = context.getResources().getStringArray(R.array.max_scp_size);
        final TextView maxSizeLabel = view.findViewById(R.id.textViewMaxSize);

        SeekBar seekBar = view.findViewById(R.id.seekBarMaxSize);
        // The seek bar runs from 0 to labels.length - 1, so each position matches one label. With
        // 5 labels, the positions are 0 to 4.
        seekBar.setMax(labels.length - 1);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                maxSizeLabel.setText(labels[progress]);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The limit is saved when the user lets go of the bar, not on OK. It therefore
                // persists even if the dialog is later cancelled.
                prefs.edit().putInt(maxSizeLimitKey, seekBar.getProgress()).commit();
            }
        });

        // The default is the middle entry: with 5 labels, 5/2 = 2. The label is also set directly
        // in case setProgress fires no change callback for the current value.
        seekBar.setProgress(prefs.getInt(maxSizeLimitKey, labels.length/2));
        maxSizeLabel.setText(labels[prefs.getInt(maxSizeLimitKey, labels.length/2)]);

        DialogInterface.OnClickListener mOnSettingsSetListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                // The two toggles are saved, and listener notified, only when at least one differs
                // from the stored value. Pressing OK with nothing changed is silent.
                if (prefs.getBoolean("show_hidden_settings", true) != hiddenFilesCheckBox.isChecked()
                        || prefs.getBoolean("more_info_for_files", true) != showMoreInformationCheckBox.isChecked()) {
                    prefs.edit().putBoolean("show_hidden_settings", hiddenFilesCheckBox.isChecked())
                            .putBoolean("more_info_for_files", showMoreInformationCheckBox.isChecked()).apply();
                    listener.onClick(dialogInterface, which);
                }
            }
        };

        setingsBuilder.setPositiveButton(R.string.ok, mOnSettingsSetListener).setNegativeButton(R.string.cancel, null);
        AlertDialog settingsDialog = setingsBuilder.create();
        settingsDialog.show();
    }

    /**
     * Maps the checked radio to a StorageClass; when neither infrequent access nor reduced
     * redundancy is checked, the result is Standard. Storage class is changed only when that
     * differs from storageClass.
     */
    void changeToCheckedStorageClass(RadioButton iaClass,
                                    RadioButton rrClass,
                                    StorageClass storageClass,
                                    final SftpFileSystemFragment fragment,
                                    final FileModel ftpFile,
                                    final DialogInterface.OnClickListener listener,
                                    final DialogInterface dialog, final int which) {

        StorageClass storClass = StorageClass.Standard;
        if (iaClass.isChecked()) {
            storClass = StorageClass.StandardInfrequentAccess;

        } else if (rrClass.isChecked()) {
            storClass = StorageClass.ReducedRedundancy;
        }

        if (!storClass.equals(storageClass)) {
            // The caller's listener runs only from the success callback. On cancellation it is
            // only logged, so the caller is not notified.
            fragment.getSftpManager().changeStorageClass(ftpFile.getName(), storClass, new BaseSftpManager.StorageClassCallback() {
                @Override
                public void onStorageClassChosen(StorageClass storageClass) {
                    listener.onClick(dialog, which);
                }

                @Override
                public void onCancelled() {
                    timber.log.Timber.d("--- Error change storage class");
                }
            });
        }

        // The dialog is dismissed right away, whether or not a change was started or has finished.
        dialog.dismiss();
    }

    public void showStorageClassDialog(final SftpFileSystemFragment fragment, DialogInterface.OnClickListener listener,
                                       DialogInterface.OnCancelListener cancelListener, final FileModel ftpFile, final StorageClass storageClass) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle("Change storage class");

        View layoutView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.storage_class_layout, null);

        final RadioButton standardClass = layoutView.findViewById(R.id.radio1);
        final RadioButton iaClass = layoutView.findViewById(R.id.radio2);
        final RadioButton rrClass = layoutView.findViewById(R.id.radio3);

        // Preselects the current class. Any other class leaves every radio unchecked, and saving
        // that counts as Standard.
        switch (storageClass) {
            case Standard:
                standardClass.setChecked(true);
                break;
            case StandardInfrequentAccess:
                iaClass.setChecked(true);
                break;
            case ReducedRedundancy:
                rrClass.setChecked(true);
                break;
            default:
                break;
        }


        builder.setView(layoutView);
        // The Save handler is given this instance, both non-standard radios, the current class,
        // fragment, file and listener.
        builder.setPositiveButton(R.string.save, new StorageClassClickListener(this, iaClass, rrClass,
                storageClass, fragment, ftpFile, listener));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * The four buttons come from the inflated layout, not the AlertDialog button slots, and the
     * dialog cannot be cancelled. Every button closes it and passes its View to listener, which
     * must tell skip, skip all, retry and cancel apart by the view.
     */
    public void showTransferErrorDialog(final Context context, final View.OnClickListener listener, String fileName, String cause, TransferAction action) {
        if (context == null) {
            timber.log.Timber.e("showTransferErrorAlertDialog, context == null");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.sftp_error_dialog_title)
                .setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.sftp_dialog_error_transfer, null);
        Button skip = view.findViewById(R.id.btnSkip);
        Button skipAll = view.findViewById(R.id.btnSkipAll);
        Button cancel = view.findViewById(R.id.btnCancel);
        Button retry = view.findViewById(R.id.btnRetry);
        builder.setView(view);
        // Only remove gets the removal wording; every other action uses the transfer message. Both
        // are formatted with the file name and the cause.
        if (action == TransferAction.remove) {
            builder.setMessage(context.getString(R.string.sftp_error_message_remove_file, fileName, cause));
        } else {
            builder.setMessage(context.getString(R.string.sftp_error_message_transfer_file, fileName, cause));
        }
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The dialog is dismissed before the listener runs, so the listener may open the next
        // error dialog without this one still on screen.
        View.OnClickListener buttonsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        };
        skip.setOnClickListener(buttonsClickListener);
        skipAll.setOnClickListener(buttonsClickListener);
        retry.setOnClickListener(buttonsClickListener);
        cancel.setOnClickListener(buttonsClickListener);
    }

    /**
     * Chooses the wording of the transfer error message.
     */
    public enum TransferAction {remove, transfer}
}
