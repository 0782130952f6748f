/*
 * Lets the user pick a key file, parses it into an SshKeyDBModel and returns that model to the
 * caller as a parcelable result under "ssh_key_extra". onCreate opens the picker only for
 * ACTION_MAIN launches, and the overridden chooser hooks then decide the outcome. A selected file
 * goes to parsing. Cancel, a file error, an oversized file or a missing picker all finish the
 * screen, the last three without a result. A parse failure shows a toast and reopens the picker
 * instead of finishing. onStart and onStop post session events on the shared event bus so the
 * session start and auto-close logic covers this screen.
 */
package com.server.auditor.ssh.client.keymanager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.valmenex.terminal.utils.log.ErrorLogger;
import com.ipaulpro.afilechooser.FileChooserActivity;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.SshBaseFragmentActivity;
import com.server.auditor.ssh.client.credentials.events.SessionStartEvent;
import com.server.auditor.ssh.client.credentials.events.SessionTimeoutEvent;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.utils.EventBusProvider;

import java.io.File;

public class SshKeyChooserActivity extends FileChooserActivity {

    /**
     * SshKeyExpActivity reads the same literal in getKeyFromIntent, so both keys must stay equal.
     */
    private static final String SSH_KEY_EXTRA = "ssh_key_extra";

    /**
     * RESULT_OK is set only when parsing succeeds. On any parse exception the screen stays open
     * and the file picker opens again.
     */
    private void returnSshKey(final String path, final String publicKey) {
        SshKeyDBModel mKeyModel;
        try {
            KeyFileParser mFileParser = new KeyFileParser();
            // publicKey is the param string from onFileSelected, passed through unchanged.
            mKeyModel = mFileParser.parseKey(path, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.error_invalid_key), Toast
                    .LENGTH_LONG).show();
            pickFile();
            return;
        }
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(SSH_KEY_EXTRA, mKeyModel);
        returnIntent.putExtras(bundle);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onPickCancelled() {
        finish();
    }

    @Override
    protected void onFileError(Exception e) {
        // The error is logged, the toast is posted through runOnUiThread, and the screen then
        // finishes with no result set.
        ErrorLogger.instance.logException(e);
        runOnUiThread(new ShowFileErrorRunnable(this));
        finish();
    }

    @Override
    protected void onFileSelected(File file, String param) {
        // A null file is ignored: the screen stays open and sets no result.
        if (file != null) {
            returnSshKey(file.getAbsolutePath(), param);
        }
    }

    @Override
    protected void onNoFilePicker() {
        finish();
    }

    @Override
    protected void onFileTooLarge(String fileName) {
        runOnUiThread(new ShowIncorrectFileSizeRunnable(this));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent mysterousIntentThatDoesntLookLikeOneAtFirstGlance = getIntent();
        String action = mysterousIntentThatDoesntLookLikeOneAtFirstGlance.getAction();
        // The picker opens only for ACTION_MAIN launches.
        if (Intent.ACTION_MAIN.equals(action)) {
            pickFile();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Public entry points that only forward to the private toast methods below.
     */
    public void onFileError() {
        showFileError();
    }

    private void showFileError() {
        Toast.makeText(this, getString(R.string.file_error), Toast.LENGTH_LONG).show();
    }

    public void onIncorrectFileSize() {
        showIncorrectFileSize();
    }

    private void showIncorrectFileSize() {
        Toast.makeText(this, getString(R.string.incorrect_file_size), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        postSessionStartEvent();
    }

    @Override
    protected void onStop() {
        // The timeout event is posted only when the shared auto-close check says so, and before
        // the base onStop runs.
        if (SshBaseFragmentActivity.Companion.isAutoCloseRequired(this)) {
            postAutoCloseEvent();
        }
        super.onStop();
    }

    public void postAutoCloseEvent() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // "timeClosing" holds seconds as a string: "30" gives 30 * 1000L = 30000 ms, and the
        // default "-1" gives -1000. The long literal makes the product long. A non-numeric string
        // throws NumberFormatException here.
        long autoCloseTime = Integer.parseInt(sharedPref.getString("timeClosing", "-1")) * 1000L;
        EventBusProvider.getInstance().post(new SessionTimeoutEvent(autoCloseTime));
    }

    public void postSessionStartEvent() {
        // Runs on every onStart, so each return to the screen counts as a new session start.
        EventBusProvider.getInstance().post(new SessionStartEvent());
    }
}
