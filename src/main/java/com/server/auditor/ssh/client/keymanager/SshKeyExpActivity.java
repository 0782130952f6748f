/*
 * Sends the public half of a stored SSH key to a remote host. It reads the key model from the
 * launching intent and finishes at once if there is none. HostPicker then lets the user choose a
 * host, and the export menu item appears once a host is set. On export, the public key is derived
 * or normalised on demand into the shared publicKey field. A non-interactive exec session then
 * runs a KeyExportExecCommand with the folder, file, script and key. Session callbacks report on
 * the UI thread; a successful export of a key saved in the database attaches that key to the host
 * as its identity and saves the host.
 */
package com.server.auditor.ssh.client.keymanager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.valmenex.termius.libtermius.Keygen;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.valmenex.termius.libtermius.wrappers.arch.KeyExportExecCommand;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.SshBaseFragmentActivity;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.credentials.SessionCallback;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.exceptions.HostUpdateException;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewMode;
import com.server.auditor.ssh.client.fragments.hostngroups.hostpicker.HostPicker;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.models.connections.HostType;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.session.config.SessionConfig;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.ToolbarTinter;
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory;
import com.server.auditor.ssh.client.utils.groupdialogs.HostManager;
import com.server.auditor.ssh.client.utils.groupconfig.HostPropertiesHelper;

import java.util.Locale;

import terminal.core.lib.session.base.model.BaseSession;

public class SshKeyExpActivity extends SshBaseFragmentActivity {

    private EditText folderEditText;
    private EditText fileEditText;
    private EditText scriptEditText;
    private HostPicker hostPicker;

    private String title;
    private Menu menu;

    /**
     * Set only by onHostPicked and null until a host is picked; it gates both the export menu item
     * and startExport.
     */
    private Host host;

    private SshKeyDBModel sshKey;

    /**
     * Cached public key sent in the export command, filled by getKeyFromIntent or by
     * ensurePublicKey.
     */
    private String publicKey;

    private ProgressDialog progressDialog;

    /**
     * A null host leaves any earlier pick in place; a non-null host must be remote or
     * IllegalArgumentException is thrown before the field changes.
     */
    void onHostPicked(final Host host) {
        if (host != null) {
            if (host.getHostType() != HostType.remote) {
                throw new IllegalArgumentException(
                        String.format("Selected host has invalid type")
                );
            }
            this.host = host;
        }
    }

    void onDialogCancelled(final DialogInterface dialog) {
        showResultMessage(R.string.toast_auth_canceled);
    }

    void onBackStackChanged() {
        // The stored key title and the menu items show only while the back stack is empty; otherwise the
        // picker title is shown and the items are hidden.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0)
            getSupportActionBar().setTitle(title);
        else
            getSupportActionBar().setTitle(getString(R.string.choose_host));
        // Relies on menu having been set by onCreateOptionsMenu before any back-stack change.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(getSupportFragmentManager().getBackStackEntryCount() == 0);//Hide or show menu item
        }
    }

    /**
     * Closes the dialog and ends the whole screen without a result.
     */
    void onDialogButtonClicked(final DialogInterface dialog,
                               final int which) {
        dialog.cancel();
        dialog.dismiss();
        finish();
    }

    /**
     * The resource id also selects behaviour: only toast_export_sucsses calls attachKeyToHost, and
     * 0 skips the toast. For example, toast_multikey_export_success only shows its text.
     */
    private void showResultMessage(int res) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (res == R.string.toast_export_sucsses) {
            attachKeyToHost();
        }
        if (res != 0) {
            Toast.makeText(this, res, Toast.LENGTH_LONG).show();
        }
    }

    private void showErrorMessage(String res) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(this, res, Toast.LENGTH_LONG).show();
    }

    private void showKeyParseError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog comes from the shared factory; only its negative button is wired here, to
        // ExpDialogClickListener.
        AlertDialog alertDialog = new ConfirmDialogFactory(builder).buildParsePrivateKeyDialog().setNegativeButton(R.string.alert_parse_private_key_negative, new ExpDialogClickListener(this)).create();
        alertDialog.show();
    }

    @Override
    protected boolean handleHotkeyEvent(KeyEvent keyEvent) {
        // Reports every hotkey as unhandled on this screen.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open host list; the normal back action runs only when nothing
        // was hidden.
        if (!hostPicker.hideHostList()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentLayout(R.layout.ssh_key_exp_layout);

        folderEditText = (EditText) findViewById(R.id.editText_ssh_exp_s1);
        fileEditText = (EditText) findViewById(R.id.editText_ssh_exp_s2);
        scriptEditText = (EditText) findViewById(R.id.editText_ssh_exp_script);

        // Besides returning the model, getKeyFromIntent may fill publicKey. A null model shows the
        // failure toast and finishes, and the return skips toolbar, dialog and picker setup.
        sshKey = getKeyFromIntent(getIntent());
        if (sshKey == null) {
            showResultMessage(R.string.toast_export_failed);
            finish();
            return;
        }

        title = String.format(getResources().getString(R.string.key_export), sshKey.getLabel());
        initToolbar();
        initProgressDialog();
        initHostPicker();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.host_export_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.export:
                // publicKey must be ready before startExport; false means an error dialog was
                // shown or there is no private key to derive it from.
                if (ensurePublicKey()) {
                    startExport();
                }
                break;
            case android.R.id.home:
                // Home collapses an open host list and consumes the event; otherwise it falls
                // through to the base handling.
                if (hostPicker.hideHostList()) {
                    return true;
                }
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Export stays hidden until a host has been picked.
        menu.findItem(R.id.export).setVisible(host != null);

        return true;
    }

    private void startExport() {
        // The fields are checked only when a host is set; without a host the user is asked to
        // choose a connection.
        if (host != null) {
            boolean valid = validateExportFields();
            if (valid) {
                exportToHost(host);
            }
        } else {
            Toast.makeText(this, R.string.toast_choose_connection, Toast.LENGTH_SHORT).show();
        }
    }

    private void exportToHost(Connection connection) {
        if (connection instanceof Host) {
            // Group settings are merged into the host, and any telnet config is dropped before
            // connecting.
            HostPropertiesHelper.applyGroupConfig(((Host) connection));
            connection.setConfig(ConnectionType.telnet, null);
        }
        // The dialog shown here is dismissed by showResultMessage or showErrorMessage when the
        // session reports back.
        progressDialog.show();
        runKeyExport(connection);
    }

    /**
     * updateHostTags returning false only shows an "already exists" toast; a HostUpdateException
     * is printed and otherwise ignored.
     */
    private void saveHostIdentity(Host host) {
        SyncServiceHelper syncServiceHelper = App.getInstance().getSyncServiceHelper();
        HostManager hostManager = App.getInstance().createHostManager(
                syncServiceHelper
        );
        try {
            boolean result = hostManager.updateHostTags(
                    host.getId(),
                    host
            );
            if (!result) {
                Toast.makeText(
                        this,
                        R.string.toast_item_already_exists,
                        Toast.LENGTH_LONG
                ).show();
            }
        } catch (HostUpdateException e) {
            e.printStackTrace();
        }
    }

    private void attachKeyToHost() {
        // The host is reloaded from the database by its host id, so the stored copy is changed
        // rather than the picker's object; a host no longer found ends the attach quietly.
        final Host host = App.getInstance().getHostDBAdapter().getHostById(this.host.getHostId());
        if (host == null) {
            return;
        }
        // A host with no SSH properties gets an empty set first, so the identity checks below
        // never see null properties.
        if (host.getSshProperties() == null) {
            host.setConfig(ConnectionType.ssh, new SshProperties());
        }
        // With no identity, a new one is built around the intent's key, with true as its last
        // argument. With an existing identity, only a non-visible one gets its key replaced, and a
        // visible one is left as is. Each change is saved through saveHostIdentity.
        if (host.getSshProperties().getIdentity() == null) {
            host.getSshProperties().setIdentity(
                    new Identity(
                            null,
                            null,
                            getKeyFromIntent(getIntent()),
                            true
                    )
            );
            saveHostIdentity(host);
        } else {
            if (!host.getSshProperties().getIdentity().isVisible()) {
                host.getSshProperties().getIdentity().setSshKey(getKeyFromIntent(getIntent()));
                saveHostIdentity(host);
            }
        }
    }

    /**
     * Returns true at once when publicKey is already cached. Otherwise it derives the key from the
     * private key. An encrypted key must first unlock with the stored passphrase, or the parse
     * dialog is shown. PuTTY keys go through generateSshKeyFromPuttyKey; others use
     * generatePublicFromPrivate.
     */
    private boolean ensurePublicKey() {
        if (TextUtils.isEmpty(publicKey)) {
            if (!TextUtils.isEmpty(sshKey.getPrivateKey())) {

                if (Keygen.checkPrivateKeyEncrypted(sshKey.getPrivateKey())) {
                    if (!Keygen.checkPrivateKeyEncryptedWithPassword(sshKey.getPrivateKey(),
                            sshKey.getPassphrase())) {
                        showKeyParseError();
                        return false;
                    }
                    if (Keygen.checkPrivateKeyIsPuttyKey(sshKey.getPrivateKey())) {
                        publicKey = Keygen.generateSshKeyFromPuttyKey(sshKey.getPrivateKey(),
                                sshKey.getPassphrase(), true).getPublicKey();
                    } else {
                        publicKey = Keygen.generatePublicFromPrivate(sshKey.getPrivateKey(),
                                sshKey.getPassphrase());
                    }
                } else {
                    if (Keygen.checkPrivateKeyIsPuttyKey(sshKey.getPrivateKey())) {
                        publicKey = Keygen.generateSshKeyFromPuttyKey(sshKey.getPrivateKey(),
                                sshKey.getPassphrase(), true).getPublicKey();
                    } else {
                        publicKey = Keygen.generatePublicFromPrivate(sshKey.getPrivateKey(),
                                sshKey.getPassphrase());
                    }
                }

            } else {
                // With neither a cached public key nor a private key, this returns false and shows
                // no message.
                return false;
            }
            if (publicKey == null) {
                showKeyParseError();
                return false;
            }
            // Line breaks are stripped so the key is one line: "ssh-rsa AAAA\r\n" becomes "ssh-rsa
            // AAAA". A result that is empty after stripping still counts as a parse error.
            publicKey = publicKey.replace("\n", "").
                    replace("\r", "");
            if (TextUtils.isEmpty(publicKey)) {
                showKeyParseError();
                return false;
            }
        }
        return true;
    }

    private void runKeyExport(Connection connection) {
        String remoteFolder = folderEditText.getText().toString();
        String remoteFile = fileEditText.getText().toString();
        String script = scriptEditText.getText().toString();
        // An empty folder or file field falls back to the field's hint text.
        remoteFolder = (TextUtils.isEmpty(remoteFolder)) ? folderEditText.getHint().toString() : remoteFolder;
        remoteFile = (TextUtils.isEmpty(remoteFile)) ? fileEditText.getHint().toString() : remoteFile;

        // A copy of the app session settings, made non-interactive and without history tracking
        // for this one-off command.
        SessionConfig sessionConfig = new SessionConfig(AppSettings.getInstance().getSessionSettings());
        sessionConfig.setInteractive(false);
        sessionConfig.setTrackHistory(false);

        final KeyExportExecCommand command = new KeyExportExecCommand(
                script, remoteFolder, remoteFile,
                publicKey,
                true);
        SessionManager.getInstance().connectExecSession(connection, command, new SessionCallback() {
            @Override
            public void onSessionConnected(BaseSession session) {

            }

            @Override
            public void onSessionConnectFailed(int reason) {
                // The session reports on its own thread; the messages and the screen belong to the main one.
                runOnUiThread(() -> {
                // Errors are reported in priority order: a command error message, then a non-zero
                // response code with a message, then the generic failure toast. For example, code
                // 1 with message "denied" gives "Response code=1; message=denied". A connect
                // failure does not finish the screen.
                if (!TextUtils.isEmpty(command.getErrorMessage())) {
                    showErrorMessage(String.format(Locale.ENGLISH,
                            "Error type=%1$d; code=%2$d; message=%3$s",
                            command.getErrorType(),
                            command.getErrorCode(),
                            command.getErrorMessage()));
                } else if (command.getResponseCode() != 0 && !TextUtils.isEmpty(command.getResponseMessage())) {
                    showErrorMessage(String.format(Locale.ENGLISH,
                            "Response code=%2$d; message=%3$s",
                            command.getErrorType(),
                            command.getResponseCode(),
                            command.getResponseMessage()));
                } else {
                    showResultMessage(R.string.toast_export_failed);
                }
                });
            }

            @Override
            public void onSessionDisconnected(BaseSession session) {
                runOnUiThread(() -> {
                // Uses the same priority as a connect failure, plus a separate case for a non-zero
                // response code with no message.
                if (!TextUtils.isEmpty(command.getErrorMessage())) {
                    showErrorMessage(String.format(Locale.ENGLISH,
                            "Error type=%1$d; code=%2$d; message=%3$s",
                            command.getErrorType(),
                            command.getErrorCode(),
                            command.getErrorMessage()));
                } else if (command.getResponseCode() != 0 && !TextUtils.isEmpty(command.getResponseMessage())) {
                    showErrorMessage(String.format(Locale.ENGLISH,
                            "Response code=%2$d; message=%3$s",
                            command.getErrorType(),
                            command.getResponseCode(),
                            command.getResponseMessage()));
                } else if (command.getResponseCode() != 0) {
                    showResultMessage(R.string.toast_export_failed);
                } else {
                    // A zero response code means success. A key saved in the database (id not 0)
                    // uses the success text that also triggers attachKeyToHost. An unsaved key, id
                    // 0, only gets the multi-key message.
                    if (sshKey.getIdInDatabase() != 0) {
                        showResultMessage(R.string.toast_export_sucsses);
                    } else {
                        showResultMessage(R.string.toast_multikey_export_success);
                    }
                }
                // After any disconnect, whatever the outcome, the screen finishes once the message
                // has been shown.
                finish();
                });
            }
        }, sessionConfig);
    }

    /**
     * Each call rewrites publicKey when the model has one: a saved key (id not 0) is stripped of
     * CR and LF, and an unsaved key is kept as is. A null public key leaves the field unchanged.
     * attachKeyToHost also calls this, so the field is reset there too.
     */
    private SshKeyDBModel getKeyFromIntent(Intent intent) {
        Intent mysterousIntentThatDoesntLookLikeOneAtFirstGlance = intent;
        SshKeyDBModel sshKeyDBModel = mysterousIntentThatDoesntLookLikeOneAtFirstGlance.getParcelableExtra
                ("ssh_key_extra");
        if (sshKeyDBModel == null) {
            return null;
        }
        if (sshKeyDBModel.getPublicKey() != null && sshKeyDBModel.getIdInDatabase() != 0) {
            publicKey = sshKeyDBModel.getPublicKey().replace("\n", "").
                    replace("\r", "");
        } else if (sshKeyDBModel.getPublicKey() != null) {
            publicKey = sshKeyDBModel.getPublicKey();
        }
        return sshKeyDBModel;
    }

    private void initHostPicker() {
        // The picker shows its list in full_content_frame in ExportSshKey mode and reports picks
        // through HostPickListener.
        hostPicker = new HostPicker(this,
                getSupportFragmentManager(),
                R.id.full_content_frame,
                ContainerViewMode.DisplayMode.ExportSshKey,
                new HostPickListener(this));
        hostPicker.inflateInto((ViewGroup) findViewById(R.id.host_picker_root));
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.title_progressdialog_key_exp));
        progressDialog.setMessage(getResources().getString(R.string.progressdialog_key_exp));
        // Back can cancel the progress dialog but a touch outside cannot; cancelling goes to
        // CancelListener.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new CancelListener(this));
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarTinter.tintToolbarViews(
                toolbar,
                AppThemeUtils.resolveThemeAttrData(this, R.attr.toolbarElementColor)
        );
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // BackStackListener is registered here, after the action bar exists, because the title it
        // sets lives on that bar.
        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));
    }

    /**
     * Checks folder, file and script in that order; the first empty one shows its own toast and
     * the method returns false.
     */
    private boolean validateExportFields() {
        boolean valid = false;
        if (TextUtils.isEmpty(folderEditText.getText().toString())) {
            Toast.makeText(this, R.string.toast_choose_folder, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(fileEditText.getText().toString())) {
            Toast.makeText(this, R.string.toast_choose_file, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(scriptEditText.getText().toString())) {
            Toast.makeText(this, R.string.toast_choose_script, Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }
}
